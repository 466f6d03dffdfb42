/*
 * Popup listing reservation slots for one place and paging more of them in by date as the user
 * scrolls. initView seeds the list from the intent's espacioReservas and sets dateSeleted to the
 * day after the first slot's date. Reaching the end of the list asks the presenter for
 * dateSeleted, and onSuccesLocalReservation appends the reply and moves dateSeleted again. The
 * adapter's loading flag keeps requests from overlapping: it is set before each request and
 * cleared on an error or on an availability 1 or 2 reply. Tapping a slot returns it with
 * RESULT_OK.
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
import pe.selriza.app.io.model.ReservationSheduleResponse;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.RecommendationShedulePresenter;
import pe.selriza.app.ui.adapter.recommendation.MSRecommendationSheduleAdapter;
import pe.selriza.app.ui.viewmodel.IRecommendationSheduleView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.EspacioReserva;

public class MSRecommendationSheduleActivity extends BaseActivity implements MSRecommendationSheduleAdapter.OnItemSheduleClickListener, IRecommendationSheduleView {
    @Override
    public void showErrorLocalReservation(String e) {
        // String.valueOf turns a null message into the text "null" for the log.
        Log.e("MSRecommendationShedule", String.valueOf(e));
        // Clearing the flag lets the next scroll to the end retry the same date.
        if (adapter != null) {
            adapter.setLoadingMore(false);
        }
    }

    @Override
    public void onSuccesLocalReservation(ReservationSheduleResponse reservationSheduleResponse) {
        // Replies arriving after recyclerView has been cleared are dropped.
        if (recyclerView != null){
            // Any other availability value leaves the loading flag set, so scrolling sends no
            // further requests.
            if (reservationSheduleResponse.getAvailability() == 1 || reservationSheduleResponse.getAvailability() == 2 ) {
                // An empty page keeps dateSeleted, so the next request asks for the same date
                // again.
                if (reservationSheduleResponse.getEspacioReservas().size() > 0) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // The next date is one day after the page's first slot, with month ends
                        // rolling over through Calendar: day 31 of a 31-day month gives day 1 of
                        // the next month.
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
                // creating it.
                if (adapter == null) {
                    adapter = new MSRecommendationSheduleAdapter(reservationSheduleResponse.getEspacioReservas());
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
    public void onBackPressed() {

    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    ArrayList<EspacioReserva> espacioReservas;
    MSRecommendationSheduleAdapter adapter;
    /**
     * Date of the next page to request, formatted as yyyy-MM-dd when sent.
     */
    Date dateSeleted;

    String idLocal;

    LinearLayoutManager linearLayoutManager;

    RecommendationShedulePresenter recommendationShedulePresenter;
    /**
     * Built on first use and reused for every request.
     */
    @Override
    protected RecommendationShedulePresenter getPresenter() {
        if (recommendationShedulePresenter == null){
            recommendationShedulePresenter = new RecommendationShedulePresenter(this, new LocalIteractor());
        }
        return recommendationShedulePresenter;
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
        // espacioReservas must be non-empty; an empty list throws here and is not caught by the
        // ParseException handlers.
        dateSeleted = new SimpleDateFormat("yyyy-MM-dd").parse(espacioReservas.get(0).getFecha());

        // Next page starts the day after the first loaded date
        Calendar c = new GregorianCalendar();
        c.setTime(dateSeleted);

        c.add(Calendar.DAY_OF_MONTH, 1);

        dateSeleted = c.getTime();

        adapter = new MSRecommendationSheduleAdapter(espacioReservas);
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
                // With 10 items, 4 children laid out and the first visible at position 6, 4 + 6 >=
                // 10 triggers a load.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // Load more schedules once the end of the list is visible
                if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount) && !adapter.isLoadingMore()) {
                    // Set before sending, so later scroll events do not start a duplicate request
                    // while this one is pending.
                    adapter.setLoadingMore(true);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                    getPresenter().getReservationSheduleDate(SessionStore.getInstance(MesaApp.getInstance()).getToken(),  format.format(dateSeleted), idLocal, "1", Utils.getIdioma());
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
        if (espacioReserva == null)
            Log.i("loglog","espacioReserva null pre");

        Intent returnIntent = new Intent();
        returnIntent.putExtra("espacioReserva",espacioReserva);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_recommendation_shedule;
    }
}
