/*
 * Runs the main reservation home screen: it loads startup data, shows banners, and manages a side
 * panel of restaurant filters plus a drawer menu. setupView does the startup work in a fixed
 * order. It builds the default banner, then the toolbar, loader, tabs and drawer. It then asks the
 * loader presenter for main data, which ends in openHome, and builds the filter groups and their
 * panel rows. Last, it requests banners for the saved country and may prompt for a birthdate. Each
 * filter group is a list of MSItemFilter entries whose selected flags are the filter state;
 * FilterDialog edits them, onDismissFilter counts them into the panel rows, and Apply runs
 * LocalXFilter to turn them into a query and open the result screen. Banner taps, menu taps and
 * toolbar actions each dispatch on a type or id value to other screens.
 */
package pe.selriza.app.ui.activity.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;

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
import pe.selriza.app.domain.MSMenuItem;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.domain.banner.MSBannerCustom;
import pe.selriza.app.io.database.MSDataBaseInteractor;
import pe.selriza.app.io.database.domain.distrito.MSDistrito;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.io.database.domain.tipocomida.MSTipoComida;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.BannerPresenter;
import pe.selriza.app.presenter.LoaderBDPresenter;
import pe.selriza.app.presenter.LocalsPresenter;
import pe.selriza.app.ui.activity.MSSocialActivity;
import pe.selriza.app.ui.activity.MSUpdateBirthdateActivity;
import pe.selriza.app.ui.activity.account.MSAccountMenuActivity;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.experience.MSMainExperienceActivity;
import pe.selriza.app.ui.activity.main.reservation.MSMainTabMenuBetaActivity;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.activity.notification.MSNotificationActivity;
import pe.selriza.app.ui.activity.qr.QRCaptureActivity;
import pe.selriza.app.ui.activity.search.MSKatSearchActivity;
import pe.selriza.app.ui.adapter.MSFilterAdapter;
import pe.selriza.app.ui.adapter.MSListAdapter;
import pe.selriza.app.ui.adapter.main.MSListPaisAdapter;
import pe.selriza.app.ui.adapter.main.MSMenuAdapter;
import pe.selriza.app.ui.fragment.main.reservation.MSHomeOnlineBetaFragment;
import pe.selriza.app.ui.view.FilterDialog;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.IBannerView;
import pe.selriza.app.ui.viewmodel.ILoaderBDView;
import pe.selriza.app.ui.viewmodel.ILocalsView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.app.menu.FiltroActivity;
import pe.selriza.client.app.menu.FiltroMainActivity;
import pe.selriza.client.app.menu.MisPuntosActivity;
import pe.selriza.client.app.menu.MisPuntosGratisActivity;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.Coleccion;
import pe.selriza.server.model.Distrito;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.TipoComida;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.Data;
import pe.selriza.server.model.group.DataPais;

/**
 * Acts as the view for three presenters (locals, loader, banners) and as the listener for the
 * filter rows, filter dialogs, drawer menu rows and home fragment banners. The filter selections
 * live in the eight lists below and persist for the life of the activity. Clearing only unselects
 * their items and never replaces the lists, so a dialog that was given a list keeps editing the
 * same objects.
 */
