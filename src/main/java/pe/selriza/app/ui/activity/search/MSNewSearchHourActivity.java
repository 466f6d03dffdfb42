/*
 * Lets the user pick a reservation hour from up to four shifts shown as tabs, each tab listing
 * that shift's hour slots. The shift list ("turnos") and the current hour ("hora") come from
 * intent extras and are read lazily, then cached. initView finds the shift that holds the current
 * hour, opens its tab and scrolls to the slot. Tapping a slot or pressing save returns the hour
 * under "hora" and closes the screen.
 */
package pe.selriza.app.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsTurno;
import pe.selriza.app.ui.adapter.MSHourAdapter;
import pe.selriza.server.model.EspacioReserva;

public class MSNewSearchHourActivity extends BaseActivity implements MSHourAdapter.HourListener {

    @BindView(R.id.txtDesayuno)
    TextView txtDesayuno;
    @BindView(R.id.txtAlmuerzo)
    TextView txtAlmuerzo;
    @BindView(R.id.txtCena)
    TextView txtCena;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.frDesayuno)
    FrameLayout frDesayuno;
    @BindView(R.id.frAlmuerzo)
    FrameLayout frAlmuerzo;
    @BindView(R.id.frCena)
    FrameLayout frCena;
    @BindView(R.id.frExtra1)
    FrameLayout frExtra1;
    /**
     * Tab containers by shift position: index i shows shift i of getTurnos().
     */
    FrameLayout[] frameLayouts;
    @BindView(R.id.txtExtra1)
    TextView txtExtra1;
    /**
     * Tab labels, matched by index with frameLayouts.
     */
    TextView[] textViews;
    ArrayList<ClsTurno> turnos;
    EspacioReserva espacioReserva;
    /**
     * Replaced whenever a tab opens, so it always belongs to the list on screen.
     */
    LinearLayoutManager layoutManager;

    @OnClick(R.id.imgClose)
    public void onClose() {
        finish();
    }

    @Override
    protected void setupView() {
        // Both arrays are filled in shift order before initView, which indexes them by shift
        // position.
        frameLayouts = new FrameLayout[4];
        frameLayouts[0] = frDesayuno;
        frameLayouts[1] = frAlmuerzo;
        frameLayouts[2] = frCena;
        frameLayouts[3] = frExtra1;

        textViews = new TextView[4];
        textViews[0] = txtDesayuno;
        textViews[1] = txtAlmuerzo;
        textViews[2] = txtCena;
        textViews[3] = txtExtra1;
        initView();
    }

    private void initView() {
        int turnoSeletedIndex = -1;
        int turnoIndex = 0;
        // Only the first four shifts get a tab, and tabs with no shift are hidden. Every slot of
        // every visible shift is compared with the current hour. Because a later match overwrites
        // an earlier one, the last matching slot wins.
        for (int index = 0; index < 4; index++) {
            if (index < getTurnos().size()) {
                frameLayouts[index].setVisibility(View.VISIBLE);
                textViews[index].setText(getTurnos().get(index).getNombre());
                for (int j = 0; j < getTurnos().get(index).getEspacioReservas().length; j++) {
                    EspacioReserva hourTemp = getTurnos().get(index).getEspacioReservas()[j];
                    if (getEspacioReserva().getHora().compareTo(hourTemp.getHora()) == 0) {
                        turnoSeletedIndex = index;
                        turnoIndex = j;
                    }
                }
            } else {
                frameLayouts[index].setVisibility(View.GONE);
            }

        }

        // The tab must open before the scroll, because each tab handler creates a new layout
        // manager and the scroll has to use that one. With no match, the first tab opens if any
        // shift exists, and an empty list opens nothing.
        if (turnoSeletedIndex >= 0) {
            if (turnoSeletedIndex == 0)
                onDesayuno();
            else if (turnoSeletedIndex == 1)
                onAlmuerzo();
            else if (turnoSeletedIndex == 2)
                onCena();
            else if (turnoSeletedIndex == 2)
                onCena();
            else if (turnoSeletedIndex == 3)
                onExtra1();

            layoutManager.scrollToPosition(turnoIndex);
        } else if (!getTurnos().isEmpty()) {
            onDesayuno();
        }

    }

    @OnClick(R.id.frDesayuno)
    public void onDesayuno() {
        styleEnable(frDesayuno, txtDesayuno);
        styleDisable(frAlmuerzo, txtAlmuerzo);
        styleDisable(frExtra1, txtExtra1);
        styleDisable(frCena, txtCena);
        MSHourAdapter adapter = new MSHourAdapter(this, getTurnos().get(0).getEspacioReservas(), getEspacioReserva(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @OnClick(R.id.frAlmuerzo)
    public void onAlmuerzo() {
        styleDisable(frDesayuno, txtDesayuno);
        styleEnable(frAlmuerzo, txtAlmuerzo);
        styleDisable(frExtra1, txtExtra1);
        styleDisable(frCena, txtCena);
        MSHourAdapter adapter = new MSHourAdapter(this, getTurnos().get(1).getEspacioReservas(), getEspacioReserva(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @OnClick(R.id.frCena)
    public void onCena() {
        styleDisable(frDesayuno, txtDesayuno);
        styleDisable(frAlmuerzo, txtAlmuerzo);
        styleDisable(frExtra1, txtExtra1);
        styleEnable(frCena, txtCena);
        MSHourAdapter adapter = new MSHourAdapter(this, getTurnos().get(2).getEspacioReservas(), getEspacioReserva(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @OnClick(R.id.frExtra1)
    public void onExtra1() {
        styleDisable(frDesayuno, txtDesayuno);
        styleDisable(frAlmuerzo, txtAlmuerzo);
        styleDisable(frCena, txtCena);
        styleEnable(frExtra1, txtExtra1);
        MSHourAdapter adapter = new MSHourAdapter(this, getTurnos().get(3).getEspacioReservas(), getEspacioReserva(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Selected look: white rounded background and purple text.
     */
    public void styleEnable(FrameLayout frameLayout, TextView textView) {
        frameLayout.setBackgroundResource(R.drawable.background_white_corner);
        textView.setTextColor(ContextCompat.getColor(this, R.color.mesa_purple));
    }

    /**
     * Unselected look: transparent background and gray text.
     */
    public void styleDisable(FrameLayout frameLayout, TextView textView) {
        frameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparente));
        textView.setTextColor(ContextCompat.getColor(this, R.color.gray));
    }

    /**
     * Read once from the "turnos" extra and cached; with no extras bundle it becomes an empty
     * list, which hides every tab.
     */
    private ArrayList<ClsTurno> getTurnos() {
        if (turnos == null) {
            Bundle args = getIntent().getExtras();
            if (args != null)
                turnos = args.getParcelableArrayList("turnos");
            else
                turnos = new ArrayList<>();
        }
        return turnos;
    }

    /**
     * Cached after the first read of the "hora" extra; a slot tapped later replaces it through
     * onItemHour.
     */
    private EspacioReserva getEspacioReserva() {
        if (espacioReserva == null)
            espacioReserva = getIntent().getExtras().getParcelable("hora");
        return espacioReserva;
    }

    @Override
    public void onItemHour(EspacioReserva espacioReserva) {
        this.espacioReserva = espacioReserva;
        MSHourAdapter adapter = (MSHourAdapter) recyclerView.getAdapter();
        adapter.setEspacioReservaSeleted(espacioReserva);
        adapter.notifyDataSetChanged();
        onSave();
    }

    @OnClick(R.id.btnSave)
    public void onSave() {
        Intent intent = new Intent();
        intent.putExtra("hora", espacioReserva);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_new_search_hour;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

}
