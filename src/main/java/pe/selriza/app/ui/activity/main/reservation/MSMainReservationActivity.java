/*
 * Runs the reservation home screen and its side drawer of restaurant filters. setupView builds the
 * filter menu rows and the fixed filter lists, then asks the loader presenter for the main data.
 * onSuccesMain stores that data and builds the lists whose entries come from the server
 * (districts, food types, discounts). The nine filter lists hold the selections that the dialogs
 * edit and that onDismissFilter counts. Applying the filters starts LocalXFilter, which builds a
 * Bundle from the selected ids, fills mFilter from the gateway or from the local database, and
 * opens FiltroMainActivity with the result.
 */
package pe.selriza.app.ui.activity.main.reservation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import pe.selriza.R;
import pe.selriza.app.domain.ClsReservaPendiente;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.MSItemFilter;
import pe.selriza.app.domain.MSMenuFilter;
import pe.selriza.app.io.database.MSDataBaseInteractor;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.io.model.IPResponse;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.LoaderPresenter;
import pe.selriza.app.presenter.LocalsPresenter;
import pe.selriza.app.ui.activity.search.MSKatSearchActivity;
import pe.selriza.app.ui.adapter.MSFilterAdapter;
import pe.selriza.app.ui.adapter.MSListAdapter;
import pe.selriza.app.ui.fragment.main.reservation.MSHomeOnlineFragment;
import pe.selriza.app.ui.view.FilterDialog;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.ILoaderView;
import pe.selriza.app.ui.viewmodel.ILocalsView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.app.menu.FiltroActivity;
import pe.selriza.client.app.menu.FiltroMainActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.Discount;
import pe.selriza.server.model.Distrito;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.TipoComida;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.Data;

/**
 * Serves as the view for both the loader and the locals presenters, receives taps on filter menu
 * rows through MSFilterAdapter, and receives dialog closes through FilterDialog's listener.
 */
public class MSMainReservationActivity extends MSMainTabMenuActivity implements ILoaderView, ILocalsView, MSFilterAdapter.OnItemMenuFilterClickListener, FilterDialog.OnListenerFilter {
    private ActionBarDrawerToggle mDrawerToggle;

    @BindView(R.id.btnAplicar)
    public Button btnAplicar;

    @BindView(R.id.btnClearAll)
    public Button btnClearAll;

    @BindView(R.id.drawerLayout)
    public DrawerLayout drawerLayout;

    @BindView(R.id.recyclerViewFilter)
    public RecyclerView recyclerViewFilter;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Holds seven MSMenuFilter rows in the order initFilter adds them; onDismissFilter and the
     * clear-all button index into these rows by position.
     */
    private MSFilterAdapter filterAdapter;
    private boolean mShowDialogError;
    /**
     * Locals shown or sent on from this screen: the welcome list set in onSuccesMain, replaced on
     * the background thread by LocalXFilter, emptied after a failed search, and read by both the
     * sort menu item and refreshLocalesFilter.
     */
    private ArrayList<Local> mFilter;
    private LocalsPresenter localsPresenter;
    private ArrayList<CategoriaNetflix> mCategoriaNetflix;
    /**
     * Null until onSuccesMain runs; getMyData hands it to the superclass as is.
     */
    private Data mData;
    /**
     * Created by setupLoader; startLoading and stopLoading check for null, so a loading callback
     * that arrives before setupLoader does nothing.
     */
    private Dialog mProgress;
    private Dialog dialogPais;
    private Dialog dialogLoader = null;

    /*secciones Online*/

    ArrayList<MSListAdapter.MSItemSeleted> listPuntos;
    /**
     * Each list holds MSItemFilter entries with a label, a group number and the id string sent to
     * the server. A list is built once and then reused: later init calls only clear its
     * selections, so the same objects stay shared with the dialogs and MesaApp.
     */
    ArrayList<MSListAdapter.MSItemSeleted> listDisponibilidad;
    ArrayList<MSListAdapter.MSItemSeleted> listDistritos;
    ArrayList<MSListAdapter.MSItemSeleted> listDiscount;
    ArrayList<MSListAdapter.MSItemSeleted> listcomida;
    ArrayList<MSListAdapter.MSItemSeleted> listStart;
    ArrayList<MSListAdapter.MSItemSeleted> listPrecios;
    ArrayList<MSListAdapter.MSItemSeleted> listReserva;
    ArrayList<MSListAdapter.MSItemSeleted> listUbicacion;

    private ArrayList<MSCountry> mPaises;

    /**
     * Built in onSuccesMain with one fixed entry rather than taken from the server data.
     */
    private ArrayList<Discount> mDiscounts;
    /**
     * These two lists come from the main data; initFilterDistrito and initFilterComida turn them
     * into filter items.
     */
    private ArrayList<Distrito> mDistritos;
    private ArrayList<TipoComida> mTiposComida;

    private LoaderPresenter loaderPresenter;


    /**
     * Creates the presenter on first use and returns that same instance after that.
     */
    @Override
    protected LocalsPresenter getPresenter() {
        if (localsPresenter == null) {
            localsPresenter = new LocalsPresenter(this, new LocalIteractor());
        }
        return localsPresenter;
    }

    /**
     * Created lazily like the locals presenter, with this activity as its view, so onSuccesMain,
     * startLoading, stopLoading and the error callbacks for the main request arrive here.
     */
    public LoaderPresenter getLoaderPresenter() {
        if (loaderPresenter== null) {
            loaderPresenter = new LoaderPresenter(this, new LocalIteractor());
        }
        return loaderPresenter;
    }

