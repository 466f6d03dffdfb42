/*
 * Runs the reservation screen. setupView runs a fixed sequence: it records the section as last
 * used, creates the loading dialog, sets up the toolbar and drawer, asks LoaderBDPresenter to load
 * main data, wires the buttons, and builds the filter lists and the filter menu. The drawer lists
 * eight filter groups. Tapping one opens a FilterDialog over that group's list, and closing it
 * writes a "(n)" count back to the menu row. Applying the filters runs LocalXFilter off the UI
 * thread, which collects the selected ids from lists held by MesaApp, loads matching locals from
 * the local database or MainGateway, and passes them to FiltroMainActivity through DataHolder.
 */
package pe.selriza.app.ui.activity.main.reservation.bd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import pe.selriza.R;
import pe.selriza.app.domain.ClsReservaPendiente;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.MSItemFilter;
import pe.selriza.app.domain.MSMenuFilter;
import pe.selriza.app.io.database.MSDataBaseInteractor;
import pe.selriza.app.io.database.domain.distrito.MSDistrito;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.io.database.domain.tipocomida.MSTipoComida;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.LoaderBDPresenter;
import pe.selriza.app.presenter.LocalsPresenter;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.activity.main.experience.MSMainExperienceActivity;
import pe.selriza.app.ui.activity.main.reservation.MSFilterActivity;
import pe.selriza.app.ui.activity.menuitem.MSMenuItemsActivity;
import pe.selriza.app.ui.activity.search.MSKatSearchActivity;
import pe.selriza.app.ui.adapter.MSFilterAdapter;
import pe.selriza.app.ui.adapter.MSListAdapter;
import pe.selriza.app.ui.adapter.MSTypeFoodAdapter;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSNetflixBDFragment;
import pe.selriza.app.ui.view.FilterDialog;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.ILoaderBDView;
import pe.selriza.app.ui.viewmodel.ILocalsView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.app.menu.FiltroActivity;
import pe.selriza.client.app.menu.FiltroMainActivity;
import pe.selriza.client.app.menu.MisPuntosActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.DataHolder;
import pe.selriza.server.model.Distrito;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.TipoComida;
import pe.selriza.server.model.group.Data;

/**
 * Serves as the view for two presenters and as the listener for the filter menu adapter, every
 * FilterDialog it opens and the food-type strip, so callbacks from all of them land on this one
 * instance and share its fields.
 */
