/*
 * Shows the restaurants returned by a search and opens a reservation screen for the one the user
 * taps. The search inputs (date, hour, party size and term) and the search response come from the
 * launching intent's extras through lazy getters that cache each value on first use. setupView
 * builds the header from the date, party size and term; initView then fills the list from the
 * response and wires the tap callback to openLocalReservation, which forwards the cached inputs
 * with the chosen restaurant. onItemHour replaces the cached hour, which changes the hour sent on
 * the next tap.
 */
package pe.selriza.app.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.MSAutoLocal;
import pe.selriza.app.domain.MSSearchV3Response;
import pe.selriza.app.ui.activity.main.reservation.local.MSReservaActivity;
import pe.selriza.app.ui.adapter.main.MSKatHourAdapter;
import pe.selriza.app.ui.adapter.main.MSKatLocalAdapter;
import pe.selriza.app.ui.adapter.main.MSStickHeaderItemDecoration;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;

public class MSKatSearchResultActivity extends BaseActivity implements MSKatHourAdapter.HourListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtTitleSearch)
    TextView txtTitleSearch;
    @BindView(R.id.txtSubtitleSearch)
    TextView txtSubtitleSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    String dateSeleted;
    String hourSeleleted;
    String paxSeleted;
    String termSeleted;

    MSSearchV3Response response;
    /**
     * This is the pattern of the incoming "fecha" extra; the header reformats the parsed date with
     * the pattern in R.string.format_search_resume.
     */
    SimpleDateFormat simpleDateServer = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected int getLayout() {
        return R.layout.activity_v3_result;
    }

    @Override
    protected void setupView() {

        String result;
        try {
            // If the date does not match yyyy-MM-dd, the header shows an empty date part instead
            // of failing.
            Date data = simpleDateServer.parse(getDateSeleted());
            result = new SimpleDateFormat(getString(R.string.format_search_resume)).format(data);
        } catch (ParseException e) {
            e.printStackTrace();
            result = "";
        }
        // The pax extra arrives as a string, and a non-numeric value makes parseInt throw. A pax
        // of 1 or less uses the singular text; a pax of 4 uses the plural text filled with "4".
        int pax = Integer.parseInt(getPaxSeleted());
        String paxString;
        if (pax > 1) {
            paxString = getString(R.string.search_max_personas_v3, String.valueOf(pax));
        } else {
            paxString = getString(R.string.search_max_persona_v3);
        }

        // The term extra must be present, because getTerm's result is dereferenced directly; only
        // whether it is empty decides the header layout.
        if (getTerm().length() == 0) {
            //sin término: solo fecha y personas en el título
            txtSubtitleSearch.setVisibility(View.GONE);
            txtTitleSearch.setText(result +" - " + paxString);
        } else {
            //con término: término en el título, fecha y personas en el subtítulo
            txtSubtitleSearch.setVisibility(View.VISIBLE);
            txtTitleSearch.setText(getTerm());
            txtSubtitleSearch.setText(result + " - " + paxString);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The empty title leaves the header to the custom TextViews filled above.
        getSupportActionBar().setTitle("");
        initView();
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // back button
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @OnClick(R.id.btnCloseResult)
    public void onCloseResult() {
        finish();
    }

    private void initView() {
        response = getResponse();
        MSKatLocalAdapter adapter = new MSKatLocalAdapter(response);
        recyclerView.setAdapter(adapter);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemLocal(new MSKatLocalAdapter.OnItemLocal() {
            @Override
            public void onLocalItem(MSAutoLocal local) {
                openLocalReservation(local);
            }

            @Override
            public void onLocalItemInvitado(MSAutoLocal local) {
                //no use
            }
        });
        // Removing old decorations before adding the sticky header keeps headers from being drawn
        // twice if initView runs again on the same RecyclerView.
        clearItemDecoration(recyclerView);
        MSStickHeaderItemDecoration stickHeaderDecoration = new MSStickHeaderItemDecoration(adapter);
        recyclerView.addItemDecoration(stickHeaderDecoration);

    }

    private void clearItemDecoration(RecyclerView recyclerView) {
        int count = recyclerView.getItemDecorationCount();
        // from the end, since each removal shifts the remaining indices
        for (int i = count - 1; i >= 0; i--) {
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(i));
        }
    }

    private void openLocalReservation(MSAutoLocal local) {
        // Logs an analytics event each time a restaurant is tapped, before navigating.
        MesaApp.firebaseTracking("Buscador", "nuevo", "Busca tu mesa");

        // The search result holds the restaurant id as a string, which is parsed to the int that
        // Local takes; a non-numeric id throws NumberFormatException.
        Local localItem = new Local(Integer.parseInt(local.getLocalId()), local.getName());
        Intent intent = new Intent(this, MSReservaActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_RESERVA_ACCION", 1);
        intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", localItem);
        intent.putExtra("pe.selriza.extras.EXTRA_NUM_PERSONA", Integer.parseInt(getPaxSeleted()));
        // EXTRA_HORA carries the search hour, or the one set by onItemHour. EXTRA_HORARIO carries
        // the tapped restaurant's own hour with ":00" appended, so "20:30" becomes "20:30:00".
        intent.putExtra("pe.selriza.extras.EXTRA_HORA", getHourSeleted());
        intent.putExtra("pe.selriza.extras.EXTRA_FECHA", getDateSeleted());
        intent.putExtra("pe.selriza.extras.EXTRA_SEARCH_LOCAL", 1);
        intent.putExtra("pe.selriza.extras.EXTRA_HORARIO", new EspacioReserva(local.getHour() + ":00"));
        startActivity(intent);
    }

    /**
     * Each of these getters reads its extra once and caches it in a field, and getExtras() must
     * not be null. A missing key returns null, which is not cached, so the next call reads the
     * intent again.
     */
    public String getDateSeleted() {
        if (dateSeleted == null) {
            dateSeleted = getIntent().getExtras().getString("fecha");
        }
        return dateSeleted;
    }

    public String getHourSeleted() {
        if (hourSeleleted == null) {
            hourSeleleted = getIntent().getExtras().getString("hora");
        }
        return hourSeleleted;
    }

    public String getTerm() {
        if (termSeleted == null) {
            termSeleted = getIntent().getExtras().getString("term");
        }
        return termSeleted;
    }

    public String getPaxSeleted() {
        if (paxSeleted == null) {
            paxSeleted = getIntent().getExtras().getString("pax");
        }
        return paxSeleted;
    }

    /**
     * Unlike the other getters, this one handles missing extras by using an empty response; a
     * bundle without the key still makes getParcelable return null.
     */
    private MSSearchV3Response getResponse() {
        if (response == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                response = bundle.getParcelable("MSSearchV3Response");
            } else {
                response = new MSSearchV3Response();
            }
        }
        return response;
    }

    @Override
    public void onItemHour(String hour) {
        // Overwrites the cached hour, so getHourSeleted returns this value from now on and
        // openLocalReservation sends it.
        this.hourSeleleted = hour;
        MSKatHourAdapter adapter = (MSKatHourAdapter) recyclerView.getAdapter();
        adapter.setEspacioReservaSeleted(hour);
        // Rebinds every row so that the rows reflect the newly selected hour.
        adapter.notifyDataSetChanged();
    }
}