    /**
     * The order matters. setupLoader runs first so that mProgress exists when the main request
     * starts loading. initFilter runs before initListener because clear-all walks the adapter
     * rows. loadMainDataBD comes last, once every fixed list exists. onRestoreView calls this
     * method again, which clears all selections and requests the main data a second time.
     */
    @Override
    protected void setupView() {
        super.setupView();

        // Stores the reservation section as the last option chosen in the session store.
        SessionStore.getInstance(MesaApp.getContext()).setLastOption(SessionStore.MSLatOption.MS_RESERVATION.getStringType());
        setupLoader();
        loadBadge();
        initView();
        initFilter();
        initNavegationMenu();
        initDataFilter();
        initListener();

        loadMainDataBD();
    }

    @Override
    protected Data getMyData() {
        return mData;
    }

    /**
     * Builds the main request in one of three ways. A saved country sends the country code, token,
     * version and language, plus coordinates and city code when they are known. With no country
     * and no position, the work passes to loadServiceMain. With no country but a position, it
     * sends coordinates, token, version and language. Every path ends in getMainInit.
     */
    private void loadMainDataBD() {
        HashMap<String, String> hashMapParametros = new HashMap<>();
        SessionStore sessionStore = SessionStore.getInstance(MesaApp.getContext());
        // positionUser is updated only when a current fix exists, so an earlier position stays in
        // use when the location presenter returns null.
        LatLng latLng = MesaApp.getInstance().getLocationInAppPresenter().getCurrentLocation();
        if (latLng != null) MesaApp.getInstance().positionUser = latLng;
        MSCountry paisActual = SessionStore.getInstance(MesaApp.getContext()).getCountry();
        if (paisActual != null) {
            hashMapParametros.put("codigoPais", paisActual.getAbreviacion());
            hashMapParametros.put("token", sessionStore.getToken());
            hashMapParametros.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            hashMapParametros.put("idioma", Utils.getIdioma());
            if (MesaApp.getInstance().positionUser != null) {
                hashMapParametros.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
                hashMapParametros.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
            }
            // The city code is added only when a department is stored in the session.
            if(SessionStore.getInstance(MesaApp.getContext()).getDept() != null) {
                hashMapParametros.put("codigoCiudad", SessionStore.getInstance(MesaApp.getContext()).getDept().getAbbreviation());
            }
            getLoaderPresenter().getMainInit(hashMapParametros);
        } else {
            // Only reached with no saved country. loadServiceMain sees the same null position, so
            // that request carries only token, version and language.
            if (MesaApp.getInstance().positionUser == null) {
                Log.i("log","positionUser = null");
                loadServiceMain();
            } else {
                hashMapParametros.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
                hashMapParametros.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
                hashMapParametros.put("token", sessionStore.getToken());
                hashMapParametros.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
                hashMapParametros.put("idioma", Utils.getIdioma());
                getLoaderPresenter().getMainInit(hashMapParametros);
            }
        }
    }
    /**
     * Builds exactly the same three parameter sets as loadMainDataBD and sends them through
     * getMainInit.
     */
    private void loadMainData() {
        HashMap<String, String> hashMapParametros = new HashMap<>();
        SessionStore sessionStore = SessionStore.getInstance(MesaApp.getContext());
        String countryIso = getContext().getApplicationContext().getResources().getConfiguration().locale.getDisplayCountry();

        LatLng latLng = MesaApp.getInstance().getLocationInAppPresenter().getCurrentLocation();
        if (latLng != null) MesaApp.getInstance().positionUser = latLng;
        MSCountry paisActual = SessionStore.getInstance(MesaApp.getContext()).getCountry();
        if (paisActual != null) {
            hashMapParametros.put("codigoPais", paisActual.getAbreviacion());
            hashMapParametros.put("token", sessionStore.getToken());
            hashMapParametros.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            hashMapParametros.put("idioma", Utils.getIdioma());
            if (MesaApp.getInstance().positionUser != null) {
                hashMapParametros.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
                hashMapParametros.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
            }
            if(SessionStore.getInstance(MesaApp.getContext()).getDept() != null) {
                hashMapParametros.put("codigoCiudad", SessionStore.getInstance(MesaApp.getContext()).getDept().getAbbreviation());
            }
            getLoaderPresenter().getMainInit(hashMapParametros);
        } else {
            if (MesaApp.getInstance().positionUser == null) {
                Log.i("log","positionUser = null");
                loadServiceMain();
            } else {
                hashMapParametros.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
                hashMapParametros.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
                hashMapParametros.put("token", sessionStore.getToken());
                hashMapParametros.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
                hashMapParametros.put("idioma", Utils.getIdioma());
                getLoaderPresenter().getMainInit(hashMapParametros);
            }
        }
    }