public class MSMainHomeBetaActivity extends MSMainTabMenuBetaActivity implements ILoaderBDView,ILocalsView,IBannerView, MSFilterAdapter.OnItemMenuFilterClickListener,FilterDialog.OnListenerFilter,MSMenuAdapter.OnItemMenuClickListener,MSHomeOnlineBetaFragment.OnBannerListener{
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.drawerLayout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.btnClearAll)
    public Button btnClearAll;
    @BindView(R.id.btnAplicar)
    public Button btnAplicar;
    @BindView(R.id.recyclerViewFilter)
    public RecyclerView recyclerViewFilter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Category list handed to the search screen from the toolbar. Only the public setter near the
     * end assigns it, so it stays null until that setter is called.
     */
    private ArrayList<CategoriaNetflix> mCategoriaNetflix;
    private Data mData;
    /**
     * Created in setupLoader; startLoading and stopLoading check it for null, so a call made
     * before setupLoader does nothing.
     */
    private Dialog mProgress;
    private LocalsPresenter localsPresenter;
    private LoaderBDPresenter loaderPresenter;
    /**
     * Values compared against a banner's main-menu field when the banner type is "4" in
     * onBannerSeleted. Each value opens one account screen, for example "3" opens the points
     * screen.
     */
    public static final String BANNER_MI_CUENTA_VALUE = "1";
    public static final String BANNER_MI_RESERVA_VALUE = "2";
    public static final String BANNER_MIS_PUNTOS_VALUE = "3";
    public static final String BANNER_PUNTOS_GRATIS_VALUE = "4";
    public static final String BANNER_NOTIFICACIONES_VALUE = "5";
    public static final String BANNER_AMIGOS_VALUE = "6";
    /**
     * Filled by PaisTask on its worker thread and read by openDialog after the task's
     * onPostExecute returns "1".
     */
    private ArrayList<MSCountry> mPaises;
    /**
     * Cache for getPais; it holds the country last read from the session store.
     */
    private MSCountry mPais;
    /**
     * Kept as a field so the country-selection callback can dismiss the same dialog that
     * openDialog created.
     */
    private Dialog dialogPais;
    private boolean mShowDialogError;
    /**
     * Result of the last Apply: either the server's filtered locals or every local in the
     * database. It is passed whole as an extra to the filter result screen.
     */
    private ArrayList<Local> mFilter;

    ///filter
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Holds the eight panel rows in the order built by initFilter. onDismissFilter and the clear
     * button address rows by index, so that order must not change without updating both.
     */
    private MSFilterAdapter filterAdapter;
    private MSMenuAdapter menuAdapter;
    /**
     * Districts read once from the app database; once set, later resets reuse this list instead of
     * reading the database again.
     */
    private ArrayList<Distrito> mDistritos;
    private ArrayList<TipoComida> mTiposComida;

    /**
     * Each list is one filter group, built on first use by its init method with a fixed group
     * number: 1 location, 2 points, 3 availability, 4 districts, 5 food, 7 stars, 8 prices, 10
     * reservation type.
     */
    ArrayList<MSListAdapter.MSItemSeleted> listUbicacion;
    ArrayList<MSListAdapter.MSItemSeleted> listPuntos;
    ArrayList<MSListAdapter.MSItemSeleted> listDisponibilidad;
    ArrayList<MSListAdapter.MSItemSeleted> listDistritos;
    ArrayList<MSListAdapter.MSItemSeleted> listcomida;
    ArrayList<MSListAdapter.MSItemSeleted> listStart;
    ArrayList<MSListAdapter.MSItemSeleted> listPrecios;
    ArrayList<MSListAdapter.MSItemSeleted> listReserva;

    /**
     * Created lazily by getBannerPresenter; the same instance is used for every banner request.
     */
    private BannerPresenter bannerPresenter;
    /**
     * Banner list shown by the home fragment. It starts with only the default banner and is
     * replaced in onSuccesBanners.
     */
    ArrayList<MSBanner> banners;

    @Override
    protected LocalsPresenter getPresenter() {
        if(localsPresenter == null){
            localsPresenter = new LocalsPresenter(this,new LocalIteractor());
        }
        return localsPresenter;
    }

    /**
     * Lazily creates the presenter that loads main data into the local database; loadBDProcess
     * goes through it.
     */
    public LoaderBDPresenter getLoaderPresenter() {
        if (loaderPresenter==null){
            loaderPresenter = new LoaderBDPresenter(this,new LocalIteractor());
        }
        return loaderPresenter;
    }

    private BannerPresenter getBannerPresenter(){
        if (bannerPresenter==null){
            bannerPresenter = new BannerPresenter(this,new PickupIteractor());
        }
        return bannerPresenter;
    }

    /**
     * If validationVersion reports false, none of the screen is built. The order matters. The
     * banner list must exist before loadBannerDefault adds to it. The loader must be created
     * before loadMainDataBD can show it. loadMainDataBD ends in openHome, which reads the banner
     * list.
     */
    @Override
    protected void setupView() {
        super.setupView();
        if(validationVersion()){
            banners = new ArrayList<>();
            // Adds the built-in banner so the home fragment has something to show before, or
            // without, a server response.
            loadBannerDefault();
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            // Records the reservation option as the last option used in the session.
            SessionStore.getInstance(MesaApp.getContext()).setLastOption(SessionStore.MSLatOption.MS_RESERVATION.getStringType());
            setupLoader();
            loadBadge();
            initView();
            initNavegationMenu();
            // Through loadBDProcess this calls onSuccesMainProcess(TRUE), which opens the home
            // fragment right away.
            loadMainDataBD();
            initListener();
            initDataFilter();
            initFilter();
            initMenu();
            // Banners are requested only when a country is known; otherwise only the default
            // banner is ever shown.
            if (getPais() != null) {
                getBannerPresenter().getBanners(SessionStore.getInstance(MesaApp.getContext()).getToken(), Utils.getIdioma(), getPais().getAbreviacion());
            }
            // May open the birthdate screen; the boolean result is not used here.
            loadPopup();
        }
    }
    /**
     * Reads the country from the session store until a non-null one is found and caches it from
     * then on; while the session has none, every call reads the store again.
     */
    private MSCountry getPais() {
        if (mPais==null){
            mPais = SessionStore.getInstance(MesaApp.getContext()).getCountry();
        }
        return mPais;
    }
    @Override
    protected Data getMyData() {
        return mData;
    }
    /**
     * Builds the startup request fields in one of three ways. With a saved country it sends
     * country code, token, app version and language, plus coordinates when a position is known.
     * With no country and no position it defers to loadServiceMain. With no country but a position
     * it sends coordinates, token, version and language. Every branch ends in loadBDProcess.
     */
    private void loadMainDataBD(){
        HashMap<String, String> mapFields = new HashMap<>();
        SessionStore sessionStore = SessionStore.getInstance(MesaApp.getContext());
        // A null current location leaves the app-wide position untouched, so an earlier known
        // position still gets sent.
        LatLng latLng = MesaApp.getInstance().getLocationInAppPresenter().getCurrentLocation();
        if(latLng != null){
            MesaApp.getInstance().positionUser = latLng;
        }
        MSCountry country = SessionStore.getInstance(MesaApp.getContext()).getCountry();
        if(country != null){
            mapFields.put("codigoPais",country.getAbreviacion());
            mapFields.put("token",sessionStore.getToken());
            mapFields.put("versionApp",Utils.getVersionName(MesaApp.getContext()));
            mapFields.put("idioma",Utils.getIdioma());
            // The position is checked again because it may still be null even after the update
            // above.
            if(MesaApp.getInstance().positionUser != null) {
                mapFields.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
                mapFields.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
            }
            loadBDProcess(mapFields);
        }else {
            if(MesaApp.getInstance().positionUser == null){
                Log.i("log","positionUser = null");
                // positionUser is null on this path, so loadServiceMain's own position check fails
                // and its map holds only token, version and language.
                loadServiceMain();
            }else{
                mapFields.put("latitud",String.valueOf(MesaApp.getInstance().positionUser.latitude));
                mapFields.put("longitud",String.valueOf(MesaApp.getInstance().positionUser.longitude));
                mapFields.put("token",sessionStore.getToken());
                mapFields.put("versionApp",Utils.getVersionName(MesaApp.getContext()));
                mapFields.put("idioma",Utils.getIdioma());
                loadBDProcess(mapFields);
            }
        }
    }
    /**
     * Builds the request fields without a country code. Coordinates are added only when the
     * app-wide position is set.
     */
    private void loadServiceMain(){
        HashMap<String, String> mapFields = new HashMap<>();
        if(MesaApp.getInstance().positionUser != null) {
            Log.i("log","positionUser no null");
            mapFields.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
            mapFields.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
        }
        mapFields.put("token",SessionStore.getInstance(MesaApp.getContext()).getToken());
        mapFields.put("versionApp",Utils.getVersionName(MesaApp.getContext()));
        mapFields.put("idioma",Utils.getIdioma());
        loadBDProcess(mapFields);
    }
    /**
     * Starts the presenter's main-data process with the given fields. It then reports success with
     * a constant TRUE, so openHome runs as soon as the presenter call returns, whatever the
     * presenter reports later.
     */
    public void loadBDProcess(HashMap<String, String> hashFields){
        getLoaderPresenter().getMainInitInBDProcess(hashFields);
        onSuccesMainProcess(Boolean.TRUE);
    }
    /**
     * Builds the eight side-panel rows with empty count labels. Their index order (0 discount, 1
     * availability, 2 rated, 3 points, 4 prices, 5 food, 6 reservation, 7 districts) is the order
     * that onItemClickFilterPosition and onDismissFilter depend on.
     */
    public void initFilter(){
        ArrayList<MSMenuFilter> list = new ArrayList<>();
        list.add(new MSMenuFilter(getString(R.string.principal_discount),""));
        list.add(new MSMenuFilter(getString(R.string.filter_disponibilidad),""));
        list.add(new MSMenuFilter(getString(R.string.filter_valorados),""));
        list.add(new MSMenuFilter(getString(R.string.filter_puntos),""));
        list.add(new MSMenuFilter(getString(R.string.filter_precios),""));
        list.add(new MSMenuFilter(getString(R.string.filter_comida),""));
        list.add(new MSMenuFilter(getString(R.string.filter_reserva),""));
        list.add(new MSMenuFilter(getString(R.string.filter_distritos),""));
        filterAdapter = new MSFilterAdapter(this, list);
        recyclerViewFilter.setAdapter(filterAdapter);
        filterAdapter.setListener(this);
        recyclerViewFilter.setHasFixedSize(true);
        recyclerViewFilter.setLayoutManager(new LinearLayoutManager(getContext()));
    }
    /**
     * Tints the home tab icon and label as the selected tab and routes each bottom tab frame to
     * the matching navigation method.
     */
    public void initView(){
        imgHome.setColorFilter(ContextCompat.getColor(getContext(),R.color.pink));
        txtHome.setTextColor(ContextCompat.getColor(getContext(),R.color.pink));
        frTogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTakeOut();
            }
        });
        frExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExperience();
            }
        });
        frHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHome();
            }
        });
        frReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReviews();
            }
        });
        frNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNews();
            }
        });
        // Sets the toolbar as the action bar with an empty title, the same as setupView does
        // before calling this method.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
    }
    /**
     * Links the toolbar's navigation icon to the drawer layout. syncState makes the icon match
     * whether the drawer is currently open.
     */
    public void initNavegationMenu(){
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                   /* Activity */
                drawerLayout,           /* DrawerLayout object */
                toolbar,                /* nav drawer image to replace 'Up' caret */
                R.string.open,          /* "open drawer" description for accessibility */
                R.string.close) {       /* "close drawer" description for accessibility */

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }
    /**
     * On the first call each group is built; on later calls, such as from the clear button, each
     * existing group only has its items unselected.
     */
    public void initDataFilter(){
        initFilterDistrito();
        initFilterComida();
        initFilterUbicacion();
        initFilterPuntos();
        initFilterDisponibilidad();
        initStart();
        initPrecios();
        initReserva();
    }
    /**
     * Builds the drawer menu rows in display order. The third value of each item matches a case
     * label in onItemClickPosition, for example 9 for logout and 13 for the pickup screen.
     */
    public void initMenu(){
        ArrayList<MSMenuItem> list = new ArrayList<>();
        list.add(new MSMenuItem(getString(R.string.action_menu_cuenta),R.drawable.ic_menu_account,1));
        list.add(new MSMenuItem(getString(R.string.action_menu_reservas),R.drawable.ic_menu_reservation,2));
        list.add(new MSMenuItem(getString(R.string.action_menu_experience),R.drawable.ic_experience_bottom,12));
        list.add(new MSMenuItem(getString(R.string.action_menu_togo),R.drawable.ico_tab_togo_new,13));
        list.add(new MSMenuItem(getString(R.string.action_menu_puntos_gratis),R.drawable.ic_menu_free_points,5));
        list.add(new MSMenuItem(getString(R.string.action_menu_puntos),R.drawable.ic_menu_owner_points,4));
        list.add(new MSMenuItem(getString(R.string.action_menu_notificaciones),R.drawable.ic_menu_notifications,7));
        list.add(new MSMenuItem(getString(R.string.amigos),R.drawable.ic_menu_friends,6));
        list.add(new MSMenuItem(getString(R.string.action_menu_compartir),R.drawable.ic_menu_new_share,8));
        list.add(new MSMenuItem(getString(R.string.action_menu_chat),R.drawable.ic_menu_help,11));
        list.add(new MSMenuItem(getString(R.string.logout),R.drawable.ic_power_settings_new_black_24dp,9));
        Usuario usuario = SessionStore.getInstance(getContext()).getUsuario();
        // The adapter is also given the session user and the saved country.
        menuAdapter = new MSMenuAdapter(this,list,usuario,SessionStore.getInstance(MesaApp.getContext()).getCountry());
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
    /**
     * Four fixed cities with ids "1" to "4" in group 1. On later calls only their selected flags
     * are cleared.
     */
    private void initFilterUbicacion() {
        if (listUbicacion==null){
            listUbicacion = new ArrayList<>();
            listUbicacion.add(new MSItemFilter("Lima", 1,"1"));
            listUbicacion.add(new MSItemFilter("Cusco", 1,"2"));
            listUbicacion.add(new MSItemFilter("Trujillo", 1,"3"));
            listUbicacion.add(new MSItemFilter("Chiclayo", 1,"4"));
        }else {
            for (MSListAdapter.MSItemSeleted item: listUbicacion) {
                item.setSeleted(false);
            }
        }
    }
    /**
     * The ids run "1", "3", "2" in display order, so the id sent to the server does not follow row
     * position. The points dialog allows only one choice, and its id is sent as a single string.
     */
    private void initFilterPuntos() {
        if (listPuntos==null){
            listPuntos = new ArrayList<>();
            listPuntos.add(new MSItemFilter(getString(R.string.filter_puntos_1000), 2,"1"));
            listPuntos.add(new MSItemFilter(getString(R.string.filter_puntos_500), 2,"3"));
            listPuntos.add(new MSItemFilter(getString(R.string.filter_puntos_100), 2,"2"));
        }else {
            for (MSListAdapter.MSItemSeleted item: listPuntos) {
                item.setSeleted(false);
            }
        }
    }
    /**
     * Two choices, ids "1" and "2", in group 3; the selected ids are sent under "anticipacion".
     */
    private void initFilterDisponibilidad() {
        if (listDisponibilidad==null){
            listDisponibilidad = new ArrayList<>();
            listDisponibilidad.add(new MSItemFilter(getString(R.string.filter_inmediata), 3,"1"));
            listDisponibilidad.add(new MSItemFilter(getString(R.string.filter_todas), 3,"2"));
        }else {
            for (MSListAdapter.MSItemSeleted item: listDisponibilidad) {
                item.setSeleted(false);
            }
        }

    }
    /**
     * Converts each database district into a Distrito, parsing its id as an integer. A non-numeric
     * id would throw NumberFormatException. Each filter item then stores the id back as a string,
     * for example district 12 becomes id "12" in group 4.
     */
    private void initFilterDistrito() {

        if (mDistritos==null){
            ArrayList<Distrito> distritos = new ArrayList<>();
            ArrayList<MSDistrito> dbDistritos = new ArrayList<>(MesaApp.getInstance().getAppDatabase().distritoDao().loadDistrito());
            for (MSDistrito item : dbDistritos) {
                distritos.add(new Distrito(Integer.parseInt(item.id),item.nombre,item.imagen));
            }
            mDistritos = distritos;
        }

        if (listDistritos==null){
            listDistritos = new ArrayList<>();
            for (Distrito item: mDistritos) {
                listDistritos.add(new MSItemFilter(item.getNombre(), 4,String.valueOf(item.getId())));
            }
        }else {
            for (MSListAdapter.MSItemSeleted item: listDistritos) {
                item.setSeleted(false);
            }
        }

    }
    private void initFilterComida() {

        // Food types are read from the app database only while the cached list is null, and their
        // ids are parsed the same way as districts.
        if (mTiposComida==null){
            ArrayList<TipoComida> tiposComida = new ArrayList<>();
            ArrayList<MSTipoComida> dbTiposComidas = new ArrayList<>(MesaApp.getInstance().getAppDatabase().tipoComidaDao().loadTipoComida());
            for (MSTipoComida item : dbTiposComidas) {
                tiposComida.add(new TipoComida(Integer.parseInt(item.id),item.nombre,item.imagen));
            }
            mTiposComida = tiposComida;
        }

        if (listcomida==null){
            listcomida = new ArrayList<>();
            if(mTiposComida != null){
                for (TipoComida item: mTiposComida) {
                    listcomida.add(new MSItemFilter(item.getNombre(), 5,String.valueOf(item.getId())));
                }
            }
        }else {
            for (MSListAdapter.MSItemSeleted item: listcomida) {
                item.setSeleted(false);
            }
        }

    }
    /**
     * The loop runs for i = 0, 1, 2, giving star values 5, 4 and 3. Each value is used as both the
     * label and the id, so choosing 5 and 4 sends ranking ["5", "4"].
     */
    private void initStart() {
        if (listStart==null){
            listStart = new ArrayList<>();
            for (int i=0; i<3; i++){
                int value = 5-i;
                listStart.add(new MSItemFilter(value+"", 7,value+""));
            }
        }else {
            for (MSListAdapter.MSItemSeleted item: listStart) {
                item.setSeleted(false);
            }
        }
    }
    /**
     * Price levels use the same symbol string as label and id, so a selection sends the symbols
     * themselves under "precio".
     */
    private void initPrecios() {
        if (listPrecios==null){
            listPrecios = new ArrayList<>();
            listPrecios.add(new MSItemFilter("$$$$", 8,"$$$$"));
            listPrecios.add(new MSItemFilter("$$$", 8,"$$$"));
            listPrecios.add(new MSItemFilter("$$", 8,"$$"));
        }else {
            for (MSListAdapter.MSItemSeleted item: listPrecios) {
                item.setSeleted(false);
            }
        }
    }
    /**
     * Online is id "1" and phone is id "2". This single-choice group is sent under "tipo_reserva".
     */
    private void initReserva() {
        if (listReserva==null){
            listReserva = new ArrayList<>();
            listReserva.add(new MSItemFilter(getString(R.string.filter_reserva_online), 10,String.valueOf(1)));
            listReserva.add(new MSItemFilter(getString(R.string.filter_reserva_telefono), 10,String.valueOf(2)));
        }else {
            for (MSListAdapter.MSItemSeleted item: listReserva) {
                item.setSeleted(false);
            }
        }
    }
    /**
     * Clear unselects every group and blanks every row count, notifying each row, but runs no
     * search. Apply closes the drawers and starts the background filter query.
     */
    public void initListener() {
        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initDataFilter already resets districts and food; the two calls after it find
                // those lists present and only unselect them again.
                initDataFilter();
                initFilterDistrito();
                initFilterComida();
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    MSMenuFilter item = (MSMenuFilter) filterAdapter.getItems().get(i);
                    item.setCount("");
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
    /**
     * Closing the drawers first keeps the panel from staying open under the progress dialog and
     * the result screen.
     */
    private void onFilterService() {
        drawerLayout.closeDrawers();
        loadLocalesFilter();
    }
    private void loadLocalesFilter() {
        new LocalXFilter().execute();
    }
    /**
     * Runs the filter query off the UI thread. onPreExecute shows a progress dialog.
     * doInBackground reads the eight selection lists into a Bundle and returns "1" on success or
     * "" after a caught exception. onPostExecute dismisses the dialog and either opens the result
     * screen or shows a no-results alert.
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
            try {
                // Example: districts "3" and "7" plus 5 stars selected give distrito=["3","7"] and
                // ranking=["5"]. filtroAdded becomes true, so the server is queried with those
                // keys.
                Bundle mapaArgumentos = new Bundle();

                ArrayList<String> stringArrayListUbicacion = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted item: listUbicacion) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        stringArrayListUbicacion.add(filter.getIdFilter());
                    }
                }
                // Set by any group that contributes at least one value; it decides between a
                // server query and a full database read.
                boolean filtroAdded = false;
                if(stringArrayListUbicacion.size()>0) {
                    mapaArgumentos.putStringArrayList("ubicacion", stringArrayListUbicacion);
                    filtroAdded = true;
                }

                // Single-value group: if more than one item were selected, the last one in list
                // order would win.
                String stringUbicacionPuntos = "";
                for (MSListAdapter.MSItemSeleted item: listPuntos) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        stringUbicacionPuntos = filter.getIdFilter();
                    }
                }
                if(stringUbicacionPuntos.length() > 0) {
                    mapaArgumentos.putString("puntos", stringUbicacionPuntos);
                    filtroAdded = true;
                }

                ArrayList<String> stringUbicacionDisponibilidad = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted item: listDisponibilidad) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        stringUbicacionDisponibilidad.add(filter.getIdFilter());
                    }
                }
                if(stringUbicacionDisponibilidad.size()>0) {
                    mapaArgumentos.putStringArrayList("anticipacion", stringUbicacionDisponibilidad);
                    filtroAdded = true;
                }

                ArrayList<String> stringArrayListDistrito = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted item: listDistritos) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        stringArrayListDistrito.add(filter.getIdFilter());
                    }
                }
                if(stringArrayListDistrito.size()>0) {
                    mapaArgumentos.putStringArrayList("distrito", stringArrayListDistrito);
                    filtroAdded = true;
                }

                ArrayList<String> stringArrayListcomida = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted item: listcomida) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        stringArrayListcomida.add(filter.getIdFilter());
                    }
                }
                if(stringArrayListcomida.size()>0) {
                    mapaArgumentos.putStringArrayList("cocina", stringArrayListcomida);
                    filtroAdded = true;
                }

                ArrayList<String> stringArrayListStart = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted item: listStart) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        stringArrayListStart.add(filter.getIdFilter());
                    }
                }
                if(stringArrayListStart.size()>0) {
                    mapaArgumentos.putStringArrayList("ranking", stringArrayListStart);
                    filtroAdded = true;
                }

                ArrayList<String> stringArrayListPrecio = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted item: listPrecios) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        stringArrayListPrecio.add(filter.getIdFilter());
                    }
                }
                if(stringArrayListPrecio.size()>0) {
                    mapaArgumentos.putStringArrayList("precio", stringArrayListPrecio);
                    filtroAdded = true;
                }

                // Same single-value rule as points; an empty string means no reservation type is
                // sent.
                String stringReserva = "";
                for (MSListAdapter.MSItemSeleted item: listReserva) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        stringReserva = filter.getIdFilter();
                    }
                }
                if(stringReserva.length() > 0) {
                    mapaArgumentos.putString("tipo_reserva", stringReserva);
                    filtroAdded = true;
                }

                if(filtroAdded){
                    // Session and app details are attached only when a server query is made.
                    mapaArgumentos.putString("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
                    mapaArgumentos.putString("versionApp",Utils.getVersionName(MesaApp.getContext()));
                    mapaArgumentos.putString("idioma",Utils.getIdioma());
                    Local[] locales = MainGateway.getLocalesXFilter(mapaArgumentos);
                    // The server's array is wrapped in a new ArrayList so it can be sent as a
                    // Serializable extra and its size logged.
                    mFilter = new ArrayList<>(Arrays.asList(locales));
                    Log.i("mFilter","mFilter ="+mFilter.size());
                    return "1";
                } else{
                    // With nothing selected, Apply still opens the result screen, listing every
                    // local stored in the database.
                    ArrayList<MSLocalAllRelation> localesDB = MSDataBaseInteractor.getAllLocalAllRelation();
                    mFilter = new ArrayList<>(localesDB.size());
                    for (MSLocalAllRelation l :localesDB) {
                        mFilter.add(l.getLocal());
                    }
                    return "1";
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (GatewayException e) {
                e.printStackTrace();
            }

            // Reached only after an IOException or GatewayException has been caught.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            dialogo.dismiss();
            // "1" opens the result screen using mFilter; any other result shows the no-results
            // message.
            if (result.equals("1")) {
                refreshLocalesFilter();
            }else if (result.equals("0")) {
                String mensaje = getString(R.string.no_resultados);

                new AlertDialog.Builder(MSMainHomeBetaActivity.this)
                        .setMessage(mensaje)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            }else {
                // Empties the result list so results from an earlier successful query are not
                // carried forward.
                mFilter = new ArrayList<>();
                String mensaje = getString(R.string.no_resultados);

                new AlertDialog.Builder(MSMainHomeBetaActivity.this)
                        .setMessage(mensaje)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            }
        }
    }
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }
    @Override
    public void setupLoader() {
        mProgress = new LoaderDialog(getContext());
    }
    @Override
    public void openHome() {
        super.openHome();
        if (mCurrentFragment instanceof MSHomeOnlineBetaFragment){
            MSHomeOnlineBetaFragment homeOnlineBetaFragment = (MSHomeOnlineBetaFragment)mCurrentFragment;
            homeOnlineBetaFragment.setBanners(banners);
            homeOnlineBetaFragment.setListener(this);
        }
    }

    @Override
    public void onSuccesMain(Data data) {
        if(data.getPendientes()!=null && data.getPendientes().size()>0){
            MesaApp.mReservaPendiente = (ClsReservaPendiente) data.getPendientes().get(0);
        }
        openHome();
    }

    @Override
    public void onSuccesMainProcess(Boolean response) {
        if(response){
            openHome();
        }
    }

    @Override
    public void onSuccesLocals(ArrayList<Local> localsResponse) {

    }

    @Override
    public void onTokenError() {
        SessionStore.getInstance(getContext()).clear();
        finish();
        Intent loginIntent = new Intent(getContext(), MainActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
    }

    @Override
    public void showErrorFinishDialog(String message) {
        MessageDialog.showMessageDialog(getContext(),"DINING APP",message,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void startLoading() {
        if(mProgress != null){
            mProgress.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mProgress !=null){
            mProgress.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search, list-filter and side-panel actions handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_menu_buscar:
                Intent buscarIntent = new Intent(this,MSKatSearchActivity.class);
                buscarIntent.putParcelableArrayListExtra("netflix",mCategoriaNetflix);
                startActivity(buscarIntent);
                return true;
            case R.id.action_menu_filtro:

                ArrayList<Local> localesDB = new ArrayList<>(MSDataBaseInteractor.getAllLocal());
                // Sorts with LocalComparator, so names that differ only in accents or case are
                // ordered as equals.
                Collections.sort(localesDB,new LocalComparator());
                Intent intentFiltro = new Intent(this, FiltroActivity.class);
                intentFiltro.putExtra("pe.selriza.extras.EXTRA_FILTRO",localesDB);
                startActivity(intentFiltro);
                return true;
            case R.id.action_menu_filter:
                if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showErrorDialog(String messsage) {
        MessageDialog.showMessageDialog(getContext(),messsage);
    }

    @Override
    public void onItemClickFilterPosition(int position) {
        switch (position + 1){
            case 0:
                onUbicacionFilter();
                break;
            case 8:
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
            case 7:
                onReservaFiltro();
                break;
        }
    }
    private void onUbicacionFilter() {
        // The second constructor argument is the dialog number that onDismissFilter later switches
        // on; 0 here updates row 0.
        FilterDialog dialog = new FilterDialog(getContext(), 0);
        dialog.setTitulo(getString(R.string.filter_ubicacion));
        dialog.setLista(listUbicacion);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }
    private void onUbicacionDistrito() {
        // Dialog number 1 makes onDismissFilter write the district count into row 7.
        FilterDialog dialog = new FilterDialog(getContext(), 1);
        dialog.setTitulo(getString(R.string.filter_distritos));
        dialog.setLista(listDistritos);
        dialog.setType(1);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }
    private void onTipoDeComida() {

        // Dialog number 2 makes onDismissFilter write the food count into row 5.
        FilterDialog dialog = new FilterDialog(getContext(), 2);
        dialog.setTitulo(getString(R.string.filter_comida));
        dialog.setLista(listcomida);
        dialog.setType(1);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }
    private void onUbicacionPuntos() {
        FilterDialog dialog = new FilterDialog(getContext(), 3);
        dialog.setTitulo(getString(R.string.filter_puntos));
        dialog.setLista(listPuntos);
        // setUnique(true) makes this a single-choice dialog, which matches the single string that
        // LocalXFilter sends for points.
        dialog.setUnique(true);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }
    private void onUbicacionDisponibilidad() {
        // Dialog number 4 makes onDismissFilter write the availability count into row 1.
        FilterDialog dialog = new FilterDialog(getContext(), 4);
        dialog.setTitulo(getString(R.string.filter_disponibilidad));
        dialog.setLista(listDisponibilidad);
        dialog.build();
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.show();
    }
    private void onStartComentario() {
        FilterDialog dialog = new FilterDialog(getContext(), 5);
        dialog.setTitulo(getString(R.string.filter_valorados));
        dialog.setLista(listStart);
        // setStart(true) is used only for the star-rating group; dialog number 5 updates row 2.
        dialog.setStart(true);
        dialog.build();
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.show();
    }
    private void onPrecio() {
        // Dialog number 6 makes onDismissFilter write the price count into row 4.
        FilterDialog dialog = new FilterDialog(getContext(), 6);
        dialog.setTitulo(getString(R.string.filter_precios));
        dialog.setLista(listPrecios);
        dialog.setType(1);
        dialog.build();
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.show();
    }
    private void onReservaFiltro() {
        FilterDialog dialog = new FilterDialog(getContext(), 7);
        dialog.setTitulo(getString(R.string.filter_reserva));
        dialog.setLista(listReserva);
        dialog.setType(1);
        // Single choice, like points, because LocalXFilter sends only one reservation type.
        dialog.setUnique(true);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }
    /**
     * Recounts the selections for the group whose dialog closed and shows the count in the side
     * panel. For example, 2 selected shows "(2)" and none shows an empty label. Dialog positions 1
     * to 7 write into the filter row that carries their label. Position 0 writes into row 0.
     */
    @Override
    public void onDismissFilter(int position) {
        int count = 0;
        String countString = "";
        switch (position){
            case 0:
                for (MSListAdapter.MSItemSeleted item: listUbicacion) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        count++;
                    }
                }
                if (count != 0){
                    countString = "("+String.valueOf(count)+")";
                }
                ((MSMenuFilter)filterAdapter.getItems().get(position)).setCount(countString);
                break;
            case 2:
                for (MSListAdapter.MSItemSeleted item: listcomida) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        count++;
                    }
                }
                if (count != 0){
                    countString = "("+String.valueOf(count)+")";
                }
                ((MSMenuFilter)filterAdapter.getItems().get(5)).setCount(countString);
                break;

            case 1:
                for (MSListAdapter.MSItemSeleted item: listDistritos) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        count++;
                    }
                }
                if (count != 0){
                    countString = "("+String.valueOf(count)+")";
                }
                ((MSMenuFilter)filterAdapter.getItems().get(7)).setCount(countString);
                break;
            case 3:
                for (MSListAdapter.MSItemSeleted item: listPuntos) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        count++;
                    }
                }
                if (count != 0){
                    countString = "("+String.valueOf(count)+")";
                }
                ((MSMenuFilter)filterAdapter.getItems().get(3)).setCount(countString);
                break;
            case 4:
                for (MSListAdapter.MSItemSeleted item: listDisponibilidad) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        count++;
                    }
                }
                if (count != 0){
                    countString = "("+String.valueOf(count)+")";
                }
                ((MSMenuFilter)filterAdapter.getItems().get(1)).setCount(countString);
                break;
            case 5:
                for (MSListAdapter.MSItemSeleted item: listStart) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        count++;
                    }
                }
                if (count != 0){
                    countString = "("+String.valueOf(count)+")";
                }
                ((MSMenuFilter)filterAdapter.getItems().get(2)).setCount(countString);
                break;
            case 6:
                for (MSListAdapter.MSItemSeleted item: listPrecios) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        count++;
                    }
                }
                if (count != 0){
                    countString = "("+String.valueOf(count)+")";
                }
                ((MSMenuFilter)filterAdapter.getItems().get(4)).setCount(countString);
                break;
            case 7:
                for (MSListAdapter.MSItemSeleted item: listReserva) {
                    MSItemFilter filter = (MSItemFilter) item;
                    if (filter.isSeleted()){
                        count++;
                    }
                }
                if (count != 0){
                    countString = "("+String.valueOf(count)+")";
                }
                ((MSMenuFilter)filterAdapter.getItems().get(6)).setCount(countString);
                break;
        }

        // One row's label has changed, but the whole adapter is refreshed.
        filterAdapter.notifyDataSetChanged();

    }
    @Override
    public void onItemClickPosition(int position) {
        switch (position){
            case 1:
                MesaApp.firebaseTracking("Menu","Mi cuenta","Ver");
                openMenuMyAccount();
                break;
            case 2:
                MesaApp.firebaseTracking("Menu","Mis reservas","Ver");
                openMenuMyReservations();
                break;
            case 3:
                // Without camera permission only the permission request (code 802) is made here;
                // the scanner opens on a tap made once permission is granted.
                if (ContextCompat.checkSelfPermission(MSMainHomeBetaActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MSMainHomeBetaActivity.this, new String[]{Manifest.permission.CAMERA}, 802);
                } else {
                    Intent intent = new Intent(MSMainHomeBetaActivity.this, QRCaptureActivity.class);
                    MesaApp.firebaseTracking("Menu","QR","Ver");
                    startActivity(intent);
                }
                break;
            case 4:
                MesaApp.firebaseTracking("Menu","Mis puntos","Ver");
                openMenuMyPoints();
                break;
            case 5:
                MesaApp.firebaseTracking("Menu","Gana Puntos Gratis","Ver");
                openMenuEarnFree();
                break;
            case 6:
                MesaApp.firebaseTracking("Menu","Amigos","Ver");
                openMenuFriend();
                break;
            case 7:
                MesaApp.firebaseTracking("Menu","Notificaciones","Ver");
                openMenuNotification();
                break;
            case 8:
                // Sends a plain-text share through the system chooser, with a fixed subject and
                // link text.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(Intent.EXTRA_SUBJECT, "Dining App");
                share.putExtra(Intent.EXTRA_TEXT, "http://dining.example/apps.php");
                MesaApp.firebaseTracking("Menu","Compartir","Ver");
                startActivity(Intent.createChooser(share, "Dining App"));
                break;
            case 9:
                MesaApp.firebaseTracking("Menu","Cerrar sesion","Click");
                // One listener serves both buttons. Positive clears both image loader caches and
                // the session, then restarts the login screen in a cleared task. Negative only
                // dismisses the dialog.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ImageLoader.getInstance().clearDiskCache();
                                ImageLoader.getInstance().clearMemoryCache();

                                SessionStore.getInstance(getContext()).clear();

                                finish();
                                Intent loginIntent = new Intent(getContext(), MainActivity.class);
                                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(loginIntent);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(MSMainHomeBetaActivity.this, R.style.AppCompatAlertDialogStyle)
                        .setMessage(getString(R.string.confirmar_logout))
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_positive, listener)
                        .setNegativeButton(R.string.dialog_negative, listener).show();
                break;
            case 11:
                SessionStore.getInstance(this).getUsuario();
                break;
            case 12:
                MesaApp.firebaseTracking("Menu","Experiencia","Ver");
                openMenuExperience();
                break;
            case 13:
                MesaApp.firebaseTracking("Menu","Togo","Ver");
                openMenuTogo();
                break;
        }
    }

    @Override
    public void onChangeCountry() {
        new PaisTask().execute();
    }

    /**
     * A non-empty response replaces the banner list outright. An empty one resets the list to
     * only the default banner. The home fragment is updated only if it is the one showing at
     * the moment.
     */
    @Override
    public void onSuccesBanners(ArrayList<MSBanner> response) {
        Log.i("loglog","onSuccesBanners");
        if (response.size()>0){
            banners = response;
        }else {
            banners = new ArrayList<>();
            loadBannerDefault();
        }

        if (mCurrentFragment instanceof MSHomeOnlineBetaFragment){
            Log.i("loglog","MSHomeOnlineBetaFragment");
            ((MSHomeOnlineBetaFragment)mCurrentFragment).setBanners(banners);
        }
    }

    @Override
    public void onSuccesBannerCustom(ArrayList<MSBannerCustom> response) {

    }

    @Override
    public void onSuccesUpdate() {

    }

    @Override
    public void onBannerSeleted(MSBanner banner) {

        if(banner.getType().compareTo("1") == 0) {
            // The default banner is type "1" with menu "1", so tapping it lands on this branch and
            // changes nothing.
            if (banner.getMainMenu().compareTo("1") == 0) {
                // Option "1" keeps the user on this screen
            } else if (banner.getMainMenu().compareTo("2") == 0) {
                goToTakeOut();
            } else if (banner.getMainMenu().compareTo("3") == 0) {
                openReviews();
            } else if (banner.getMainMenu().compareTo("4") == 0) {
                openNews();
            } else if (banner.getMainMenu().compareTo("5") == 0) {
                openExperience();
            } else if (banner.getMainMenu().compareTo("6") == 0) {
                goToDelivery();
            }
        }else if(banner.getType().compareTo("2") == 0){
            // The collection id must be numeric or parseInt throws. The collection is built with
            // an empty name, so the tracking event logs an empty name.
            Coleccion coleccion = new Coleccion(Integer.parseInt(banner.getCollectionId()),"");
            Intent cIntent = new Intent(this, LocalesColeccionActivity.class);
            cIntent.putExtra("pe.selriza.extras.EXTRA_COLECCION", coleccion);
            MesaApp.firebaseTracking("Inicio",coleccion.getNombre(),"Colecciones-banner");
            startActivity(cIntent);
        } else if(banner.getType().compareTo("3") == 0) {
            // Type "3" reuses the collection-id field as the local id, again parsed as an integer.
            Local local = new Local(Integer.parseInt(banner.getCollectionId()),"");
            Intent intentLocal = new Intent(MesaApp.getContext(), LocalActivity.class);
            intentLocal.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
            MesaApp.firebaseTracking("Inicio",local.getNombre(),"Ver Perfil-banner");
            startActivity(intentLocal);
        } else if(banner.getType().compareTo("4") == 0) {
            if (banner.getMainMenu().compareTo(BANNER_MI_CUENTA_VALUE) == 0) {
                MesaApp.firebaseTracking("Banner", "Mi cuenta", "Ver");
                openMenuMyAccount();
            } else if (banner.getMainMenu().compareTo(BANNER_MI_RESERVA_VALUE) == 0) {
                MesaApp.firebaseTracking("Banner", "Mis reservas", "Ver");
                openMenuMyReservations();
            } else if (banner.getMainMenu().compareTo(BANNER_MIS_PUNTOS_VALUE) == 0) {
                MesaApp.firebaseTracking("Banner", "Mis puntos", "Ver");
                openMenuMyPoints();
            } else if (banner.getMainMenu().compareTo(BANNER_PUNTOS_GRATIS_VALUE) == 0) {
                MesaApp.firebaseTracking("Banner", "Gana Puntos Gratis", "Ver");
                openMenuEarnFree();
            }else if (banner.getMainMenu().compareTo(BANNER_NOTIFICACIONES_VALUE) == 0){
                MesaApp.firebaseTracking("Banner", "Notificaciones", "Ver");
                openMenuNotification();
            } else if (banner.getMainMenu().compareTo(BANNER_AMIGOS_VALUE) == 0){
                MesaApp.firebaseTracking("Banner", "Amigos", "Ver");
                openMenuFriend();
            }
        }else if(banner.getType().compareTo("5") == 0){
            onECommerceWithLocal(banner.getCollectionId());
        }else if (banner.getType().compareTo("6") == 0){
            // Only a non-empty value is opened. ACTION_VIEW lets the system choose the handler,
            // and startActivity throws ActivityNotFoundException if there is none.
            if(banner.getValue() != null && banner.getValue().length() > 0){
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getValue()));
                startActivity(i);
            }
        }
    }

    public void openMenuMyAccount(){
        Intent menuIntent = new Intent(this, MSAccountMenuActivity.class);
        startActivity(menuIntent);
    }
    public void openMenuMyReservations(){
        Intent menuIntent = new Intent(this, MisReservasActivity.class);
        startActivity(menuIntent);
    }
    public void openMenuMyPoints(){
        Intent menuIntent = new Intent(this, MisPuntosActivity.class);
        startActivity(menuIntent);
    }

    public void openMenuEarnFree(){
        Intent menuIntent = new Intent(this, MisPuntosGratisActivity.class);
        startActivity(menuIntent);
    }
    public void openMenuFriend(){
        Intent menuIntent = new Intent(this, MSSocialActivity.class);
        startActivity(menuIntent);
    }
    public void openMenuNotification(){
        Intent menuIntent = new Intent(this, MSNotificationActivity.class);
        startActivity(menuIntent);
    }

    public void openMenuExperience(){
        Intent menuIntent = new Intent(this, MSMainExperienceActivity.class);
        startActivity(menuIntent);
    }
    public void openMenuTogo(){
        Intent menuIntent = new Intent(this, MSMainPickUpActivity.class);
        startActivity(menuIntent);
    }
    /**
     * Opens the same pickup screen as openMenuTogo, adding the banner's local id under "idLocal".
     */
    public void onECommerceWithLocal(String idLocal){
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        intent.putExtra("idLocal", idLocal);
        startActivity(intent);
    }

    /**
     * Builds the country picker from mPaises. A pick saves the country, clears the saved
     * restaurant search filter, closes the picker and restarts the app flow so all data reloads
     * for the new country.
     */
    public void openDialog(){
        dialogPais = Utils.dialogoPais(getContext(), new MSListPaisAdapter.ListenerPais() {
            @Override
            public void onSeletedPais(MSCountry pais) {
                SessionStore.getInstance(MesaApp.getContext()).saveCountry(pais);
                SessionStore.getInstance(MesaApp.getContext()).setSearchRestaurantFilter("");
                dialogPais.dismiss();
                reloadMain();
            }
        },mPaises);
    }
    /**
     * Same task-clearing restart as onTokenError, but the session is kept.
     */
    public void reloadMain(){
        finish();
        Intent loginIntent = new Intent(getContext(), MainActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
    }

    /**
     * Stores references to the same selection lists and panel rows in the app singleton, so the
     * result screen works on the objects this activity holds. It then opens that screen with
     * mFilter.
     */
    private void refreshLocalesFilter(){
        MesaApp.getInstance().listUbicacion = listUbicacion;
        MesaApp.getInstance().listPuntos =listPuntos;
        MesaApp.getInstance().listDisponibilidad = listDisponibilidad;
        MesaApp.getInstance().listDistritos = listDistritos;
        MesaApp.getInstance().listcomida = listcomida;
        MesaApp.getInstance().listStars = listStart;
        MesaApp.getInstance().listPrecios = listPrecios;
        MesaApp.getInstance().listReserva = listReserva;
        MesaApp.getInstance().itemsFilter = filterAdapter.getItems();
        /*
        * Abriendo el filtro*/
        Intent intentFiltro = new Intent(this, FiltroMainActivity.class);
        intentFiltro.putExtra("pe.selriza.extras.EXTRA_FILTRO",mFilter);
        startActivity(intentFiltro);
    }

    /**
     * Orders locals by name, ignoring case and accents. Each name is uppercased in the default
     * locale, and the collator at PRIMARY strength treats "Café" and "cafe" as equal. A null name
     * would throw NullPointerException.
     */
    private class LocalComparator implements Comparator<Local> {

        private Collator collator = Collator.getInstance(Locale.getDefault());

        public LocalComparator(){
            collator.setStrength(Collator.PRIMARY);
        }

        @Override
        public int compare(Local lhs, Local rhs) {
            String nombre1 = lhs.getNombre().toUpperCase(Locale.getDefault());
            String nombre2 = rhs.getNombre().toUpperCase(Locale.getDefault());
            return collator.compare(nombre1, nombre2);
        }

    }
    /**
     * Loads the list of countries off the UI thread; "1" opens the picker, and any other result
     * shows the no-results alert.
     */
    class PaisTask extends AsyncTask <Bundle, Void, String> {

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
            try {
                Bundle mapaArgumentos = new Bundle();
                mapaArgumentos.putString("token", SessionStore.getInstance(MesaApp.getInstance()).getToken());
                mapaArgumentos.putString("versionApp",Utils.getVersionName(MesaApp.getInstance()));
                mapaArgumentos.putString("idioma",Utils.getIdioma());
                DataPais dataPaises = MainGateway.getPaises(mapaArgumentos);
                // Assigned on the worker thread; the AsyncTask hand-off makes it visible to
                // onPostExecute and openDialog on the UI thread.
                mPaises =  dataPaises.getPaises();
                return  "1";
            } catch (IOException e) {
                e.printStackTrace();
            } catch (GatewayException e) {
                e.printStackTrace();
            }
            return  "";
        }

        @Override
        protected void onPostExecute(String result) {
            dialogo.dismiss();
            if (result.equals("1")) {
                openDialog();
            }else if (result.equals("0")) {
                String mensaje = getString(R.string.no_resultados);

                new AlertDialog.Builder(MSMainHomeBetaActivity.this)
                        .setMessage(mensaje)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            }else {
                mFilter = new ArrayList<>();
                String mensaje = getString(R.string.no_resultados);

                new AlertDialog.Builder(MSMainHomeBetaActivity.this)
                        .setMessage(mensaje)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            }

        }
    }
    public void setCategoriaNetflix(ArrayList<CategoriaNetflix> categoriaNetflix) {
        this.mCategoriaNetflix = categoriaNetflix;
    }

    /**
     * Builds a banner from a local drawable with type "1" and menu "1". This is the banner
     * onSuccesBanners falls back to when the server returns none.
     */
    private void loadBannerDefault(){
        MSBanner banner = new MSBanner();
        banner.setBannerId("1");
        banner.setType("1");
        banner.setMainMenu("1");
        banner.setCollectionId("");
        banner.setPhoto("");
        banner.setPhotoRes(R.drawable.banner_p);
        banners.add(banner);
    }
    /*Fecha de nacimiento*/
    private boolean loadPopup(){
        // The session user must be non-null, and the stored counter must be a numeric string or
        // parseInt throws. With no birthdate the screen is shown at most twice: counter "0" shows
        // it and stores "1", "1" shows it and stores "2", and "2" shows nothing.
        Usuario usuario = SessionStore.getInstance(MesaApp.getInstance()).getUsuario();
        if (usuario.getFechaNacimiento()==null || usuario.getFechaNacimiento().length()==0){
            int value = Integer.parseInt(SessionStore.getInstance(MesaApp.getInstance()).getBirthDateCount());
            if (value<2){
                SessionStore.getInstance(MesaApp.getInstance()).setBirthDateCount(String.valueOf(value+1));
                Intent intent = new Intent(this, MSUpdateBirthdateActivity.class);
                startActivity(intent);
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the activity itself, giving every helper in this class the same context.
     */
    private Context getContext(){
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main_reservation_beta;
    }
}