public class MSMainReservationBDActivity extends MSMainTabMenuBDActivity implements ILoaderBDView, ILocalsView, MSFilterAdapter.OnItemMenuFilterClickListener,
        FilterDialog.OnListenerFilter, MSTypeFoodAdapter.EventListener {

    @BindView(R.id.drawerLayout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.frBackAndBadge)
    public FrameLayout frBackAndBadge;
    @BindView(R.id.frNotificationBadge)
    public FrameLayout notificationBadgeFrame;
    @BindView(R.id.txtNotificationBadge)
    public TextView notificationBadgeText;
    @BindView(R.id.recyclerViewFilter)
    public RecyclerView recyclerViewFilter;
    @BindView(R.id.recyclerViewTypeFood)
    public RecyclerView recyclerViewTypeFood;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.btnClearAll)
    public Button btnClearAll;
    @BindView(R.id.btnAplicar)
    public Button btnAplicar;
    @BindView(R.id.llMenu)
    public View llMenu;

    @BindView(R.id.llMenu2)
    public View llMenu2;

    /**
     * Food types read from the database by initFilterComida on its first run; after that build
     * mTypeFood points to this same list object.
     */
    private ArrayList<TipoComida> mTiposComida;
    /**
     * Districts loaded once by initFilterDistrito and reused on later calls, so a reset does not
     * read the table again.
     */
    private ArrayList<Distrito> mDistritos;
    /**
     * Created in setupLoader; startLoading and stopLoading check it for null, so a call made
     * before setupLoader does nothing.
     */
    private Dialog mProgress;
    private LoaderBDPresenter loaderPresenter;
    /**
     * Creates the presenter on first use and returns the same instance afterwards, so every caller
     * shares one presenter and one LocalIteractor.
     */
    public LoaderBDPresenter getLoaderPresenter() {
        if (loaderPresenter == null) {
            loaderPresenter = new LoaderBDPresenter(this, new LocalIteractor());
        }
        return loaderPresenter;
    }

    private LocalsPresenter localsPresenter;
    /**
     * Same lazy creation as getLoaderPresenter, for the locals presenter that this class supplies
     * to its base class.
     */
    @Override
    protected LocalsPresenter getPresenter() {
        if (localsPresenter == null) {
            localsPresenter = new LocalsPresenter(this, new LocalIteractor());
        }
        return localsPresenter;
    }

    /**
     * Callback from the food-type adapter that this screen leaves without effect.
     */
    @Override
    public void reloadTypeFoodSelected(Boolean tipoSelected) {

    }

    @Override
    public void onSuccesUpdate() {

    }

    /**
     * Indexes into the filter menu. They must match the order in which initFilter adds rows,
     * because onItemClickFilterPosition picks a dialog by this index and onDismissFilter writes
     * the count into filterAdapter's item at the same index. Example: prices is the fifth row
     * added, index 4, which equals POSITION_PRECIOS.
     */
    private static final int POSITION_DISCOUNT = 0;
    private static final int POSITION_DISPONIBILIDAD = 1;
    private static final int POSITION_RATING = 2;
    private static final int POSITION_PUNTOS = 3;
    private static final int POSITION_PRECIOS = 4;
    private static final int POSITION_COMIDA = 5;
    private static final int POSITION_TIPO_RESERVA = 6;
    private static final int POSITION_DISTRITO = 7;

    /**
     * Selectable items for each filter group. Each list is created once and afterwards only reset
     * by clearing its selected flags, so the dialogs and onDismissFilter keep working on the same
     * objects between openings.
     */
    private ArrayList<MSListAdapter.MSItemSeleted> listDiscount;
    private ArrayList<MSListAdapter.MSItemSeleted> listPuntos;
    private ArrayList<MSListAdapter.MSItemSeleted> listDisponibilidad;
    private ArrayList<MSListAdapter.MSItemSeleted> listPrecios;
    private ArrayList<MSListAdapter.MSItemSeleted> listDistritos;
    private ArrayList<MSListAdapter.MSItemSeleted> listReserva;
    private ArrayList<MSListAdapter.MSItemSeleted> listStart;
    private ArrayList<MSListAdapter.MSItemSeleted> listcomida;
    private ArrayList<TipoComida> mTypeFood;

    /**
     * Adapter for the eight-row filter menu; its items are MSMenuFilter objects whose count text
     * is set by onDismissFilter and cleared by the clear-all button.
     */
    private MSFilterAdapter filterAdapter;
    /**
     * Adapter for the horizontal food-type strip; fillTypeFood replaces it with a new instance on
     * every run.
     */
    MSTypeFoodAdapter msTypeFoodAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_main_reservation;
    }

    /**
     * setupLoader runs before loadMainDataBD, so mProgress already exists by the time data loading
     * starts.
     */
    @Override
    protected void setupView() {
        super.setupView();

        // Stores the reservation section in the session store as the last option the user opened.
        SessionStore.getInstance(MesaApp.getContext()).setLastOption(SessionStore.MSLatOption.MS_RESERVATION.getStringType());
        setupLoader();
        loadBadge();
        initView();
        initNavegationMenu();
        loadMainDataBD();
        initListener();
        // Builds every filter list; mTypeFood is filled before fillTypeFood hands it to the
        // adapter.
        initDataFilter();
        initFilter();

        // The second menu container stays hidden on this screen.
        llMenu2.setVisibility(View.GONE);
    }

    @Override
    public void onSuccesMain(Data data) {
        // Keeps only the first pending reservation, cast to ClsReservaPendiente, in the app-wide
        // field. An element of another type throws ClassCastException, and a null or empty list
        // leaves the field unchanged.
        if (data.getPendientes() != null && data.getPendientes().size() > 0) {
            MesaApp.mReservaPendiente = (ClsReservaPendiente) data.getPendientes().get(0);
        }
        openHome();
    }

    /**
     * Builds the request fields for the main data load in one of three shapes. With a stored
     * country, it sends the country code, token, app version and language, plus coordinates and
     * city code when they are known. With no country and no position, loadServiceMain sends only
     * token, version and language. With no country but a position, it sends coordinates, token,
     * version and language.
     */
    private void loadMainDataBD() {
        HashMap<String, String> hashFields = new HashMap<>();
        SessionStore session = SessionStore.getInstance(MesaApp.getContext());
        // A fresh location replaces the app-wide position only when it is non-null. If there is no
        // fix now but one was saved earlier, the saved latitude and longitude are still sent.
        LatLng positionNew = MesaApp.getInstance().getLocationInAppPresenter().getCurrentLocation();
        if (positionNew != null) {
            MesaApp.getInstance().positionUser = positionNew;
        }
        MSCountry country = SessionStore.getInstance(MesaApp.getContext()).getCountry();
        if (country != null) {
            hashFields.put("codigoPais", country.getAbreviacion());
            hashFields.put("token", session.getToken());
            hashFields.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            hashFields.put("idioma", Utils.getIdioma());
            if (MesaApp.getInstance().positionUser != null) {
                hashFields.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
                hashFields.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
            }
            // The city code is added only in the country branch; the other two branches never send
            // it.
            if (SessionStore.getInstance(MesaApp.getContext()).getDept() != null) {
                hashFields.put("codigoCiudad", SessionStore.getInstance(MesaApp.getContext()).getDept().getAbbreviation());
            }

            // For Load LocalBD
            loadBDProcess(hashFields);
        } else if (MesaApp.getInstance().positionUser == null) {
            Log.i("log", "positionUser = null");
            // positionUser is null on this path, so loadServiceMain adds no coordinates.
            loadServiceMain();
        } else {
            hashFields.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
            hashFields.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
            hashFields.put("token", session.getToken());
            hashFields.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            hashFields.put("idioma", Utils.getIdioma());

            // For Load LocalBD
            loadBDProcess(hashFields);
        }
    }

    /**
     * Fallback request with no country or city code; coordinates are added only when a position
     * exists.
     */
    private void loadServiceMain() {
        HashMap<String, String> hashFields = new HashMap<>();
        if (MesaApp.getInstance().positionUser != null) {
            Log.i("log", "positionUser no null");
            hashFields.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
            hashFields.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
        }
        hashFields.put("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
        hashFields.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
        hashFields.put("idioma", Utils.getIdioma());

        // For Load LocalBD
        loadBDProcess(hashFields);
    }

    /**
     * Starts the presenter's load and then calls onSuccesMainProcess(true) at once, without
     * waiting for a result, so openHome runs as soon as the request has been issued.
     */
    public void loadBDProcess(HashMap<String, String> hashFields) {
        getLoaderPresenter().getMainInitInBDProcess(hashFields);
        onSuccesMainProcess(true);
    }

    /**
     * Only a true flag opens home; false does nothing here.
     */
    @Override
    public void onSuccesMainProcess(Boolean applicationViewed) {
        if (applicationViewed) {
            openHome();
        }
    }

    /**
     * The locals result is ignored on this screen.
     */
    @Override
    public void onSuccesLocals(ArrayList<Local> localsResponse) {
    }

    /**
     * Making the toolbar the action bar lets the menu from onCreateOptionsMenu appear in it; the
     * title is blanked so only the menu shows.
     */
    public void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
    }

    //Mueve Drawer Layout
    private ActionBarDrawerToggle mDrawerToggle;

    public void initNavegationMenu() {
        // The toggle is created without a toolbar, and its overrides only call super, so opening
        // and closing the drawer add no behaviour of their own.
        mDrawerToggle = new ActionBarDrawerToggle(MSMainReservationBDActivity.this, drawerLayout, null, R.string.open, R.string.close) {
            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };

        // Registering the toggle as a drawer listener and calling syncState keeps its indicator in
        // step with the drawer's current open or closed state.
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // The back frame closes this activity; it does not open the drawer.
        frBackAndBadge.setOnClickListener(view -> finish());
        String counterNoti = SessionStore.getInstance(MesaApp.getContext()).getBadgeNotifications();
        // A count of "0" or an empty string hides the badge, and any other text is shown as it is,
        // for example "12". isEmpty is called directly, so a null value from the session would
        // throw here.
        if (!counterNoti.isEmpty() && !counterNoti.equals("0")) {
            setBadge(counterNoti);
        } else {
            setBadge("");
        }
    }

    /**
     * This screen supplies no data to the base class.
     */
    @Override
    protected Data getMyData() {
        return null;
    }

    /**
     * Empty text hides the whole badge frame; any other text shows the frame and sets the text.
     */
    private void setBadge(String count) {
        if (count.isEmpty()) {
            notificationBadgeFrame.setVisibility(View.GONE);
        } else {
            notificationBadgeFrame.setVisibility(View.VISIBLE);
            notificationBadgeText.setText(count);
        }
    }

    /**
     * Restoring reruns the whole setupView sequence, including the main data load and the filter
     * list setup.
     */
    @Override
    protected void onRestoreView(Bundle data) {
        setupView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A launching intent can request the filter dialog with the boolean extra "abrirFiltro".
        // The extra is removed after the dialog is shown, so it does not open again on the next
        // resume.
        boolean boolGoFilter = getIntent().getBooleanExtra("abrirFiltro", false);
        if (boolGoFilter) {
            MSFilterActivity dialog = new MSFilterActivity();
            dialog.show(getSupportFragmentManager(), "MSFilterActivity");
            getIntent().removeExtra("abrirFiltro");
        }
    }

    /**
     * Only creates the dialog; startLoading and stopLoading show and hide it.
     */
    @Override
    public void setupLoader() {

        mProgress = new LoaderDialog(getContext());
    }

    /**
     * Clears the stored session, closes this screen and starts MainActivity. NEW_TASK together
     * with CLEAR_TASK empties the existing back stack, so the back button cannot return to earlier
     * screens.
     */
    @Override
    public void onTokenError() {
        SessionStore session = SessionStore.getInstance(getContext());
        session.clear();
        finish();
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Pressing the message dialog's button finishes the activity.
     */
    @Override
    public void showErrorFinishDialog(String message) {
        MessageDialog.showMessageDialog(getContext(), "MESA 24/7", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void startLoading() {
        if (mProgress != null) mProgress.show();
    }

    @Override
    public void stopLoading() {
        if (mProgress != null) mProgress.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Three menu ids map to three destinations, and any other id goes to the superclass. The
     * search screen receives an empty "netflix" list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_filtro:
                Intent intent = new Intent(MSMainReservationBDActivity.this, FiltroActivity.class);
                startActivity(intent);
                return true;

            case R.id.action_menu_buscar:
                Intent intentActionMenu = new Intent(MSMainReservationBDActivity.this, MSKatSearchActivity.class);
                intentActionMenu.putParcelableArrayListExtra("netflix", new ArrayList<>());
                startActivity(intentActionMenu);
                return true;

            // Opens the same filter dialog that the abrirFiltro extra opens in onResume.
            case R.id.action_menu_filter:
                MSFilterActivity dialog = new MSFilterActivity();
                dialog.show(getSupportFragmentManager(), "MSFilterActivity");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showErrorDialog(String messsage) {
        MessageDialog.showMessageDialog(getContext(), messsage);
    }

    /**
     * Rows are added in the order of the POSITION_ constants, each with an empty count. The
     * adapter reports taps by position to onItemClickFilterPosition.
     */
    public void initFilter() {
        ArrayList<MSMenuFilter> filterList = new ArrayList<>();
        filterList.add(new MSMenuFilter(getString(R.string.principal_discount), ""));
        filterList.add(new MSMenuFilter(getString(R.string.filter_disponibilidad), ""));
        filterList.add(new MSMenuFilter(getString(R.string.filter_valorados), ""));
        filterList.add(new MSMenuFilter(getString(R.string.filter_puntos), ""));
        filterList.add(new MSMenuFilter(getString(R.string.filter_precios), ""));
        filterList.add(new MSMenuFilter(getString(R.string.filter_comida), ""));
        filterList.add(new MSMenuFilter(getString(R.string.filter_reserva), ""));
        filterList.add(new MSMenuFilter(getString(R.string.filter_distritos), ""));

        filterAdapter = new MSFilterAdapter(this, filterList);
        recyclerViewFilter.setAdapter(filterAdapter);
        filterAdapter.setListener(this);
        recyclerViewFilter.setHasFixedSize(true);
        recyclerViewFilter.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * The first call builds three points options; later calls only clear their selected flags and
     * keep the same objects. The ids do not follow row order: the option labelled from
     * filter_puntos_500 sends "3", and the one from filter_puntos_100 sends "2".
     */
    private void initFilterPuntos() {
        if (listPuntos == null) {
            listPuntos = new ArrayList<>();
            listPuntos.add(new MSItemFilter(getString(R.string.filter_puntos_1000), 2, "1"));
            listPuntos.add(new MSItemFilter(getString(R.string.filter_puntos_500), 2, "3"));
            listPuntos.add(new MSItemFilter(getString(R.string.filter_puntos_100), 2, "2"));
        } else {
            for (MSListAdapter.MSItemSeleted item : listPuntos) {
                item.setSeleted(false);
            }
        }
    }

    /**
     * A single discount option with id "1"; a reset clears its flag.
     */
    private void initFilterDiscount() {
        if (listDiscount == null) {
            listDiscount = new ArrayList<>();
            listDiscount.add(new MSItemFilter(getString(R.string.discount_with), 2, "1"));
        } else {
            for (MSListAdapter.MSItemSeleted item : listDiscount) {
                item.setSeleted(false);
            }
        }
    }

    /**
     * Two availability options with ids "1" and "2".
     */
    private void initFilterDisponibilidad() {
        if (listDisponibilidad == null) {
            listDisponibilidad = new ArrayList<>();
            listDisponibilidad.add(new MSItemFilter(getString(R.string.filter_inmediata), 3, "1"));
            listDisponibilidad.add(new MSItemFilter(getString(R.string.filter_todas), 3, "2"));
        } else {

            for (MSListAdapter.MSItemSeleted item : listDisponibilidad) {
                item.setSeleted(false);
            }
        }
    }

    /**
     * Reads districts from the app database only while mDistritos is null and converts each row's
     * string id to an int. A non-numeric id throws NumberFormatException and stops the whole
     * build.
     */
    private void initFilterDistrito() {

        if (mDistritos == null) {
            ArrayList<Distrito> data = new ArrayList();

            ArrayList<MSDistrito> dataResponse = new ArrayList<>(MesaApp.getInstance().getAppDatabase().distritoDao().loadDistrito());
            for (MSDistrito distrito : dataResponse) {
                Distrito distritoNew = new Distrito(Integer.parseInt(distrito.id), distrito.nombre, distrito.imagen);
                data.add(distritoNew);
            }
            mDistritos = data;
        }

        // Each district becomes an item whose id is the district id as text; district 15, for
        // example, gives "15". Items are built once, so districts added to the database after the
        // first build do not appear.
        if (listDistritos == null) {
            listDistritos = new ArrayList<>();
            for (Distrito item : mDistritos) {
                listDistritos.add(new MSItemFilter(item.getNombre(), 4, String.valueOf(item.getId())));
            }
        } else {
            for (MSListAdapter.MSItemSeleted item : listDistritos) {
                item.setSeleted(false);
            }
        }
    }
    /**
     * Same caching as initFilterDistrito, but for food types. mTypeFood is assigned only here,
     * together with mTiposComida, and fillTypeFood reads it.
     */
    private void initFilterComida() {
        if (mTiposComida == null) {
            ArrayList<TipoComida> data = new ArrayList();

            ArrayList<MSTipoComida> dataResponse = new ArrayList<>(MesaApp.getInstance().getAppDatabase().tipoComidaDao().loadTipoComida());
            for (MSTipoComida tipoComida : dataResponse) {
                TipoComida tipoComidaNew= new TipoComida(Integer.parseInt(tipoComida.id), tipoComida.nombre, tipoComida.imagen);
                data.add(tipoComidaNew);
            }
            mTiposComida = data;
            mTypeFood = data;
        }

        if (listcomida == null) {
            listcomida = new ArrayList<>();
            if (mTiposComida != null){
                for (TipoComida item : mTiposComida) {
                    listcomida.add(new MSItemFilter(item.getNombre(), 5, String.valueOf(item.getId())));
                }
            }
        } else {
            for (MSListAdapter.MSItemSeleted item : listcomida) {
                item.setSeleted(false);
            }
        }
    }

    /**
     * Reads mTypeFood, which initFilterComida fills. Each call sets a new adapter, which drops
     * whatever state the previous adapter held.
     */
    public void fillTypeFood() {
        recyclerViewTypeFood.setHasFixedSize(true);
        recyclerViewTypeFood.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        msTypeFoodAdapter = new MSTypeFoodAdapter(this, mTypeFood, this);
        recyclerViewTypeFood.setAdapter(msTypeFoodAdapter);
    }

    /**
     * Passes the tapped food type to a newly constructed MSNetflixBDFragment, then opens
     * FiltroActivity with the type in the "selectedTipoComida" extra.
     */
    @Override
    public void reloadTypeFood(TipoComida tipoComida) {
        new MSNetflixBDFragment().clickedTypeFood(tipoComida);
        Intent intent = new Intent(MSMainReservationBDActivity.this, FiltroActivity.class);
        intent.putExtra("selectedTipoComida", tipoComida);
        startActivity(intent);
    }

    /**
     * Builds three rating options counting down from 5: i = 0, 1 and 2 give labels and ids "5",
     * "4" and "3".
     */
    private void initStart() {
        if (listStart == null) {
            listStart = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                listStart.add(new MSItemFilter("" + (5 - i), 7, String.valueOf(5 - i)));
            }
        } else {
            for (MSListAdapter.MSItemSeleted item : listStart) {
                item.setSeleted(false);
            }
        }
    }

    /**
     * Each price option uses its dollar-sign string as both label and id, listed from most to
     * fewest signs.
     */
    private void initPrecios() {
        if (listPrecios == null) {
            listPrecios = new ArrayList<>();
            listPrecios.add(new MSItemFilter("$$$$", 8, "$$$$"));
            listPrecios.add(new MSItemFilter("$$$", 8, "$$$"));
            listPrecios.add(new MSItemFilter("$$", 8, "$$"));
        } else {
            for (MSListAdapter.MSItemSeleted item : listPrecios) {
                item.setSeleted(false);
            }
        }
    }

    /**
     * Reservation-type options with ids "1" and "2".
     */
    private void initReserva() {
        if (listReserva == null) {
            listReserva = new ArrayList<>();
            listReserva.add(new MSItemFilter(getString(R.string.filter_reserva_online), 10, String.valueOf(1)));
            listReserva.add(new MSItemFilter(getString(R.string.filter_reserva_telefono), 10, String.valueOf(2)));
        } else {
            for (MSListAdapter.MSItemSeleted item : listReserva) {
                item.setSeleted(false);
            }
        }
    }

    /**
     * Each init either builds its list or clears its selections, so this one method serves both
     * first setup and reset. Only fillTypeFood depends on another step; the other inits each touch
     * only their own list.
     */
    public void initDataFilter() {
        initFilterDistrito();
        initFilterComida();
        fillTypeFood();
        initFilterPuntos();
        initFilterDiscount();
        initFilterDisponibilidad();
        initStart();
        initPrecios();
        initReserva();
    }

    public void initListener() {
        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initDataFilter clears every group's flags and rebuilds the food strip; the two
                // following calls clear districts and food types again. Then each menu row's count
                // text is emptied and redrawn one at a time.
                initDataFilter();
                initFilterDistrito();
                initFilterComida();

                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    ((MSMenuFilter) filterAdapter.getItems().get(i)).setCount("");
                    filterAdapter.notifyItemChanged(i);
                }
                Toast.makeText(getContext(), "Se limpiaron los filtros", Toast.LENGTH_SHORT).show();
            }
        });
        // Applying closes the drawer and starts the background filter search.
        btnAplicar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterService();

            }
        });
    }


    /*******************************************
     * FILTROS AVANZADOS
     *****************************************/
    public void onFilterService() {
        drawerLayout.closeDrawers();
        loadLocalesFilter();
    }

    /**
     * A new LocalXFilter is created for each run because an AsyncTask instance can be executed
     * only once.
     */
    private void loadLocalesFilter() {
        LocalXFilter localXFilter = new LocalXFilter();
        localXFilter.execute();
    }

    /**
     * Result of the last filter run. LocalXFilter writes it on its worker thread and the UI thread
     * reads it from onPostExecute, which AsyncTask makes visible there.
     */
    private ArrayList<Local> mFilter;



    /**
     * Hands the list over through DataHolder's static setter, then starts FiltroMainActivity with
     * no extras.
     */
    private void refreshLocalesFilter() {
        DataHolder.setData(mFilter);

        Intent intent = new Intent(MSMainReservationBDActivity.this, FiltroMainActivity.class);
        startActivity(intent);
    }

    ///////Filter De List ////////////////////
    @Override
    public void onItemClickFilterPosition(int position) {
        // The position comes from the tapped menu row; a position outside 0 to 7 opens nothing.
        switch (position) {
            case POSITION_DISCOUNT:
                onDiscounts();
                break;
            case POSITION_DISPONIBILIDAD:
                onUbicacionDisponibilidad();
                break;
            case POSITION_RATING:
                onStartComentario();
                break;
            case POSITION_PUNTOS:
                onUbicacionPuntos();
                break;
            case POSITION_PRECIOS:
                onPrecio();
                break;
            case POSITION_COMIDA:
                onTipoDeComida();
                break;
            case POSITION_TIPO_RESERVA:
                onReservaFiltro();
                break;
            case POSITION_DISTRITO:
                onUbicacionDistrito();
                break;
        }
    }

    /**
     * Each opener gives FilterDialog one group's list and its POSITION_ value, and the dialog
     * reports back to onDismissFilter with that same position. onDismissFilter counts over the
     * same list objects passed here. setCancelable(false) stops back presses and outside taps from
     * closing it.
     */
    private void onUbicacionDistrito() {
        FilterDialog dialog = new FilterDialog(getContext(), POSITION_DISTRITO);
        dialog.setTitulo(getString(R.string.filter_distritos));
        dialog.setLista(listDistritos);
        dialog.setType(1);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }

    /**
     * Discount, points and reservation-type dialogs are the three built with setUnique(true).
     */
    private void onDiscounts() {
        FilterDialog dialog = new FilterDialog(getContext(), POSITION_DISCOUNT);
        dialog.setTitulo(getString(R.string.principal_discount));
        dialog.setLista(listDiscount);
        dialog.setType(1);
        dialog.setUnique(true);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }

    private void onTipoDeComida() {
        FilterDialog dialog = new FilterDialog(getContext(), POSITION_COMIDA);
        dialog.setTitulo(getString(R.string.filter_comida));
        dialog.setLista(listcomida);
        dialog.setType(1);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }

    private void onUbicacionPuntos() {
        FilterDialog dialog = new FilterDialog(getContext(), POSITION_PUNTOS);
        dialog.setTitulo(getString(R.string.filter_puntos));
        dialog.setLista(listPuntos);
        dialog.setUnique(true);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }

    /**
     * Availability and rating dialogs set no type and call build before setListener; the rating
     * dialog also calls setStart(true).
     */
    private void onUbicacionDisponibilidad() {
        FilterDialog dialog = new FilterDialog(getContext(), POSITION_DISPONIBILIDAD);
        dialog.setTitulo(getString(R.string.filter_disponibilidad));
        dialog.setLista(listDisponibilidad);
        dialog.build();
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onStartComentario() {
        FilterDialog dialog = new FilterDialog(getContext(), POSITION_RATING);
        dialog.setTitulo(getString(R.string.filter_valorados));
        dialog.setLista(listStart);
        dialog.setStart(true);
        dialog.build();
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onPrecio() {
        FilterDialog dialog = new FilterDialog(getContext(), POSITION_PRECIOS);
        dialog.setTitulo(getString(R.string.filter_precios));
        dialog.setLista(listPrecios);
        dialog.setType(1);
        dialog.build();
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.show();
    }


    private void onReservaFiltro() {
        FilterDialog dialog = new FilterDialog(getContext(), POSITION_TIPO_RESERVA);
        dialog.setTitulo(getString(R.string.filter_reserva));
        dialog.setLista(listReserva);
        dialog.setType(1);
        dialog.setUnique(true);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }

    /**
     * Counts the selected items in the group's list and stores "(n)" on the menu row at the same
     * index, or empty text when none are selected. Two selected districts, for example, put "(2)"
     * on row 7. Every item is cast to MSItemFilter, so the lists must hold only that type. The
     * full redraw at the end runs even for a position outside the switch.
     */
    @Override
    public void onDismissFilter(int position) {
        int count = 0;
        switch (position) {
            case POSITION_DISCOUNT:
                count = 0;
                for (MSListAdapter.MSItemSeleted item : listDiscount) {
                    if (((MSItemFilter) item).isSeleted()) {
                        count++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(position)).setCount(count == 0 ? "" : "(" + String.valueOf(count) + ")");
                break;
            case POSITION_DISPONIBILIDAD:
                count = 0;
                for (MSListAdapter.MSItemSeleted item : listDisponibilidad) {
                    if (((MSItemFilter) item).isSeleted()) {
                        count++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(position)).setCount(count == 0 ? "" : "(" + String.valueOf(count) + ")");
                break;
            case POSITION_RATING:
                count = 0;
                for (MSListAdapter.MSItemSeleted item : listStart) {
                    if (((MSItemFilter) item).isSeleted()) {
                        count++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(position)).setCount(count == 0 ? "" : "(" + String.valueOf(count) + ")");
                break;
            case POSITION_PUNTOS:
                count = 0;
                for (MSListAdapter.MSItemSeleted item : listPuntos) {
                    if (((MSItemFilter) item).isSeleted()) {
                        count++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(position)).setCount(count == 0 ? "" : "(" + String.valueOf(count) + ")");
                break;
            case POSITION_PRECIOS:
                count = 0;
                for (MSListAdapter.MSItemSeleted item : listPrecios) {
                    if (((MSItemFilter) item).isSeleted()) {
                        count++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(position)).setCount(count == 0 ? "" : "(" + String.valueOf(count) + ")");
                break;
            case POSITION_COMIDA:
                count = 0;
                for (MSListAdapter.MSItemSeleted item : listcomida) {
                    if (((MSItemFilter) item).isSeleted()) {
                        count++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(position)).setCount(count == 0 ? "" : "(" + String.valueOf(count) + ")");
                break;
            case POSITION_TIPO_RESERVA:
                count = 0;
                for (MSListAdapter.MSItemSeleted item : listReserva) {
                    if (((MSItemFilter) item).isSeleted()) {
                        count++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(position)).setCount(count == 0 ? "" : "(" + String.valueOf(count) + ")");
                break;
            case POSITION_DISTRITO:
                count = 0;
                for (MSListAdapter.MSItemSeleted item : listDistritos) {
                    if (((MSItemFilter) item).isSeleted()) {
                        count++;
                    }
                }
                ((MSMenuFilter) filterAdapter.getItems().get(position)).setCount(count == 0 ? "" : "(" + String.valueOf(count) + ")");
                break;
        }
        filterAdapter.notifyDataSetChanged();
    }

    //EVENTOS BOTTOM MENU
    @OnClick(R.id.btnMainHome)
    public void onMenuMain() {
        // With CLEAR_TOP, if the home activity is already in the back stack, the screens above it,
        // this one included, are closed.
        Intent intent = new Intent(getContext(), MSMainHomeAlfaActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The user is already on the reservation screen, so this button does nothing.
     */
    @OnClick({R.id.btnMainReserva})
    public void onMenuReserva() {
    }

    @OnClick(R.id.btnMainExp)
    public void onMenuExp() {
        Intent intent = new Intent(getContext(), MSMainExperienceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btnMainPoint)
    public void onMenuPoints() {
        startActivity(new Intent(getContext(), MisPuntosActivity.class));
    }

    @OnClick(R.id.btnMainProfile)
    public void onMenuProfile() {
        startActivity(new Intent(getContext(), MSMenuItemsActivity.class));
    }

    /**
     * Returns the activity itself; inner classes use it wherever a Context is needed.
     */
    private Context getContext() {
        return this;
    }


    /**
     * Orders locals by name using a default-locale collator at PRIMARY strength, which ignores
     * accent and case differences, so "Café" and "cafe" compare equal. Names are uppercased first,
     * so a null name throws NullPointerException.
     */
    private class LocalComparator implements Comparator<Local> {

        private Collator collator;

        public LocalComparator() {
            collator = Collator.getInstance(Locale.getDefault());
            collator.setStrength(Collator.PRIMARY);
        }

        @Override
        public int compare(Local lhs, Local rhs) {
            String nombreLhs = lhs.getNombre().toUpperCase(Locale.getDefault());
            String nombreRhs = rhs.getNombre().toUpperCase(Locale.getDefault());
            return collator.compare(nombreLhs, nombreRhs);
        }

    }

    /**
     * Runs the filter search in three steps. onPreExecute shows a progress dialog on the UI
     * thread. doInBackground builds the request and loads locals off the UI thread. onPostExecute
     * dismisses the dialog and either opens the results or shows a no-results message. As a
     * non-static inner class it keeps a reference to this activity for as long as it runs.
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

        /**
         * The params are ignored; selections come from the lists held on the MesaApp instance.
         * Each group adds its key only when at least one item is selected, and any added key sets
         * hasFilter.
         */
        @Override
        protected String doInBackground(Bundle... params) {
            Local[] locales = null;

            Bundle b;
            try {
                boolean hasFilter = false;
                b = new Bundle();

                ArrayList<String> puntos = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted object : MesaApp.getInstance().listPuntos) {
                    MSItemFilter filter = (MSItemFilter) object;
                    if (filter.isSeleted()) {
                        puntos.add(filter.getIdFilter());
                    }
                }
                if (puntos.size() > 0) {
                    b.putStringArrayList("puntos", puntos);
                    hasFilter = true;
                }

                ArrayList<String> anticipacion = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted object : MesaApp.getInstance().listDisponibilidad) {
                    MSItemFilter filter = (MSItemFilter) object;
                    if (filter.isSeleted()) {
                        anticipacion.add(filter.getIdFilter());
                    }
                }
                if (anticipacion.size() > 0) {
                    b.putStringArrayList("anticipacion", anticipacion);
                    hasFilter = true;
                }

                // Multi-value groups send every selected id; districts with ids "15" and "22", for
                // example, become distrito = ["15", "22"].
                ArrayList<String> distritos = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted object : MesaApp.getInstance().listDistritos) {
                    MSItemFilter filter = (MSItemFilter) object;
                    if (filter.isSeleted()) {
                        distritos.add(filter.getIdFilter());
                    }
                }
                if (distritos.size() > 0) {
                    b.putStringArrayList("distrito", distritos);
                    hasFilter = true;
                }

                ArrayList<String> zonas = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted object : MesaApp.getInstance().listZones) {
                    MSItemFilter filter = (MSItemFilter) object;
                    if (filter.isSeleted()) {
                        zonas.add(filter.getIdFilter());
                    }
                }
                if (zonas.size() > 0) {
                    b.putStringArrayList("zonas", zonas);
                    hasFilter = true;
                }

                // Discount goes out as a single string: when several items are selected, the last
                // one in list order wins, and an empty result adds nothing.
                String discounts = "";
                for (MSListAdapter.MSItemSeleted object : MesaApp.getInstance().listDiscount) {
                    MSItemFilter filter = (MSItemFilter) object;
                    if (filter.isSeleted()) {
                        discounts = filter.getIdFilter();
                    }
                }
                if (discounts.length() > 0) {
                    b.putString("discounts", discounts);
                    hasFilter = true;
                }

                ArrayList<String> cocina = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted object : MesaApp.getInstance().listcomida) {
                    MSItemFilter filter = (MSItemFilter) object;
                    if (filter.isSeleted()) {
                        cocina.add(filter.getIdFilter());
                    }
                }
                if (cocina.size() > 0) {
                    b.putStringArrayList("cocina", cocina);
                    hasFilter = true;
                }

                ArrayList<String> ranking = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted object : MesaApp.getInstance().listStars) {
                    MSItemFilter filter = (MSItemFilter) object;
                    if (filter.isSeleted()) {
                        ranking.add(filter.getIdFilter());
                    }
                }
                if (ranking.size() > 0) {
                    b.putStringArrayList("ranking", ranking);
                    hasFilter = true;
                }

                ArrayList<String> precios = new ArrayList<>();
                for (MSListAdapter.MSItemSeleted object : MesaApp.getInstance().listPrecios) {
                    MSItemFilter filter = (MSItemFilter) object;
                    if (filter.isSeleted()) {
                        precios.add(filter.getIdFilter());
                    }
                }
                if (precios.size() > 0) {
                    b.putStringArrayList("precio", precios);
                    hasFilter = true;
                }

                // Reservation type works like discount: one id under "tipo_reserva", with the last
                // selected item winning.
                String reserva = "";
                for (MSListAdapter.MSItemSeleted object : MesaApp.getInstance().listReserva) {
                    MSItemFilter filter = (MSItemFilter) object;
                    if (filter.isSeleted()) {
                        reserva = filter.getIdFilter();
                    }
                }
                if (reserva.length() > 0) {
                    b.putString("tipo_reserva", reserva);
                    hasFilter = true;
                }

                // With nothing selected, no network call is made and every local stored in the
                // local database is used, in the order the interactor returns them.
                if (!hasFilter) {
                    // Sin filtros: se usan todos los locales de la base local
                    ArrayList<MSLocalAllRelation> listLocal = MSDataBaseInteractor.getAllLocalAllRelation();
                    // Each relation row contributes only its Local; the list is sized to the row
                    // count up front.
                    ArrayList<Local> localesList = new ArrayList<>(listLocal.size());
                    for (MSLocalAllRelation local : listLocal) {
                        localesList.add(local.getLocal());
                    }
                    mFilter = localesList;
                    return "1";
                } else {
                    // Token, app version and language are added only when some filter is present,
                    // next to the selection keys.
                    b.putString("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
                    b.putString("versionApp", Utils.getVersionName(MesaApp.getContext()));
                    b.putString("idioma", Utils.getIdioma());

                    // Blocking network call, placed in doInBackground because Android does not
                    // allow network access on the main thread.
                    locales = MainGateway.getLocalesXFilter(b);
                    // Any returned array, even an empty one, leads to "1", so an empty result
                    // still opens FiltroMainActivity rather than the no-results message.
                    mFilter = new ArrayList<Local>(Arrays.asList(locales));
                    Log.i("mFilter", "mFilter =" + mFilter.size());
                    return "1";
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (GatewayException e) {
                e.printStackTrace();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed before either branch runs.
            dialogo.dismiss();
            if (result.equals("1")) {
                refreshLocalesFilter();
            } else if (result.equals("0")) {
                String msg = getString(R.string.no_resultados);
                new AlertDialog.Builder(MSMainReservationBDActivity.this)
                        .setMessage(msg)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            } else {
                // On failure the previous results are replaced with an empty list before the
                // message is shown.
                mFilter = new ArrayList<Local>();
                String msg = getString(R.string.no_resultados);
                new AlertDialog.Builder(MSMainReservationBDActivity.this)
                        .setMessage(msg)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            }
        }

    }
}