    /**
     * Sends coordinates only when positionUser is set, then token, app version and language.
     * Called from the load methods only when the position is null, so in those calls the request
     * has three entries.
     */
    private void loadServiceMain() {
        HashMap<String, String> hashMapParametros = new HashMap<>();

        if(MesaApp.getInstance().positionUser != null) {
            Log.i("log","positionUser no null");
            hashMapParametros.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
            hashMapParametros.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
        }

        hashMapParametros.put("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
        hashMapParametros.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
        hashMapParametros.put("idioma", Utils.getIdioma());

        getLoaderPresenter().getMainInit(hashMapParametros);
    }

    /**
     * The row index follows this order: 0 discounts, 1 availability, 2 rated, 3 points, 4 prices,
     * 5 food, 6 districts. onItemClickFilterPosition maps taps by index plus one, and
     * onDismissFilter writes counts by these indexes, so reordering here means changing both. Each
     * row starts with an empty count.
     */
    public void initFilter() {
        ArrayList<MSMenuFilter> filters = new ArrayList<>();
        filters.add(new MSMenuFilter(getString(R.string.principal_discount), ""));
        filters.add(new MSMenuFilter(getString(R.string.filter_disponibilidad), ""));
        filters.add(new MSMenuFilter(getString(R.string.filter_valorados), ""));
        filters.add(new MSMenuFilter(getString(R.string.filter_puntos), ""));
        filters.add(new MSMenuFilter(getString(R.string.filter_precios), ""));
        filters.add(new MSMenuFilter(getString(R.string.filter_comida), ""));
        filters.add(new MSMenuFilter(getString(R.string.filter_distritos), ""));

        filterAdapter = new MSFilterAdapter(this, filters);
        recyclerViewFilter.setAdapter(filterAdapter);
        filterAdapter.setListener(this);
        recyclerViewFilter.setHasFixedSize(true);
        recyclerViewFilter.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    /**
     * Highlights the home tab icon and text inherited from the tab menu superclass, installs the
     * toolbar and clears its title.
     */
    public void initView() {
        imgHome.setColorFilter(ContextCompat.getColor(getContext(), R.color.pink));
        txtHome.setTextColor(ContextCompat.getColor(getContext(), R.color.pink));

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
    }

    /**
     * Attaches the drawer toggle and syncs its state. The navigation listener is set after the
     * toggle, so the left toolbar icon closes the activity; the filter drawer opens from the
     * filter menu item instead.
     */
    public void initNavegationMenu() {
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close) {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                    }

                    @Override
                    public void onDrawerClosed(View view) {
                        super.onDrawerClosed(view);
                    }
                };
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_gross_new);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String lastBadge = SessionStore.getInstance(MesaApp.getContext()).getBadgeNotifications();

