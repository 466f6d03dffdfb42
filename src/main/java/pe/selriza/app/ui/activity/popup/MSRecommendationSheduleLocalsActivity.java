/*
 * Popup listing reservation slots for one place. On reaching the end of the list it first loads
 * recommended places for dateRecommend, then pages further slots by date. The recomendations flag
 * picks which request a scroll to the end sends. It starts true and turns false for good when the
 * recommendation request fails or returns an empty list; in both cases the slot request for
 * dateSeleted goes out at once. Slot replies append to the adapter and move dateSeleted to the day
 * after their first slot. Choosing a slot or a recommendation finishes with RESULT_OK, under the
 * key "espacioReserva" or "recommendation".
 */
package pe.selriza.app.ui.activity.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.domain.recommendation.MSRecommendation;
import pe.selriza.app.domain.recommendation.MSRecommendationResponse;
import pe.selriza.app.io.model.ReservationSheduleResponse;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.RecommendationSheduleLocalPresenter;
import pe.selriza.app.ui.adapter.recommendation.MSRecommendationSheduleLocalsAdapter;
import pe.selriza.app.ui.viewmodel.IRecommendationSheduleLocalsView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.EspacioReserva;

public class MSRecommendationSheduleLocalsActivity extends BaseActivity implements MSRecommendationSheduleLocalsAdapter.OnItemSheduleClickListener, IRecommendationSheduleLocalsView {
    @Override
    public void showErrorLocalReservation(String e) {
        // A failed slot request reaches the adapter as an empty recommendation list with an empty
        // message, and the error text is not used. The adapter must already exist.
        adapter.addRecommendation(new ArrayList<MSRecommendation>(),"");
    }

    @Override
    public void showErrorLocalRecomendations(String e) {
        Log.i("loglog","showErrorLocalRecomendations");
        // Switches to slot paging for the rest of this popup. The loading flag set by the scroll
        // listener stays set while the slot request runs.
        recomendations = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        getPresenter().getReservationSheduleDate(SessionStore.getInstance(MesaApp.getInstance()).getToken(),  format.format(dateSeleted), idLocal, "1", Utils.getIdioma());
    }

