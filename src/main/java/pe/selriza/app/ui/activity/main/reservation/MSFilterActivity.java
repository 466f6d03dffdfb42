/*
 * Shows a full-screen filter dialog for the reservation listing and publishes the chosen filters
 * into shared lists on the MesaApp singleton. onCreateDialog binds the views, wires the listeners,
 * restores the two point checkboxes from MesaApp.listPuntos and fills the zone, district, price
 * and food-type lists through RvSingleTypeAdapter, whose callbacks replace the matching selected*
 * field. Star taps and checkbox taps update fields directly. Apply first empties every shared
 * list, rebuilds the ones that have selections as selected MSItemFilter objects, then calls
 * onFilterService on the host when it is an MSMainReservationBDActivity. Reset empties the shared
 * lists and dismisses.
 */
package pe.selriza.app.ui.activity.main.reservation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.domain.FilterType;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.MSItemFilter;
import pe.selriza.app.io.database.domain.distrito.MSDistrito;
import pe.selriza.app.io.database.domain.tipocomida.MSTipoComida;
import pe.selriza.app.io.database.domain.zone.MSZone;
import pe.selriza.app.ui.activity.main.reservation.bd.MSMainReservationBDActivity;
import pe.selriza.app.ui.adapter.MSListAdapter;
import pe.selriza.app.ui.adapter.RvSingleTypeAdapter;
import pe.selriza.app.ui.view.IFilterTypeView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;

public class MSFilterActivity extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener {
    /**
     * Static reference to the dialog, set in onStart and cleared in onDestroyView, so it is
     * non-null only while a view exists.
     */
    public static MSFilterActivity currentInstance;
    public EspacioReserva espacioReservas;
    AppCompatImageView decrease_prom;
    TextView integer_number_prom;
    AppCompatImageView increase_prom;
    LinearLayout closeDialog;
    RecyclerView rvTotalGroupZone;
    RecyclerView rvTotalGroupDistricts;
    RecyclerView rvTotalGroupTicket;
    RecyclerView rvTotalGroupRecommended;
    RecyclerView rvTotalGroupServices;
    RecyclerView rvTotalGroupTypeFood;
    RecyclerView recyclerView;
    TextView tvApplyFilters;
    TextView tvResetFilters;
    /**
     * Checkbox states toggled by their rows and restored by loadPuntos; aplicarFiltroPuntos turns
     * them into entries with ids "1" and "2".
     */
    boolean isVerRestaurantesChecked = false;
    boolean isCajearPuntosChecked = false;
    LinearLayout lytVerRestaurantes;
    ImageView ivCajearPuntos,ivVerRestaurantes;
    int total;
    int max;
    AppCompatImageView ivStar1, ivStar2, ivStar3, ivStar4, ivStar5;
    /**
     * 0 means no rating chosen; otherwise it holds the star last tapped, from 1 to 5.
     */
    int starsSelected = 0;
    /**
     * Counter shown in integer_number_prom, kept between 0 and max by the increase and decrease
     * handlers.
     */
    int numProm;
    String strProm = "";

    private Local mLocal;
    private MSCountry mPais;

    //lists
    private ArrayList<FilterType> selectedDistritos = new ArrayList<>();
    /**
     * Like the other selected* lists, this is replaced wholesale by its adapter callback and read
     * only when Apply is tapped.
     */
    private ArrayList<FilterType> selectedPrecios = new ArrayList<>();
    private ArrayList<FilterType> selectedZones = new ArrayList<>();
    private ArrayList<FilterType> selectedStars = new ArrayList<>();
    private ArrayList<FilterType> selectedTipoComida = new ArrayList<>();