        // A stored badge of "" or "0" hides the badge; any other value, for example "3", is shown
        // as text.
        if (lastBadge.length() == 0 || lastBadge.compareTo("0") == 0) {
            setBadge("");
        } else {
            setBadge(lastBadge);
        }
    }

    /**
     * Hides the badge frame for null or empty input and returns early; otherwise it shows the
     * frame and sets the text.
     */
    public void setBadge(String cual) {
        if (cual == null || cual.length() == 0) {
            FrameLayout fr = (FrameLayout) findViewById(R.id.frNotificationBadge);
            fr.setVisibility(View.GONE);
            return;
        }
        TextView btv = (TextView)findViewById(R.id.txtNotificationBadge);
        FrameLayout fr = (FrameLayout) findViewById(R.id.frNotificationBadge);
        fr.setVisibility(View.VISIBLE);
        btv.setText(cual);
    }

    /**
     * Creates or resets only the six lists with fixed contents. The district, food and discount
     * lists depend on server data and are handled by onSuccesMain and clear-all.
     */
    public void initDataFilter() {
        initFilterUbicacion();
        initFilterPuntos();
        initFilterDisponibilidad();
        initStart();
        initPrecios();
        initReserva();
    }

    /*sistema de filtros*/

    private void initFilterUbicacion() {
        // Group 1 with ids "1" to "4"; the selected ids are sent as a list under "ubicacion".
        if (listUbicacion == null) {
            listUbicacion = new ArrayList<>();
            listUbicacion.add(new MSItemFilter("Lima", 1, "1"));
            listUbicacion.add(new MSItemFilter("Cusco", 1, "2"));
            listUbicacion.add(new MSItemFilter("Trujillo", 1, "3"));
            listUbicacion.add(new MSItemFilter("Chiclayo", 1, "4"));
        } else {
            for (MSListAdapter.MSItemSeleted itemFilter : listUbicacion) {
                itemFilter.setSeleted(false);
            }
        }
    }

    /**
     * Group 2. The ids do not follow display order: the 1000 label has "1", the 500 label "3" and
     * the 100 label "2". Only one id is sent, under "puntos".
     */
    private void initFilterPuntos() {
        if (listPuntos == null) {
            listPuntos = new ArrayList<>();
            listPuntos.add(new MSItemFilter(getString(R.string.filter_puntos_1000), 2, "1"));
            listPuntos.add(new MSItemFilter(getString(R.string.filter_puntos_500), 2, "3"));
            listPuntos.add(new MSItemFilter(getString(R.string.filter_puntos_100), 2, "2"));
        } else {
            for (MSListAdapter.MSItemSeleted itemFilter : listPuntos) {
                itemFilter.setSeleted(false);
            }
        }
    }

    /**
     * Group 3 with ids "1" and "2"; the selected ids are sent as a list under "anticipacion".
     */
    private void initFilterDisponibilidad() {
        if (listDisponibilidad == null) {
            listDisponibilidad = new ArrayList<>();
            listDisponibilidad.add(new MSItemFilter(getString(R.string.filter_inmediata), 3, "1"));
            listDisponibilidad.add(new MSItemFilter(getString(R.string.filter_todas), 3, "2"));
        } else {
            for (MSListAdapter.MSItemSeleted itemFilter : listDisponibilidad) {
                itemFilter.setSeleted(false);
            }
        }
    }

    /**
     * onSuccesMain sets mDiscounts just before calling this; when clear-all comes first, the list
     * is created empty, as the district and food lists are.
     */
    private void initDiscounts() {
        if (listDiscount == null) {
            listDiscount = new ArrayList<>();
            if (mDiscounts != null) {
                for (Discount discount : mDiscounts) {
                    // With the single discount that onSuccesMain builds, this yields one item,
                    // "Con descuentos", with id "1".
                    listDiscount.add(new MSItemFilter(discount.getNombre(), 4, String.valueOf(discount.getId())));
                }
            }

        } else {
            for (MSListAdapter.MSItemSeleted itemFilter : listDiscount) {
                itemFilter.setSeleted(false);
            }
        }
    }

    /**
     * Like the food list, it is created empty when mDistritos is not set yet, e.g. when clear-all
     * is tapped after the main data request failed.
     */
    private void initFilterDistrito() {
        if (listDistritos == null) {
            listDistritos = new ArrayList<>();
            if (mDistritos != null) {
                for (Distrito distrito : mDistritos) {
                    // District items carry group number 4, the same group number as the discount
                    // items.
                    listDistritos.add(new MSItemFilter(distrito.getNombre(), 4, String.valueOf(distrito.getId())));
                }
            }

        } else {
            for (MSListAdapter.MSItemSeleted itemFilter : listDistritos) {
                itemFilter.setSeleted(false);
            }
        }
    }

    /**
     * Group 5 items. The contents are fixed when the list is created: if it was created empty, a
     * later call with mTiposComida set only clears selections and adds nothing.
     */
    private void initFilterComida() {
        if (listcomida == null) {
            listcomida = new ArrayList<>();
            if (mTiposComida != null) {
                for (TipoComida tipoComida : mTiposComida) {
                    listcomida.add(new MSItemFilter(tipoComida.getNombre(), 5, String.valueOf(tipoComida.getId())));
                }
            }

        } else {
            for (MSListAdapter.MSItemSeleted itemFilter : listcomida) {
                itemFilter.setSeleted(false);
            }
        }
    }

    /**
     * The loop runs i = 0, 1, 2 and gives the labels and ids "5", "4" and "3" in group 7; the
     * selected ids are sent under "ranking".
     */
    private void initStart() {
        if (listStart == null) {
            listStart = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                int id = 5 - i;
                listStart.add(new MSItemFilter("" + (5 - i), 7, String.valueOf(id)));
            }
        } else {
            for (MSListAdapter.MSItemSeleted itemFilter : listStart) {
                itemFilter.setSeleted(false);
            }
        }
    }

    /**
     * Group 8; the id of each item is the same symbol string as its label, and the selected ids
     * are sent under "precio".
     */
    private void initPrecios() {
        if (listPrecios == null) {
            listPrecios = new ArrayList<>();
            listPrecios.add(new MSItemFilter("$$$$", 8, "$$$$"));
            listPrecios.add(new MSItemFilter("$$$", 8, "$$$"));
            listPrecios.add(new MSItemFilter("$$", 8, "$$"));
        } else {
            for (MSListAdapter.MSItemSeleted itemFilter : listPrecios) {
                itemFilter.setSeleted(false);
            }
        }
    }

    /**
     * Group 10, with id "1" for online and "2" for phone; one id is sent under "tipo_reserva".
     */
    private void initReserva() {
        if (listReserva == null) {
            listReserva = new ArrayList<>();
            listReserva.add(new MSItemFilter(getString(R.string.filter_reserva_online), 10, String.valueOf(1)));
            listReserva.add(new MSItemFilter(getString(R.string.filter_reserva_telefono), 10, String.valueOf(2)));
        } else {
            for (MSListAdapter.MSItemSeleted itemFilter : listReserva) {
                itemFilter.setSeleted(false);
            }
        }
    }


    /**
     * Clear-all resets every list, and creates empty district, food and discount lists if the main
     * data has not arrived. It then blanks the count on each of the seven rows. Apply closes the
     * drawer and starts the search.
     */
    public void initListener() {
        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataFilter();
                initFilterDistrito();
                initFilterComida();
                initDiscounts();
                // Each row is notified on its own after its count is cleared, so every row shows
                // an empty count again.
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    ((MSMenuFilter) filterAdapter.getItems().get(i)).setCount("");
                    filterAdapter.notifyItemChanged(i);
                }
                Toast.makeText(getContext(), "Se limpiaron los filtros", Toast.LENGTH_SHORT).show();
            }
        });

        btnAplicar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterService();
            }
        });
    }

    private void onFilterService() {
        drawerLayout.closeDrawers();
        loadLocalesFilter();
    }

    /**
     * A new task is created on every apply, because an AsyncTask instance can be executed only
     * once.
     */
    private void loadLocalesFilter() {
        LocalXFilter localXFilter = new LocalXFilter();
        localXFilter.execute();

    }

    /**
     * onPreExecute shows a progress dialog on the UI thread. doInBackground reads the filter
     * lists, fills mFilter off the main thread and returns "1" on success or "" after an I/O or
     * gateway error. onPostExecute dismisses the dialog and opens the results or a no-results
     * message.
     */
    class LocalXFilter extends AsyncTask<Bundle, Void, String> {
        private ProgressDialog dialogo;

        @Override
        protected void onPreExecute() {
            dialogo = new ProgressDialog(getContext());
            dialogo.setMessage(getString(R.string.cargando));
            dialogo.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... params) {
            Bundle parametros;
            // Set to true as soon as any group adds a parameter; it decides between the local
            // database and the server.
            boolean isConFiltro = false;
            try {
                parametros = new Bundle();
                //UBICACION
                ArrayList<String> listUbicacions = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted itemFilter : listUbicacion) {
                    MSItemFilter itemSeleted = (MSItemFilter) itemFilter;
                    if (itemSeleted.isSeleted()) {
                        listUbicacions.add(itemSeleted.getIdFilter());
                    }
                }
                if (listUbicacions.size() > 0) {
                    isConFiltro = true;
                    parametros.putStringArrayList("ubicacion", listUbicacions);
                }
                //PUNTOS
                String puntoString = "";
                // If several items were selected, the last selected one in list order overwrites
                // the others: with "1" and "2" both selected, "2" is sent.
                for (MSListAdapter.MSItemSeleted itemFilter : listPuntos) {
                    MSItemFilter itemSeleted = (MSItemFilter) itemFilter;
                    if (itemSeleted.isSeleted()) {
                        puntoString = itemSeleted.getIdFilter();
                    }
                }
                if (puntoString.length() > 0) {
                    isConFiltro = true;
                    parametros.putString("puntos", puntoString);
                }
                //DISPONIBILIDAD
                ArrayList<String> listDisponibilidads = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted itemFilter : listDisponibilidad) {
                    MSItemFilter itemSeleted = (MSItemFilter) itemFilter;
                    if (itemSeleted.isSeleted()) {
                        listDisponibilidads.add(itemSeleted.getIdFilter());
                    }
                }
                if (listDisponibilidads.size() > 0) {
                    isConFiltro = true;
                    parametros.putStringArrayList("anticipacion", listDisponibilidads);
                }

                //DISTRITOS
                ArrayList<String> listDistritoss = new ArrayList<>();
                // The district, discount and food lists exist once the main data arrived or
                // clear-all ran; before that nothing in them can be selected.
                if (listDistritos != null) for (MSListAdapter.MSItemSeleted itemFilter : listDistritos) {
                    MSItemFilter itemSeleted = (MSItemFilter) itemFilter;
                    if (itemSeleted.isSeleted()) {
                        listDistritoss.add(itemSeleted.getIdFilter());
                    }
                }

                if (listDistritoss.size() > 0) {
                    isConFiltro = true;
                    parametros.putStringArrayList("distrito", listDistritoss);
                }

                //DISCOUNTS
                String discountString = "";
                if (listDiscount != null) for (MSListAdapter.MSItemSeleted itemFilter : listDiscount) {
                    MSItemFilter itemSeleted = (MSItemFilter) itemFilter;
                    if (itemSeleted.isSeleted()) {
                        discountString = itemSeleted.getIdFilter();
                    }
                }
                if (discountString.length() > 0) {
                    isConFiltro = true;
                    parametros.putString("discounts", discountString);
                }
                //COMIDA
                ArrayList<String> listTipoComida = new ArrayList<>();
                if (listcomida != null) for (MSListAdapter.MSItemSeleted itemFilter : listcomida) {
                    MSItemFilter itemSeleted = (MSItemFilter) itemFilter;
                    if (itemSeleted.isSeleted()) {
                        listTipoComida.add(itemSeleted.getIdFilter());
                    }
                }
                if (listTipoComida.size() > 0) {
                    isConFiltro = true;
                    parametros.putStringArrayList("cocina", listTipoComida);
                }
                //RANKIN
                ArrayList<String> listStars = new ArrayList<>();
                // For example, selecting the 5 and 4 entries sends ranking ["5", "4"].
                for (MSListAdapter.MSItemSeleted itemFilter : listStart) {
                    MSItemFilter itemSeleted = (MSItemFilter) itemFilter;
                    if (itemSeleted.isSeleted()) {
                        listStars.add(itemSeleted.getIdFilter());
                    }
                }

                if (listStars.size() > 0) {
                    isConFiltro = true;
                    parametros.putStringArrayList("ranking", listStars);
                }
                //PRECIOS
                ArrayList<String> listprecios = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted itemFilter : listPrecios) {
                    MSItemFilter itemSeleted = (MSItemFilter) itemFilter;
                    if (itemSeleted.isSeleted()) {
                        listprecios.add(itemSeleted.getIdFilter());
                    }
                }

                if (listprecios.size() > 0) {
                    isConFiltro = true;
                    parametros.putStringArrayList("precio", listprecios);
                }

                //RESERVA
                String reservaString = "";
                for (MSListAdapter.MSItemSeleted itemFilter : listReserva) {
                    MSItemFilter itemSeleted = (MSItemFilter) itemFilter;
                    if (itemSeleted.isSeleted()) {
                        reservaString = itemSeleted.getIdFilter();
                    }
                }
                if (reservaString.length() > 0) {
                    isConFiltro = true;
                    parametros.putString("tipo_reserva", reservaString);
                }
                // Without any filter selected, all locals come from the local database
                if (!isConFiltro) {
                    // The list is sized up front to the number of stored relations, and each
                    // relation contributes its Local.
                    ArrayList<MSLocalAllRelation> listObjects = MSDataBaseInteractor.getAllLocalAllRelation();
                    mFilter = new ArrayList<>(listObjects.size());
                    for (MSLocalAllRelation localAllRelation : listObjects) {
                        mFilter.add(localAllRelation.getLocal());
                    }
                } else {
                    // Token, version and language are added only on the server path, after the
                    // filter keys.
                    parametros.putString("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
                    parametros.putString("versionApp", Utils.getVersionName(MesaApp.getContext()));
                    parametros.putString("idioma", Utils.getIdioma());

                    // This network call runs on the background thread. Its array is copied into a
                    // new ArrayList that replaces mFilter.
                    Local[] locales = MainGateway.getLocalesXFilter(parametros);
                    mFilter = new ArrayList<>(Arrays.asList(locales));
                    Log.i("mFilter","mFilter =" + mFilter.size());
                }
                return "1";
            } catch (IOException e) {
                e.printStackTrace();
            } catch (GatewayException ex) {
                ex.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before any branch runs. Any result other than "1" ends in
            // the no-results message.
            dialogo.dismiss();
            if (result.equals("1")) {
                refreshLocalesFilter();
            } else if (result.equals("0")) {
                String mensaje = getString(R.string.no_resultados);
                new AlertDialog.Builder(MSMainReservationActivity.this).setMessage(mensaje).setCancelable(false).setNeutralButton(R.string.aceptar, null).show();
            } else {
                // A failed search leaves an empty mFilter, so the sort item then opens
                // FiltroActivity with no locals.
                mFilter = new ArrayList<>();
                String mensaje = getString(R.string.no_resultados);
                new AlertDialog.Builder(MSMainReservationActivity.this).setMessage(mensaje).setCancelable(false).setNeutralButton(R.string.aceptar, null).show();
            }
        }
    }

    /**
     * Reruns the whole setup. The lists already exist, so all filter selections are cleared and
     * the main data is requested again.
     */
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    @Override
    public void setupLoader() {
        // The dialog is only created here; startLoading and stopLoading show and dismiss it.
        mProgress = new LoaderDialog(MSMainReservationActivity.this);
    }

    @Override
    public void onSuccesLocals(ArrayList<Local> localsResponse) {

    }

    @Override
    public void onSuccesIP(IPResponse ipResponse) {

    }

    @Override
    public void onSuccesPais(ArrayList<MSCountry> paises) {

    }

    /**
     * Keeps the data and takes the welcome locals as mFilter. It saves the country, so later loads
     * take the country branch of loadMainDataBD. It also publishes food types, districts and
     * collections to MesaApp's static fields, then builds the server-driven filter lists before
     * opening the home fragment.
     */
    @Override
    public void onSuccesMain(Data data) {
        mData = data;
        this.mFilter = data.getBienvenidos();
        SessionStore.getInstance(MesaApp.getContext()).saveCountry(data.getPais());
        mTiposComida = data.getTiposComida();
        mDistritos = data.getDistritos();
        // Discounts are not read from the data: the list always has one entry, id 1.
        mDiscounts = new ArrayList<>();
        mDiscounts.add(new Discount(1, "Con descuentos"));
        MesaApp.mTiposComida = mTiposComida;
        MesaApp.mDistritos = mDistritos;
        MesaApp.mColecciones = data.getColecciones();

        // Only the first pending reservation is kept, cast to ClsReservaPendiente.
        if (data.getPendientes() != null && data.getPendientes().size() > 0) {
            MesaApp.mReservaPendiente= (ClsReservaPendiente) data.getPendientes().get(0);
        }

        initFilterDistrito();
        initFilterComida();
        initDiscounts();
        openHome();
    }

    @Override
    public void onSuccesUpdate() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main_reservation;
    }

    /**
     * Clears the whole session, closes this screen and starts MainActivity. Combining
     * FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK replaces the task's back stack with the
     * new MainActivity.
     */
    @Override
    public void onTokenError() {
        SessionStore.getInstance(getContext()).clear();
        finish();
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Shows the message with a fixed title, and its button closes this activity.
     */
    @Override
    public void showErrorFinishDialog(String messsage) {
        MessageDialog.showMessageDialog(getContext(), "MESA 24/7", messsage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void startLoading() {
        if (mProgress != null)
            mProgress.show();
    }

    @Override
    public void stopLoading() {
        if (mProgress != null)
            mProgress.dismiss();
    }

    @Override
    public void onSuccesGetData(Usuario usuario) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Search opens MSKatSearchActivity with the categories passed in through setCategoriaNetflix;
     * that extra is null if they were never set. The filter item toggles the right-hand drawer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_buscar:

                Intent iBuscar = new Intent(this, MSKatSearchActivity.class);
                iBuscar.putParcelableArrayListExtra("netflix", mCategoriaNetflix);
                startActivity(iBuscar);
                return true;
            case R.id.action_menu_filter:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return true;
            case R.id.action_menu_filtro:

                // Sorts a copy so mFilter keeps its own order. Before the main data has loaded
                // there is nothing to sort yet.
                if (mFilter == null) {
                    return true;
                }
                ArrayList<Local> listFilter = new ArrayList<>(mFilter);
                // LocalComparator orders the copy by name, ignoring case and accents.
                Collections.sort(listFilter, new LocalComparator());
                Intent iFiltro = new Intent(MSMainReservationActivity.this, FiltroActivity.class);
                // refreshLocalesFilter uses the same extra key with the unsorted mFilter for
                // FiltroMainActivity.
                iFiltro.putExtra("pe.selriza.extras.EXTRA_FILTRO", listFilter);
                startActivity(iFiltro);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Shows the message and leaves the activity open, unlike showErrorFinishDialog.
     */
    @Override
    public void showErrorDialog(String messsage) {
        MessageDialog.showMessageDialog(getContext(), messsage);
    }


    /**
     * For example, tapping row 0 (discounts) gives case 1 and opens onDiscounts, and tapping row 6
     * (districts) gives case 7 and opens onUbicacionDistrito.
     */
    @Override
    public void onItemClickFilterPosition(int position) {
        // Case values are the tapped row index plus one, in the row order of initFilter. The
        // location (0) and reservation type (8) dialogs have no row in this menu.
        switch (position + 1) {
            case 0:
                onUbicacionFilter();
                break;
            case 7:
                onUbicacionDistrito();
                break;
            case 6:
                onTipoDeComida();
                break;
            case 4:
                onUbicacionPuntos();
                break;
            case 2:
                onUbicacionDisponibilidad();
                break;
            case 3:
                onStartComentario();
                break;
            case 5:
                onPrecio();
                break;
            case 8:
                onReservaFiltro();
                break;
            case 1:
                onDiscounts();
                break;
            default:
                break;
        }
    }

    private void onUbicacionFilter() {
        // Built with number 0, which comes back in onDismissFilter.
        FilterDialog filterDialog = new FilterDialog(getContext(), 0);
        filterDialog.setTitulo(getString(R.string.filter_ubicacion));
        filterDialog.setLista(listUbicacion);
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.build();
        filterDialog.show();
    }

    private void onDiscounts() {
        // Number 8 makes onDismissFilter count listDiscount and write to row 0.
        FilterDialog filterDialog = new FilterDialog(getContext(), 8);
        filterDialog.setTitulo(getString(R.string.principal_discount));
        // listDiscount is null until onSuccesMain or clear-all has created it.
        filterDialog.setLista(listDiscount);
        filterDialog.setType(1);
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.build();
        filterDialog.show();
    }

    private void onUbicacionDistrito() {
        // Number 1 makes onDismissFilter count listDistritos and write to row 6.
        FilterDialog filterDialog = new FilterDialog(getContext(), 1);
        filterDialog.setTitulo(getString(R.string.filter_distritos));
        filterDialog.setLista(listDistritos);
        filterDialog.setType(1);
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.build();
        filterDialog.show();
    }

    private void onTipoDeComida() {
        // Number 2 makes onDismissFilter count listcomida and write to row 5.
        FilterDialog filterDialog = new FilterDialog(getContext(), 2);
        filterDialog.setTitulo(getString(R.string.filter_comida));
        filterDialog.setLista(listcomida);
        filterDialog.setType(1);
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.build();
        filterDialog.show();
    }

    private void onUbicacionPuntos() {
        // Number 3 makes onDismissFilter count listPuntos and write to row 3.
        FilterDialog filterDialog = new FilterDialog(getContext(), 3);
        filterDialog.setTitulo(getString(R.string.filter_puntos));
        filterDialog.setLista(listPuntos);
        filterDialog.setUnique(true);
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.build();
        filterDialog.show();
    }

    private void onUbicacionDisponibilidad() {
        // Number 4 makes onDismissFilter count listDisponibilidad and write to row 1.
        FilterDialog filterDialog = new FilterDialog(getContext(), 4);
        filterDialog.setTitulo(getString(R.string.filter_disponibilidad));
        filterDialog.setLista(listDisponibilidad);
        filterDialog.build();
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.show();
    }

    private void onStartComentario() {
        // Number 5 makes onDismissFilter count listStart and write to row 2.
        FilterDialog filterDialog = new FilterDialog(getContext(), 5);
        filterDialog.setTitulo(getString(R.string.filter_valorados));
        filterDialog.setLista(listStart);
        filterDialog.setStart(true);
        filterDialog.build();
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.show();
    }

    private void onPrecio() {
        // Number 6 makes onDismissFilter count listPrecios and write to row 4.
        FilterDialog filterDialog = new FilterDialog(getContext(), 6);
        filterDialog.setTitulo(getString(R.string.filter_precios));
        filterDialog.setLista(listPrecios);
        filterDialog.setType(1);
        filterDialog.build();
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.show();
    }

    private void onReservaFiltro() {
        // Built with number 7; the tap menu has no row that opens this dialog.
        FilterDialog filterDialog = new FilterDialog(getContext(), 7);
        filterDialog.setTitulo(getString(R.string.filter_reserva));
        filterDialog.setLista(listReserva);
        filterDialog.setType(1);
        filterDialog.setUnique(true);
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.build();
        filterDialog.show();
    }

    /**
     * Counts the selected items in the list chosen by position (the number its dialog was built
     * with) and writes "(n)" on that list's filter menu row, or an empty string when none are
     * selected; for example, two selected items show "(2)". The location (0) and reservation type
     * (7) dialogs have no row in this menu. Every row is then refreshed at once.
     */
    @Override
    public void onDismissFilter(int position) {
        int numberSelectuibled = 0;
        switch (position) {
            case 0:
                for (MSListAdapter.MSItemSeleted itemSeleted : listUbicacion) {
                    if (((MSItemFilter) itemSeleted).isSeleted()) {
                        numberSelectuibled++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(position)).setCount(numberSelectuibled != 0 ? "(" + String.valueOf(numberSelectuibled) + ")" : "");
                break;
            case 1:
                for (MSListAdapter.MSItemSeleted itemSeleted : listDistritos) {
                    if (((MSItemFilter) itemSeleted).isSeleted()) {
                        numberSelectuibled++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(6)).setCount(numberSelectuibled != 0 ? "(" + String.valueOf(numberSelectuibled) + ")" : "");
                break;
            case 2:
                for (MSListAdapter.MSItemSeleted itemSeleted : listcomida) {
                    if (((MSItemFilter) itemSeleted).isSeleted()) {
                        numberSelectuibled++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(5)).setCount(numberSelectuibled != 0 ? "(" + String.valueOf(numberSelectuibled) + ")" : "");
                break;
            case 3:
                for (MSListAdapter.MSItemSeleted itemSeleted : listPuntos) {
                    if (((MSItemFilter) itemSeleted).isSeleted()) {
                        numberSelectuibled++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(3)).setCount(numberSelectuibled != 0 ? "(" + String.valueOf(numberSelectuibled) + ")" : "");
                break;
            case 4:
                for (MSListAdapter.MSItemSeleted itemSeleted : listDisponibilidad) {
                    if (((MSItemFilter) itemSeleted).isSeleted()) {
                        numberSelectuibled++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(1)).setCount(numberSelectuibled != 0 ? "(" + String.valueOf(numberSelectuibled) + ")" : "");
                break;
            case 5:
                for (MSListAdapter.MSItemSeleted itemSeleted : listStart) {
                    if (((MSItemFilter) itemSeleted).isSeleted()) {
                        numberSelectuibled++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(2)).setCount(numberSelectuibled != 0 ? "(" + String.valueOf(numberSelectuibled) + ")" : "");
                break;
            case 6:
                for (MSListAdapter.MSItemSeleted itemSeleted : listPrecios) {
                    if (((MSItemFilter) itemSeleted).isSeleted()) {
                        numberSelectuibled++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(4)).setCount(numberSelectuibled != 0 ? "(" + String.valueOf(numberSelectuibled) + ")" : "");
                break;
            case 7:
                for (MSListAdapter.MSItemSeleted itemSeleted : listReserva) {
                    if (((MSItemFilter) itemSeleted).isSeleted()) {
                        numberSelectuibled++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(position - 1)).setCount(numberSelectuibled != 0 ? "(" + String.valueOf(numberSelectuibled) + ")" : "");
                break;
            case 8:
                for (MSListAdapter.MSItemSeleted itemSeleted : listDiscount) {
                    if (((MSItemFilter) itemSeleted).isSeleted()) {
                        numberSelectuibled++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(0)).setCount(numberSelectuibled != 0 ? "(" + String.valueOf(numberSelectuibled) + ")" : "");
                break;
            default:
                break;
        }
        // All rows are rebound at once, whereas clear-all notifies each row on its own.
        filterAdapter.notifyDataSetChanged();
    }


    private void refreshLocalesFilter() {
        // These assignments share the same list objects, not copies, so the result screen reads
        // the current selections from MesaApp, along with the menu rows and their counts.
        MesaApp.getInstance().listUbicacion = listUbicacion;
        MesaApp.getInstance().listPuntos = listPuntos;
        MesaApp.getInstance().listDisponibilidad = listDisponibilidad;
        MesaApp.getInstance().listDiscount = listDiscount;
        MesaApp.getInstance().listDistritos = listDistritos;
        MesaApp.getInstance().listcomida = listcomida;
        MesaApp.getInstance().listStars = listStart;
        MesaApp.getInstance().listPrecios = listPrecios;
        MesaApp.getInstance().listReserva = listReserva;
        MesaApp.getInstance().itemsFilter = filterAdapter.getItems();
        Intent intent = new Intent(MSMainReservationActivity.this, FiltroMainActivity.class);
        // Sends the locals just fetched by LocalXFilter, in server or database order.
        intent.putExtra("pe.selriza.extras.EXTRA_FILTRO", mFilter);
        startActivity(intent);
    }

    /**
     * Stores the list that the search menu item passes to MSKatSearchActivity.
     */
    public void setCategoriaNetflix(ArrayList<CategoriaNetflix> categoriaNetflix) {
        this.mCategoriaNetflix = categoriaNetflix;
    }

    /**
     * Logs a refresh event, then casts mCurrentFragment. The cast throws if the current fragment
     * is not an MSHomeOnlineFragment.
     */
    public void refreshNetflix() {
        MesaApp.firebaseTracking("main", "refresh", "Netflix");
        ((MSHomeOnlineFragment)mCurrentFragment).loadNetflix();
    }


    /**
     * Compares locals by name using a default-locale Collator at PRIMARY strength, which ignores
     * case and accent differences. For example, "Café" and "CAFE" compare as equal.
     * Collections.sort is stable, so locals with equal names keep their order from mFilter.
     */
    private class LocalComparator implements Comparator<Local> {
        private Collator collator;

        public LocalComparator() {
            collator = Collator.getInstance(Locale.getDefault());
            collator.setStrength(Collator.PRIMARY);
        }

        @Override
        public int compare(Local lhs, Local rhs) {
            // Names are upper-cased in the default locale before comparing.
            String str1 = lhs.getNombre().toUpperCase(Locale.getDefault());
            String str2 = rhs.getNombre().toUpperCase(Locale.getDefault());

            return collator.compare(str1, str2);

        }
    }

    /**
     * Returns the activity itself, so dialogs, toasts and adapters get an activity context rather
     * than the application context.
     */
    private Context getContext() {
        return MSMainReservationActivity.this;
    }
}