    @Override
    public void onSuccesLocalReservation(ReservationSheduleResponse reservationSheduleResponse) {
        // Replies arriving after recyclerView has been cleared are dropped, and an availability
        // other than 1 or 2 leaves the loading flag set.
        if (recyclerView != null){
            if (reservationSheduleResponse.getAvailability() == 1 || reservationSheduleResponse.getAvailability() == 2 ) {
                if (reservationSheduleResponse.getEspacioReservas().size() > 0) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // The next slot date is one day after this page's first slot. An empty
                        // page keeps dateSeleted, so the same date is asked for again.
                        dateSeleted = format.parse(reservationSheduleResponse.getEspacioReservas().get(0).getFecha());
                        Calendar c = new GregorianCalendar();
                        c.setTime(dateSeleted);

                        c.add(Calendar.DAY_OF_MONTH, 1);

                        dateSeleted = c.getTime();
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                }
                // The adapter is still null only when initView stopped at a parse error before
                // creating it; it is then built with this reply's message.
                if (adapter == null) {
                    adapter = new MSRecommendationSheduleLocalsAdapter(reservationSheduleResponse.getEspacioReservas(), reservationSheduleResponse.getMessage());
                    adapter.setListener(this);
                    recyclerView.setAdapter(adapter);
                }
                else {
                    adapter.addProgramationToArray(reservationSheduleResponse.getEspacioReservas());
                }
                adapter.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onSuccesRecomendations(MSRecommendationResponse msRecommendationResponse) {
        Log.i("loglog","onSuccesRecomendations");
        // A non-empty list is appended only while recyclerView is bound.
        if (msRecommendationResponse.getRecommendations().size() > 0) {
            if (recyclerView != null) {
                adapter.addRecommendation(msRecommendationResponse.getRecommendations(), msRecommendationResponse.getMessage());
            }
        }
        else{
            // No recommendations left: fall back to the reservation schedule
            recomendations = false;
            // Sent right away, so the pending load continues with slots for dateSeleted.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            getPresenter().getReservationSheduleDate(SessionStore.getInstance(MesaApp.getInstance()).getToken(),  format.format(dateSeleted), idLocal, "1", Utils.getIdioma());
        }
    }

    @Override
    public void onBackPressed() {

    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    ArrayList<EspacioReserva> espacioReservas;
    MSRecommendationSheduleLocalsAdapter adapter;
    Date dateSeleted;

    String idLocal;
    /**
     * Passed unchanged to every recommendation request; unlike dateSeleted it never advances.
     */
    String dateRecommend;
    String message;

    LinearLayoutManager linearLayoutManager;

    RecommendationSheduleLocalPresenter recommendationSheduleLocalPresenter;

    /**
     * True while end-of-list loads fetch recommendations; only the two fallbacks above set it to
     * false.
     */
    Boolean recomendations = true;

    @Override
    protected RecommendationSheduleLocalPresenter getPresenter() {
        if (recommendationSheduleLocalPresenter == null){
            recommendationSheduleLocalPresenter = new RecommendationSheduleLocalPresenter(this, new LocalIteractor());
        }
        return recommendationSheduleLocalPresenter;
    }

    @Override
    protected void setupView() {
        try {
            initView();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreView(Bundle bundle) {
        try {
            initView();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initView() throws ParseException {
        setupLoader();
        idLocal = getIntent().getStringExtra("idLocal");
        espacioReservas = getIntent().getParcelableArrayListExtra("espacioReservas");
        dateRecommend = getIntent().getStringExtra("dateRecommend");
        message = getIntent().getStringExtra("message");

        // espacioReservas must be non-empty; an empty list throws here and is not caught by the
        // ParseException handlers.
        dateSeleted = new SimpleDateFormat("yyyy-MM-dd").parse(espacioReservas.get(0).getFecha());

        // Next page starts the day after the first loaded date
        Calendar c = new GregorianCalendar();
        c.setTime(dateSeleted);

        c.add(Calendar.DAY_OF_MONTH, 1);

        dateSeleted = c.getTime();

        adapter = new MSRecommendationSheduleLocalsAdapter(espacioReservas, message);
        adapter.setListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // At the end of the list, load recommendations first, then more schedules
                if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount) && !adapter.isLoadingMore()) {
                    // Set before either request, so later scroll events do not send another while
                    // it is pending.
                    adapter.setLoadingMore(true);
                    // While recommendations are on, each end-of-list load asks again for the same
                    // dateRecommend, since nothing advances it.
                    if (recomendations)
                        getPresenter().getLocalRecommendation(SessionStore.getInstance(MesaApp.getInstance()).getToken(), dateRecommend, idLocal, "1",Utils.getIdioma());
                    else {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // After the switch, this sends the slot request for dateSeleted, the same
                        // one the fallbacks send.
                        getPresenter().getReservationSheduleDate(SessionStore.getInstance(MesaApp.getInstance()).getToken(), format.format(dateSeleted), idLocal, "1", Utils.getIdioma());
                    }
                }
            }
        });
    }

    @OnClick(R.id.ivClose)
    public void onClose(){
        finish();
    }

    @Override
    public void onItemClickPosition(EspacioReserva espacioReserva) {
        // A null slot is only logged and is still returned as the result.
        if (espacioReserva == null)
            Log.i("loglog","espacioReserva null pre");
        Intent returnIntent = new Intent();
        returnIntent.putExtra("espacioReserva",espacioReserva);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    @Override
    public void onItemClickRecommendation(MSRecommendation recommendation) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("recommendation",recommendation);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_recommendation_shedule;
    }
}