    /**
     * Starts false and is set to true only by the close and reset handlers, both of which dismiss
     * right after; Apply notifies the host only while it is false.
     */
    Boolean clear = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The superclass dialog is discarded; a plain Dialog is built instead and given the
        // inflated view.
        super.onCreateDialog(savedInstanceState);
        Dialog dialog = new Dialog(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent, so the root's layout size is not applied; the window size comes
        // from onResume instead.
        View view = inflater.inflate(R.layout.filter_layout, null);

        // Upper bound for numProm, checked in increaseInteger.
        max = 8;

        decrease_prom = (AppCompatImageView) view.findViewById(R.id.decrease_prom);
        integer_number_prom = (TextView) view.findViewById(R.id.integer_number_prom);
        increase_prom = (AppCompatImageView) view.findViewById(R.id.increase_prom);
        closeDialog = (LinearLayout) view.findViewById(R.id.closeDialog);
        tvApplyFilters = (TextView) view.findViewById(R.id.tvApplyFilters);
        tvResetFilters = (TextView) view.findViewById(R.id.tvResetFilters);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rvTotalGroupZone = (RecyclerView) view.findViewById(R.id.rvTotalGroupZone);
        rvTotalGroupRecommended = (RecyclerView) view.findViewById(R.id.rvTotalGroupRecommended);
        rvTotalGroupServices = (RecyclerView) view.findViewById(R.id.rvTotalGroupServices);

        rvTotalGroupTypeFood = (RecyclerView) view.findViewById(R.id.rvTotalGroupTypeFood);

        rvTotalGroupDistricts = (RecyclerView) view.findViewById(R.id.rvTotalGroupDistricts);
        rvTotalGroupTicket = (RecyclerView) view.findViewById(R.id.rvTotalGroupTicket);

        lytVerRestaurantes = (LinearLayout) view.findViewById(R.id.lytVerRestaurantes);
        // The points row is shown only when the session country's abbreviation equals "PE"; other
        // countries hide it but the checkbox fields still exist.
        mPais = SessionStore.getInstance(MesaApp.getContext()).getCountry();

        if(mPais.getAbreviacion().equals("PE")) {
            lytVerRestaurantes.setVisibility(View.VISIBLE);
        }else{
            lytVerRestaurantes.setVisibility(View.GONE);
        }

        ivVerRestaurantes = (ImageView) view.findViewById(R.id.ivVerRestaurantes);
        ivCajearPuntos = (ImageView) view.findViewById(R.id.ivCajearPuntos);
        // Fetches the same row again into a local so the lambda below can use it.
        LinearLayout lytVerRestaurantes = (LinearLayout) view.findViewById(R.id.lytVerRestaurantes);
        LinearLayout lytCajearPuntos = (LinearLayout) view.findViewById(R.id.lytCajearPuntos);

        lytVerRestaurantes.setOnClickListener(v -> {
            isVerRestaurantesChecked = !isVerRestaurantesChecked;
            ivVerRestaurantes.setImageResource(isVerRestaurantesChecked ? R.drawable.ic_check_on : R.drawable.ic_check_off);
        });

        lytCajearPuntos.setOnClickListener(v -> {
            isCajearPuntosChecked = !isCajearPuntosChecked;
            ivCajearPuntos.setImageResource(isCajearPuntosChecked ? R.drawable.ic_check_on : R.drawable.ic_check_off);
        });

        ivStar1 = (AppCompatImageView) view.findViewById(R.id.ivStar1);
        ivStar2 = (AppCompatImageView) view.findViewById(R.id.ivStar2);
        ivStar3 = (AppCompatImageView) view.findViewById(R.id.ivStar3);
        ivStar4 = (AppCompatImageView) view.findViewById(R.id.ivStar4);
        ivStar5 = (AppCompatImageView) view.findViewById(R.id.ivStar5);

        ivStar1.setOnClickListener(v -> toggleStars(1));
        ivStar2.setOnClickListener(v -> toggleStars(2));
        ivStar3.setOnClickListener(v -> toggleStars(3));
        ivStar4.setOnClickListener(v -> toggleStars(4));
        ivStar5.setOnClickListener(v -> toggleStars(5));

        // Must run after all views above are bound, since every listener it sets dereferences
        // those fields.
        loadClickListeners();

        // Runs after ivVerRestaurantes and ivCajearPuntos are bound, because restoring a checked
        // state also swaps their icons.
        loadPuntos();
        loadStars();
        loadZones();
        loadDistritos();
        loadPrecios();
        loadTipoComida();

        dialog.setContentView(view);
        return dialog;


    }
    /**
     * Tapping the already selected star clears the rating; any other star selects it. Example:
     * starsSelected 3, tap 3 gives 0; tap 5 gives 5.
     */
    private void toggleStars(int clickedStar) {
        if (starsSelected == clickedStar) {
            starsSelected = 0;
        } else {
            starsSelected = clickedStar;
        }
        updateStarUI();
        updateSelectedStars();
    }
    /**
     * Fills the first starsSelected icons and empties the rest. Example: starsSelected 2 fills
     * stars 1 and 2 and empties 3 to 5.
     */
    private void updateStarUI() {
        ImageView[] stars = {ivStar1, ivStar2, ivStar3, ivStar4, ivStar5};

        for (int i = 0; i < stars.length; i++) {
            if (i < starsSelected) {
                stars[i].setImageResource(R.drawable.ic_star_fill); // estrella llena
            } else {
                stars[i].setImageResource(R.drawable.ic_star_nofill); // estrella vacía
            }
        }
    }
    /**
     * Keeps selectedStars in step with starsSelected: empty for 0, otherwise one entry whose id
     * and name are the star number as text.
     */
    private void updateSelectedStars() {
        selectedStars.clear();
        if (starsSelected > 0) {
            selectedStars.add(new FilterType(
                    String.valueOf(starsSelected),          // id
                    String.valueOf(starsSelected),          // name
                    7                                       // type
            ));
        }
    }

    public void loadClickListeners() {

        decrease_prom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseInteger(v);
            }
        });

        increase_prom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseInteger(v);
            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without touching the shared lists, so filters applied earlier stay in
                // MesaApp.
                clear = true;
                dismiss();
            }
        });

        tvApplyFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means any section with no current selection ends up empty instead
                // of keeping its previous value; lists with no builder here, such as listDiscount,
                // listDisponibilidad and listReserva, are left empty.
                clearSharedFilters();

                if (isVerRestaurantesChecked || isCajearPuntosChecked) {
                    aplicarFiltroPuntos();
                }
                if (selectedZones != null && !selectedZones.isEmpty()) {
                    aplicarFiltroZones();
                }
                if (selectedTipoComida != null && !selectedTipoComida.isEmpty()) {
                    aplicarFiltroComida();
                }
                // applyRatingFilter rebuilds listStars as 5, 4, 3; because selectedStars is
                // non-empty whenever starsSelected is positive, aplicarFiltroEstrellas then
                // replaces listStars with one selected entry. Example: star 4 leaves a single item
                // with id "4" and type 7.
                if(starsSelected > 0) {
                    applyRatingFilter(starsSelected);
                }
                if(selectedDistritos != null && !selectedDistritos.isEmpty()) {
                    aplicarFiltroDistritos();
                }
                if(selectedStars != null && !selectedStars.isEmpty()) {
                    aplicarFiltroEstrellas();
                }
                if(selectedPrecios != null && !selectedPrecios.isEmpty()) {
                    aplicarFiltroPrecios();
                }
                // Only whether the sum is positive matters; starsSelected adds its star value, so
                // any chosen rating makes it positive.
                int numFilters = selectedZones.size() + selectedTipoComida.size() + starsSelected +
                        selectedDistritos.size() + selectedStars.size() + selectedPrecios.size();
                if (!clear && (numFilters > 0 || isVerRestaurantesChecked || isCajearPuntosChecked)) {
                    // The host is notified only when it is an MSMainReservationBDActivity; other
                    // hosts get the shared lists updated but no callback.
                    if (getActivity() instanceof MSMainReservationBDActivity) {
                        ((MSMainReservationBDActivity) getActivity()).onFilterService();
                    }
                }
            }
        });
        tvResetFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the dialog cleared, then empties the shared lists so the host sees no
                // filters.
                clear = true;
                clearSharedFilters();
                dismiss();
            }
        });
    }
    /** Replaces every shared filter list on MesaApp with a fresh empty list. */
    private void clearSharedFilters() {
        // New list objects are assigned rather than clearing the old ones, so anything still
        // holding a previous list keeps its contents.
        MesaApp.getInstance().listDistritos = new ArrayList<>();
        MesaApp.getInstance().listDiscount = new ArrayList<>();
        MesaApp.getInstance().listZones = new ArrayList<>();
        MesaApp.getInstance().listPuntos = new ArrayList<>();
        MesaApp.getInstance().listDisponibilidad = new ArrayList<>();
        MesaApp.getInstance().listcomida = new ArrayList<>();
        MesaApp.getInstance().listStars = new ArrayList<>();
        MesaApp.getInstance().listPrecios = new ArrayList<>();
        MesaApp.getInstance().listReserva = new ArrayList<>();
    }

    /**
     * Restores checkbox state from a previous Apply by matching the ids "1" and "2" that
     * aplicarFiltroPuntos writes. Each item is cast to MSItemFilter, so the list must hold only
     * that type. A null list leaves both boxes unchecked.
     */
    private void loadPuntos() {
        ArrayList<MSListAdapter.MSItemSeleted> puntos = MesaApp.getInstance().listPuntos;
        if (puntos != null) {
            for (MSListAdapter.MSItemSeleted pts : puntos) {
                MSItemFilter filter = (MSItemFilter) pts;
                if ("1".equals(filter.getIdFilter())) {
                    isVerRestaurantesChecked = true;
                    ivVerRestaurantes.setImageResource(R.drawable.ic_check_on);
                }
                if ("2".equals(filter.getIdFilter())) {
                    isCajearPuntosChecked = true;
                    ivCajearPuntos.setImageResource(R.drawable.ic_check_on);
                }
            }
        }
    }
    //get list tipo comida
    private void loadTipoComida() {
        // Each food type becomes a FilterType with its id as text, its name and type code 6.
        ArrayList<FilterType> list = new ArrayList<>();

        // Reads the rows through the app database DAO synchronously on the thread that builds the
        // dialog.
        List<MSTipoComida> listComida =
                MesaApp.getInstance().getAppDatabase().tipoComidaDao().loadTipoComida();

        for (MSTipoComida item : listComida) {
            list.add(
                    new FilterType(
                            String.valueOf(item.id),
                            item.nombre,
                            6
                    )
            );
        }

        RvSingleTypeAdapter adapter = new RvSingleTypeAdapter(
                getContext(),
                R.layout.item_single_type_orange,
                new IFilterTypeView() {

                    @Override
                    public void getListFilterType(int filterType,
                                                  ArrayList<FilterType> value) {
                        // The adapter hands over its current selection list, which replaces
                        // selectedTipoComida and is read later by Apply.
                        selectedTipoComida = value;
                    }

                    @Override
                    public Context context() { return null; }

                    @Override
                    public Boolean isViewExists() {
                        return null;
                    }

                    @Override
                    public void showErrorDialog(String cadena) {}

                    @Override
                    public void startLoading() {}

                    @Override
                    public void stopLoading() {}

                },
                1
        );

        adapter.loadItems(list);
        // Starts with no selection, so food types chosen in an earlier session are not shown as
        // selected.
        adapter.loadListSelected(new ArrayList<>());

        // Flexbox rows with wrapping let chips of different widths flow onto as many lines as
        // needed.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        rvTotalGroupTypeFood.setLayoutManager(layoutManager);
        rvTotalGroupTypeFood.setAdapter(adapter);
    }
    private void loadStars() {
        // The list stays empty; the star rating itself is driven by the ivStar icons and
        // toggleStars.
        ArrayList<FilterType> list = new ArrayList<>();

        RvSingleTypeAdapter adapter = new RvSingleTypeAdapter(
                getContext(),
                R.layout.item_single_type_black,
                new IFilterTypeView() {
                    @Override
                    public void getListFilterType(int filterType, ArrayList<FilterType> value) {
                        // Replaces selectedStars with whatever the adapter passes, the same field
                        // updateSelectedStars writes.
                        selectedStars = value;
                    }

                    @Override
                    public Context context() {
                        return null;
                    }

                    @Override
                    public Boolean isViewExists() {
                        return null;
                    }

                    @Override
                    public void showErrorDialog(String cadena) {

                    }

                    @Override
                    public void startLoading() {

                    }

                    @Override
                    public void stopLoading() {

                    }
                },
                1
        );

        adapter.loadItems(list);
        adapter.loadListSelected(new ArrayList<>());

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

    }
    //get list zones
    private void loadZones() {
        ArrayList<FilterType> list = new ArrayList<>();

        // Copies the DAO result into a new list before building one FilterType with type code 4
        // per zone.
        List<MSZone> zoneList = new ArrayList<>(MesaApp.getInstance().getAppDatabase().zoneDao().loadZone());
        for (MSZone item: zoneList){
            list.add(new FilterType(String.valueOf(item.id),item.nombre, 4));
        }
        RvSingleTypeAdapter adapter = new RvSingleTypeAdapter(
                getContext(),
                R.layout.item_single_type_orange,
                new IFilterTypeView() {
                    @Override
                    public void getListFilterType(int filterType, ArrayList<FilterType> value) {
                        // Stores the adapter's current zone selection for aplicarFiltroZones.
                        selectedZones = value;
                    }

                    @Override
                    public Context context() { return null; }

                    @Override
                    public Boolean isViewExists() {
                        return null;
                    }

                    @Override
                    public void showErrorDialog(String cadena) {

                    }

                    @Override
                    public void startLoading() {

                    }

                    @Override
                    public void stopLoading() {

                    }
                },
                1);

        adapter.loadItems(list);
        // Starts with nothing selected, so zones from an earlier Apply are not highlighted.
        adapter.loadListSelected(new ArrayList<>());

        rvTotalGroupZone.setAdapter(adapter);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rvTotalGroupZone.setLayoutManager(layoutManager);
    }

    //get list distritos
    private void loadDistritos() {

        ArrayList<FilterType> list = new ArrayList<>();
        ArrayList<MSDistrito> destrictList = new ArrayList<>(MesaApp.getInstance().getAppDatabase().distritoDao().loadDistrito());

        // Listas separadas para ordenar
        List<FilterType> destacados = new ArrayList<>();
        List<FilterType> restantes = new ArrayList<>();

        // Exact, case-sensitive names that are moved to the front of the list.
        List<String> prioritarios = Arrays.asList(
                "Barranco",
                "Miraflores",
                "San Isidro"
        );

        // Matching districts keep their database order among themselves, not the order of
        // prioritarios. Example: database order San Isidro, Ate, Barranco gives San Isidro,
        // Barranco, Ate.
        for (MSDistrito item : destrictList){

            // Districts use the same type code 4 as zones.
            FilterType filter = new FilterType(
                    String.valueOf(item.id),
                    item.nombre,
                    4
            );

            if (prioritarios.contains(item.nombre)) {
                destacados.add(filter);
            } else {
                restantes.add(filter);
            }
        }

        // Primero prioritarios, luego el resto
        list.addAll(destacados);
        list.addAll(restantes);

        RvSingleTypeAdapter adapter = new RvSingleTypeAdapter(
                getContext(),
                R.layout.item_single_type_orange,
                new IFilterTypeView() {

                    @Override
                    public void getListFilterType(int filterType, ArrayList<FilterType> value) {
                        // Stores the adapter's current district selection for
                        // aplicarFiltroDistritos.
                        selectedDistritos = value;
                    }

                    @Override
                    public Context context() { return null; }

                    @Override
                    public Boolean isViewExists() { return null; }

                    @Override
                    public void showErrorDialog(String cadena) {}

                    @Override
                    public void startLoading() {}

                    @Override
                    public void stopLoading() {}
                },
                1
        );

        adapter.loadItems(list);
        adapter.loadListSelected(new ArrayList<>());

        rvTotalGroupDistricts.setAdapter(adapter);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        rvTotalGroupDistricts.setLayoutManager(layoutManager);
    }

    private void loadPrecios() {

        ArrayList<FilterType> list = new ArrayList<>();

        // Agregar los valores estáticos
        list.add(new FilterType("$$", "$$", 8));
        list.add(new FilterType("$$$", "$$$", 8));
        list.add(new FilterType("$$$$", "$$$$", 8));

        // Crear el adapter
        RvSingleTypeAdapter adapter = new RvSingleTypeAdapter(
                getContext(),
                R.layout.item_single_type_white,
                new IFilterTypeView() {

                    @Override
                    public void getListFilterType(int filterType, ArrayList<FilterType> value) {
                        // Stores the adapter's current price selection for aplicarFiltroPrecios.
                        selectedPrecios = value;
                    }

                    @Override
                    public Context context() {
                        return null;
                    }

                    @Override
                    public Boolean isViewExists() {
                        return null;
                    }

                    @Override
                    public void showErrorDialog(String cadena) {}

                    @Override
                    public void startLoading() {}

                    @Override
                    public void stopLoading() {}

                },
                1);

        adapter.loadItems(list);
        adapter.loadListSelected(new ArrayList<>());

        // A single horizontal row instead of the wrapping Flexbox used by the other sections,
        // since only three fixed items are shown.
        rvTotalGroupTicket.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        );

        rvTotalGroupTicket.setAdapter(adapter);
    }
    /**
     * Copies each selected district into an MSItemFilter built from name, type and id in that
     * order, marks it selected, and replaces MesaApp.listDistritos with the new list.
     */
    private void aplicarFiltroDistritos() {

        ArrayList<MSListAdapter.MSItemSeleted> listDistritos = new ArrayList<>();

        for (FilterType item : selectedDistritos) {
            MSItemFilter filter = new MSItemFilter(
                    item.getName(),
                    item.getType(),
                    item.getId()
            );
            filter.setSeleted(true);
            listDistritos.add(filter);
        }

        MesaApp.getInstance().listDistritos = listDistritos;
    }
    /**
     * Converts selectedStars the same way and replaces MesaApp.listStars, overwriting anything
     * applyRatingFilter stored there earlier in the same Apply.
     */
    private void aplicarFiltroEstrellas() {

        ArrayList<MSListAdapter.MSItemSeleted> listStars = new ArrayList<>();

        for (FilterType item : selectedStars) {
            MSItemFilter filter = new MSItemFilter(
                    item.getName(),
                    item.getType(),
                    item.getId()
            );
            filter.setSeleted(true);
            listStars.add(filter);
        }

        MesaApp.getInstance().listStars = listStars;
    }
    /**
     * Converts each selected price tier and replaces MesaApp.listPrecios; name and id carry the
     * same tier text.
     */
    private void aplicarFiltroPrecios() {

        ArrayList<MSListAdapter.MSItemSeleted> listPrecios = new ArrayList<>();

        for (FilterType item : selectedPrecios) {

            MSItemFilter filter = new MSItemFilter(
                    item.getName(),   // "$$", "$$$", "$$$$"
                    item.getType(),
                    item.getId()
            );

            filter.setSeleted(true);
            listPrecios.add(filter);
        }

        MesaApp.getInstance().listPrecios = listPrecios;
    }
    /**
     * Builds up to two entries with type code 5: id "1" for the see-restaurants box and id "2" for
     * the points box, labelled from string resources. loadPuntos relies on these ids.
     */
    private void aplicarFiltroPuntos() {

        ArrayList<MSListAdapter.MSItemSeleted> listPuntos = new ArrayList<>();

        // Ver Restaurantes
        if (isVerRestaurantesChecked) {
            MSItemFilter filter1 = new MSItemFilter(
                    getString(R.string.filter_points_options_points), 5, "1"
            );
            filter1.setSeleted(true);
            listPuntos.add(filter1);
        }

        // Cajear Puntos
        if (isCajearPuntosChecked) {
            MSItemFilter filter2 = new MSItemFilter(
                    getString(R.string.filter_points_options_2000), 5, "2"
            );
            filter2.setSeleted(true);
            listPuntos.add(filter2);
        }

        MesaApp.getInstance().listPuntos = listPuntos;
    }
    /**
     * Converts selected zones into selected MSItemFilter entries and replaces MesaApp.listZones.
     */
    private void aplicarFiltroZones() {

        ArrayList<MSListAdapter.MSItemSeleted> listZones = new ArrayList<>();

        for (FilterType item : selectedZones) {
            MSItemFilter filter = new MSItemFilter(
                    item.getName(),     // nombre zona
                    item.getType(),
                    item.getId()        // id
            );
            filter.setSeleted(true);
            listZones.add(filter);
        }

        MesaApp.getInstance().listZones = listZones;
    }
    /**
     * Converts selected food types into selected MSItemFilter entries and replaces
     * MesaApp.listcomida.
     */
    private void aplicarFiltroComida() {

        ArrayList<MSListAdapter.MSItemSeleted> listComida = new ArrayList<>();

        for (FilterType item : selectedTipoComida) {
            MSItemFilter filter = new MSItemFilter(
                    item.getName(),
                    item.getType(),
                    item.getId()      // id
            );
            filter.setSeleted(true);
            listComida.add(filter);
        }

        MesaApp.getInstance().listcomida = listComida;
    }
    private void applyRatingFilter(int clickedStar) {

        // Values below 1 are raised to 1; Apply only calls this with a positive star.
        if (clickedStar < 1) {
            clickedStar = 1;
        }

        ArrayList<MSListAdapter.MSItemSeleted> listStars =
                MesaApp.getInstance().listStars;

        // Si aún no se cargaron los datos, los cargamos
        if (listStars == null || listStars.isEmpty()) {

            listStars = new ArrayList<>();

            // Builds entries for 5, 4 and 3 stars, each with type code 7 and the star number as
            // both text and id.
            for (int i = 0; i < 3; i++) {
                int starValue = 5 - i;

                listStars.add(
                        new MSItemFilter(
                                String.valueOf(starValue),     // texto
                                7,                             // tipo
                                String.valueOf(starValue)      // id
                        )
                );
            }

            MesaApp.getInstance().listStars = listStars;
        }

        // Limpia selección anterior
        for (MSListAdapter.MSItemSeleted item : listStars) {
            item.setSeleted(false);
        }

        // Marca la estrella clickeada
        for (MSListAdapter.MSItemSeleted item : listStars) {

            MSItemFilter filter = (MSItemFilter) item;

            // Selects the first entry whose id equals the star number; for 1 or 2 no entry
            // matches, so none is selected.
            if (filter.getIdFilter().equals(String.valueOf(clickedStar))) {
                filter.setSeleted(true);
                break;
            }
        }

        // Guardar cambios
        MesaApp.getInstance().listStars = listStars;
    }
    /**
     * Dismisses the dialog, then asks the host to re-init its filter data and run the filter
     * service, only when it is an MSMainReservationBDActivity.
     */
    private void lanzarFiltroConNuevoValor() {
        dismiss();
        if(getActivity() instanceof MSMainReservationBDActivity){
            ((MSMainReservationBDActivity) getActivity()).initDataFilter();
            ((MSMainReservationBDActivity) getActivity()).onFilterService();
        }

    }
    /**
     * Adds one up to max. Example: numProm 8 with max 8 stays 8. The decrease icon turns black
     * once the count is at least 1.
     */
    public void increaseInteger(View view) {
        if (numProm < max) {
            numProm = numProm + 1;
            display(numProm);
        }
        if(numProm >= 1){
            decrease_prom.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.black));
        }else {
            decrease_prom.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_new_Light_gray));
        }
    }

    /**
     * Subtracts one but never below 0; the decrease icon turns light gray when the count reaches
     * 0.
     */
    public void decreaseInteger(View view) {
        if (numProm != 0) {
            numProm = numProm - 1;
            display(numProm);
        }
        if(numProm >= 1){
            decrease_prom.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.black));
        }else {
            decrease_prom.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_new_Light_gray));
        }
    }

    /**
     * Copies numProm into total and shows it; the count displayed comes from numProm.
     */
    private void display(int number) {
        total = numProm;
        integer_number_prom.setText(String.valueOf(total));
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

    }
    @Override
    public void onClick(View view) {

    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Publishes this instance while it is started.
        currentInstance = this;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static reference when the view goes, so it does not keep a destroyed dialog.
        currentInstance = null;
    }
    @Override
    public void onResume() {
        super.onResume();

        // getDialog() is non-null here because onCreateDialog has already run; the window is sized
        // to fill the screen.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Alpha 100 out of 255 gives a translucent black backdrop behind the filter content.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
        window.setGravity(Gravity.CENTER);
    }


}
