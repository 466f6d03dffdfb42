/*
 * Runs the app's home screen: a tabbed pager of child fragments, a navigation menu list and a
 * filter drawer opened from the toolbar at Gravity.RIGHT. Data handed to newInstance flows through
 * setupView into onSuccesMain, which copies its lists into fields and MesaApp statics, builds the
 * distrito and comida filters and the menu, then starts NetflixTask to fill the first tab. Each
 * filter row opens a FilterDialog over one of eight selection lists, and onDismissFilter writes
 * the selected count back into the row. Aplicar runs LocalXFilter, which turns the selections into
 * a request Bundle, queries MainGateway on a worker thread and hands the result to
 * FiltroMainActivity. The three AsyncTasks write fields such as mFilter, mPaises and
 * mCategoriaNetflix off the UI thread, and UI code reads them only after each task's
 * onPostExecute.
 */
package pe.selriza.app.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import pe.selriza.R;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.MSItemFilter;
import pe.selriza.app.domain.MSMenuFilter;
import pe.selriza.app.domain.MSMenuItem;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.LocalsPresenter;
import pe.selriza.app.ui.activity.MSSocialActivity;
import pe.selriza.app.ui.activity.learning.MSQuestionAnimationActivity;
import pe.selriza.app.ui.activity.notification.MSNotificationActivity;
import pe.selriza.app.ui.activity.qr.QRCaptureActivity;
import pe.selriza.app.ui.activity.search.MSKatSearchActivity;
import pe.selriza.app.ui.adapter.MSFilterAdapter;
import pe.selriza.app.ui.adapter.MSListAdapter;
import pe.selriza.app.ui.adapter.MSListAdapter.MSItemSeleted;
import pe.selriza.app.ui.adapter.main.MSListPaisAdapter;
import pe.selriza.app.ui.adapter.main.MSMenuAdapter;
import pe.selriza.app.ui.view.BadgeDrawerArrowDrawable;
import pe.selriza.app.ui.view.FilterDialog;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.ILocalsView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.app.menu.FiltroActivity;
import pe.selriza.client.app.menu.FiltroMainActivity;
import pe.selriza.client.app.menu.MiCuentaActivity;
import pe.selriza.client.app.menu.MisPuntosActivity;
import pe.selriza.client.app.menu.MisPuntosGratisActivity;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Patrocinado;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.Data;
import pe.selriza.server.model.group.DataNetflix;
import pe.selriza.server.model.group.DataPais;

import zendesk.chat.Chat;
import zendesk.chat.VisitorInfo;

/**
 * Serves as the presenter's view (ILocalsView) and as the listener for filter-row clicks, menu-row
 * clicks and FilterDialog dismissals, so all of those callbacks arrive back here.
 */
public class MSMainFragment extends MSBaseTabFragment implements ILocalsView, MSFilterAdapter.OnItemMenuFilterClickListener, MSMenuAdapter.OnItemMenuClickListener, FilterDialog.OnListenerFilter {

    /**
     * ButterKnife fills these fields from the inflated layout. setupView and every init method
     * touch them, so binding must happen before setupView runs.
     */
    @BindView(R.id.pager)
    public ViewPager mPager;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mTabs;

    /**
     * Holds the navigation menu that initMenu builds; its rows call back into onItemClickPosition.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;


    /**
     * Holds the eight filter rows built in initFilter. Their indices are the ones onDismissFilter
     * writes counts into.
     */
    @BindView(R.id.recyclerViewFilter)
    public RecyclerView recyclerViewFilter;

    /**
     * Wired in initListener: it clears every selection list and blanks every row count.
     */
    @BindView(R.id.btnClearAll)
    public Button btnClearAll;

    /**
     * Wired in initListener to close the drawers and run LocalXFilter.
     */
    @BindView(R.id.btnAplicar)
    public Button btnAplicar;

    /**
     * Holds the filter drawer, which onOptionsItemSelected toggles at Gravity.RIGHT, and is tied
     * to the toolbar icon by mDrawerToggle.
     */
    @BindView(R.id.drawerLayout)
    public DrawerLayout drawerLayout;

    /**
     * Created in initNavegationMenu. setBadge swaps its arrow drawable, so setBadge must not run
     * before initNavegationMenu.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private MainPagerAdapter mAdapter;
    /**
     * Points at the page-0 fragment once the pager creates or re-attaches it, and stays null until
     * then. NetflixTask writes categories into it, and reloadNetflix tells it to reload.
     */
    private NetflixFragment netflixFragment;
    private WelcomeFragment welcomeFragment;
    private MSFilterAdapter filterAdapter;
    private MSMenuAdapter menuAdapter;
    /**
     * Set only by newInstance. setupView passes it to onSuccesMain when it is present.
     */
    private Data mData;
    /**
     * The LoaderDialog created in setupLoader. The null checks in startLoading and stopLoading
     * cover calls made before it exists.
     */
    private Dialog mProgress;
    private boolean mShowDialogError;
    /**
     * Kept as a field so the country listener in openDialog can dismiss the dialog that created
     * it.
     */
    private Dialog dialogPais;
    private LatLng positionUser;

    /**
     * Request code for the question activity started by onFloatingButton. onActivityResult acts
     * only on this code together with RESULT_OK.
     */
    private static final int CODE_ACTIVITY=101;

    @BindView(R.id.fabDescubre)
    FloatingActionButton fabDescubre;

    /**
     * These lists are assigned from the Data bundle in onSuccesMain and stay null until it runs.
     * The pager adapter, the menu handlers and the options menu read them as they are at the
     * moment of use.
     */
    private ArrayList<pe.selriza.server.model.Patrocinado> mPatrocinados;
    private ArrayList<pe.selriza.server.model.Local> mBienvenidos;
    private ArrayList<CategoriaNetflix> mCategoriaNetflix;
    private ArrayList<pe.selriza.server.model.Local> mMapa;
    private ArrayList<pe.selriza.server.model.TipoComida> mTiposComida;
    private ArrayList<pe.selriza.server.model.Distrito> mDistritos;
    private ArrayList<pe.selriza.server.model.Zone> mZones;
    private ArrayList<pe.selriza.server.model.Coleccion> mColecciones;
    private ArrayList<pe.selriza.server.model.Local> mMilPuntos;
    private ArrayList<pe.selriza.server.model.Local> mPromos;
    /**
     * The list handed to FiltroMainActivity. It starts as the same object as mBienvenidos and is
     * replaced by LocalXFilter's result, or by an empty list after a failed request.
     */
    private ArrayList<pe.selriza.server.model.Local> mFilter;
    /**
     * Filled by PaisTask on its worker thread and read by openDialog once that task's
     * onPostExecute runs.
     */
    private ArrayList<MSCountry> mPaises;


    /**
     * Created lazily by getPresenter, and that one instance is reused afterwards.
     */
    LocalsPresenter localsPresenter;

    /**
     * Stores the data in a plain field rather than in the fragment arguments; setupView picks it
     * up from there.
     */
    public static MSMainFragment newInstance(Data data) {

        MSMainFragment fragment = new MSMainFragment();
        fragment.mData = data;

        return fragment;
    }

    /**
     * Builds a new drawable from the support action bar's themed context on every call. A null or
     * empty badge gives the plain arrow, and any other text gives a BadgeDrawerArrowDrawable
     * showing it, so onResume with a stored count of "3" shows "3". The host must be MainActivity
     * with a support action bar set, which initView does.
     */
    public void setBadge(String badge) {
        if (badge == null || badge.length() == 0) {
            DrawerArrowDrawable drawable = new DrawerArrowDrawable(((MainActivity)getActivity()).getSupportActionBar().getThemedContext());
            mDrawerToggle.setDrawerArrowDrawable(drawable);

        } else {
            BadgeDrawerArrowDrawable drawable = new BadgeDrawerArrowDrawable(((MainActivity)getActivity()).getSupportActionBar().getThemedContext());
            mDrawerToggle.setDrawerArrowDrawable(drawable);
            drawable.setText(badge);
        }
    }

    /**
     * A plain cast. Every caller assumes the host activity is MainActivity.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected LocalsPresenter getPresenter() {
        if (localsPresenter == null) {
            localsPresenter = new LocalsPresenter(this, new LocalIteractor());
        }
        return localsPresenter;
    }

    /**
     * The order matters. setupLoader must come before anything shows the loader (onSuccesMain
     * starts NetflixTask, which calls startLoading). initView sets the support action bar that
     * setBadge and the drawer toggle rely on. initFilter must run before initListener because
     * clear-all walks the filter adapter's rows, and initDataFilter builds the fixed lists that
     * LocalXFilter reads.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        setupLoader();
        loadBadge();

        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called for the toolbar menu.
        setHasOptionsMenu(true);
        initView();
        initFilter();
        initNavegationMenu();
        initPager();
        initDataFilter();
        initListener();

        // mData is set only by newInstance and is not kept in the fragment arguments. A fragment
        // that the system re-creates has it null, so nothing is loaded here and the distrito and
        // comida lists are built empty, as clear-all does.
        if (mData != null)
            onSuccesMain(mData);
        else {
            initFilterDistrito();
            initFilterComida();
        }

    }

    /**
     * Left empty; all view setup happens in setupView and the no-argument initView.
     */
    @Override
    protected void initView(Bundle view) {
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    /**
     * Builds eight rows whose positions are fixed by this order: discount 0, disponibilidad 1,
     * valorados 2, puntos 3, precios 4, comida 5, reserva 6, distritos 7.
     * onItemClickFilterPosition and onDismissFilter both depend on these indices, so inserting or
     * reordering a row would send clicks and counts to the wrong row. Each row starts with an
     * empty count.
     */
    public void initFilter() {
        ArrayList<MSMenuFilter> menuList = new ArrayList<MSMenuFilter>();
        menuList.add(new MSMenuFilter(getString(R.string.principal_discount),""));
        menuList.add(new MSMenuFilter(getString(R.string.filter_disponibilidad),""));
        menuList.add(new MSMenuFilter(getString(R.string.filter_valorados),""));
        menuList.add(new MSMenuFilter(getString(R.string.filter_puntos),""));
        menuList.add(new MSMenuFilter(getString(R.string.filter_precios),""));
        menuList.add(new MSMenuFilter(getString(R.string.filter_comida),""));
        menuList.add(new MSMenuFilter(getString(R.string.filter_reserva),""));
        menuList.add(new MSMenuFilter(getString(R.string.filter_distritos),""));

        filterAdapter = new MSFilterAdapter(getActivity(), menuList);
        recyclerViewFilter.setAdapter(filterAdapter);
        // Row clicks come back to onItemClickFilterPosition through this listener.
        filterAdapter.setListener(this);
        recyclerViewFilter.setHasFixedSize(true);
        recyclerViewFilter.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Colours the home item of the bottom bar pink, and makes each of the five bottom-bar frames
     * delegate its tap to the matching MainActivity method.
     */
    public void initView() {
        imgHome.setColorFilter(ContextCompat.getColor(getContext(), R.color.pink));
        txtHome.setTextColor(ContextCompat.getColor(getContext(), R.color.pink));

        frCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().openCamera();
            }
        });
        frLastMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().openLastMinute();
            }
        });
        frHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().openHome();
            }
        });
        frReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().openReviews();
            }
        });
        frSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().openSocial();
            }
        });

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        // The discovery button is hidden once the stored key equals "1". onActivityResult stores
        // that value after the question activity returns RESULT_OK.
        if (SessionStore.getInstance(MesaApp.getContext()).getKeyShazam().compareTo("1") == 0) {
            fabDescubre.setVisibility(View.GONE);
        }else{
            fabDescubre.setVisibility(View.VISIBLE);
        }
    }

    public void initNavegationMenu() {
        // Ties the drawer to the toolbar's navigation icon. The overridden open and close
        // callbacks only call super.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.open, R.string.close) {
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
        // Matches the icon to the drawer's current open or closed state right after the toggle is
        // attached.
        mDrawerToggle.syncState();


    }

    /**
     * Inicializar el contenedor de Fragments
     */
    public void initPager() {
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        mAdapter = new MainPagerAdapter(getChildFragmentManager(), getActivity());
        mPager.setAdapter(mAdapter);

        // Converts 4 dp to pixels for the current screen. At a density of 2.0 this gives 8 px
        // between pages; the cast truncates any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mPager.setPageMargin(pageMargin);

        // The tab strip takes its titles and page count from mAdapter, so the adapter must be set
        // first.
        mTabs.setViewPager(mPager);
    }


    /**
     * Creates the six fixed selection lists on the first call and clears their selections on later
     * calls, such as from clear-all. The distrito and comida lists are handled elsewhere because
     * they depend on server data.
     */
    public void initDataFilter() {
        initFilterUbicacion();
        initFilterPuntos();
        initFilterDisponibilidad();
        initStart();
        initPrecios();
        initReserva();
    }

    /**
     * FilterDialog is handed this list object, LocalXFilter reads its selection state, and
     * refreshLocalesFilter publishes it to MesaApp.
     */
    ArrayList<MSItemSeleted> listUbicacion;

    /**
     * Four fixed items, each with the value 1 as its second argument, and the ids "1" to "4" that
     * LocalXFilter sends under the key "ubicacion".
     */
    private void initFilterUbicacion() {
        if (listUbicacion == null) {
            listUbicacion = new ArrayList<>();
            listUbicacion.add(new MSItemFilter("Lima", 1,"1"));
            listUbicacion.add(new MSItemFilter("Cusco", 1,"2"));
            listUbicacion.add(new MSItemFilter("Trujillo", 1,"3"));
            listUbicacion.add(new MSItemFilter("Chiclayo", 1,"4"));

        } else {
            //reset count
            for (MSItemSeleted item : listUbicacion) {
                item.setSeleted(false);
            }

        }
    }

    ArrayList<MSItemSeleted> listPuntos;

    /**
     * The ids do not follow the label order: the 1000 label sends "1", 500 sends "3" and 100 sends
     * "2". The dialog is unique-choice, and LocalXFilter sends a single string.
     */
    private void initFilterPuntos() {
        if (listPuntos == null) {
            listPuntos = new ArrayList<>();
            listPuntos.add(new MSItemFilter(getString(R.string.filter_puntos_1000), 2,"1"));// 1000
            listPuntos.add(new MSItemFilter(getString(R.string.filter_puntos_500), 2,"3"));  // 500
            listPuntos.add(new MSItemFilter(getString(R.string.filter_puntos_100), 2,"2"));// 100

        } else {
            //reset count
            for (MSItemSeleted item : listPuntos) {
                item.setSeleted(false);
            }

        }
    }

    ArrayList<MSItemSeleted> listDisponibilidad;

    /**
     * Two items with ids "1" and "2", sent as a list under the key "anticipacion".
     */
    private void initFilterDisponibilidad() {
        if (listDisponibilidad == null) {
            listDisponibilidad = new ArrayList<>();
            listDisponibilidad.add(new MSItemFilter(getString(R.string.filter_inmediata), 3,"1"));// 1
            listDisponibilidad.add(new MSItemFilter(getString(R.string.filter_todas), 3,"2"));  // 2

        } else {
            //reset count
            for (MSItemSeleted item : listDisponibilidad) {
                item.setSeleted(false);
            }

        }
    }

    ArrayList<MSItemSeleted> listDistritos;

    /**
     * Builds the list only when the field is null, with one item per district holding its name and
     * its numeric id as a string. Later calls, including the one in onSuccesMain, only clear
     * selections. The list therefore keeps whatever mDistritos held at the first call, which is
     * nothing if mDistritos was null then.
     */
    private void initFilterDistrito() {
        if (listDistritos == null) {
            listDistritos = new ArrayList<>();
            if(mDistritos!=null) {
                for (pe.selriza.server.model.Distrito distrito : mDistritos) {
                    listDistritos.add(new MSItemFilter(distrito.getNombre(), 4,String.valueOf(distrito.getId())));
                }
            }
        } else {
            //reset count
            for (MSItemSeleted item : listDistritos) {
                item.setSeleted(false);
            }

        }
    }

    ArrayList<MSItemSeleted> listcomida;

    /**
     * Works like initFilterDistrito over mTiposComida: one item per food type with its id as a
     * string, built once and afterwards only reset.
     */
    private void initFilterComida() {
        if (listcomida == null) {
            listcomida = new ArrayList<>();
            if(mTiposComida!=null) {
                for (pe.selriza.server.model.TipoComida tipocomida : mTiposComida) {
                    listcomida.add(new MSItemFilter(tipocomida.getNombre(), 5,String.valueOf(tipocomida.getId())));
                }
            }
        } else {
            //reset count
            for (MSItemSeleted item : listcomida) {
                item.setSeleted(false);
            }

        }
    }

    ArrayList<MSItemSeleted> listStars;

    /**
     * The loop runs i = 0, 1, 2, giving labels and ids "5", "4" and "3" in that order.
     */
    private void initStart() {
        if (listStars == null) {
            listStars = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                listStars.add(new MSItemFilter((5 - i) + "", 7,String.valueOf(5 - i)));
            }
        } else {
            //reset count
            for (MSItemSeleted item : listStars) {
                item.setSeleted(false);
            }

        }
    }

    ArrayList<MSItemSeleted> listPrecios;

    /**
     * Here the label and the id are the same string, so the price symbols themselves are sent
     * under the key "precio".
     */
    private void initPrecios() {
        if (listPrecios == null) {
            listPrecios = new ArrayList<>();
            listPrecios.add(new MSItemFilter("$$$$", 8,"$$$$"));
            listPrecios.add(new MSItemFilter("$$$", 8,"$$$"));
            listPrecios.add(new MSItemFilter("$$", 8,"$$"));
        } else {
            //reset count
            for (MSItemSeleted item : listPrecios) {
                item.setSeleted(false);
            }

        }
    }

    ArrayList<MSItemSeleted> listReserva;

    /**
     * Two items with ids "1" and "2". The dialog allows a single choice, and the id is sent as one
     * string under "tipo_reserva".
     */
    private void initReserva() {
        if (listReserva == null) {
            listReserva = new ArrayList<>();
            listReserva.add(new MSItemFilter(getString(R.string.filter_reserva_online), 10,String.valueOf(1)));
            listReserva.add(new MSItemFilter(getString(R.string.filter_reserva_telefono), 10,String.valueOf(2)));
        } else {
            //reset count
            for (MSItemSeleted item : listReserva) {
                item.setSeleted(false);
            }

        }
    }

    /**
     * Clear-all calls initDataFilter plus the distrito and comida initialisers, because
     * initDataFilter leaves out those two lists. It then blanks the count text of every drawer row
     * and refreshes each row by index.
     */
    public void initListener() {
        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDataFilter();
                initFilterDistrito();
                initFilterComida();
                for ( int i=0; i < filterAdapter.getItems().size(); i++ ) {
                    filterAdapter.getItems().get(i).setCount("");
                    filterAdapter.notifyItemChanged(i);
                }
                Toast.makeText(getContext(),"Se limpiaron los filtros",Toast.LENGTH_SHORT).show();
            }
        });

        // Apply closes the drawers and starts a new filter query.
        btnAplicar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFilterService();
            }
        });
    }

    private void onFilterService(){
         drawerLayout.closeDrawers();
         loadLocalesFilter();
    }

    /**
     * A new task is created each time because an AsyncTask instance can be executed only once.
     */
    private void loadLocalesFilter(){
        LocalXFilter task = new LocalXFilter();
        task.execute();
    }

    /**
     * Rebuilds the whole screen by rerunning setupView. The lists that already exist are then
     * reset rather than recreated.
     */
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView(null);
    }


    @Override
    public void setupLoader() {
        mProgress = new LoaderDialog(this.getContext());
    }

    /**
     * Refreshes the toolbar badge each time the screen returns. An empty stored count or "0" shows
     * the plain arrow, and any other value such as "7" is shown on the badge. This relies on
     * mDrawerToggle already existing.
     */
    @Override
    public void onResume() {
        super.onResume();
        String badgeCount = SessionStore.getInstance(MesaApp.getContext()).getBadgeNotifications();
        if (badgeCount.length() == 0 || badgeCount.compareTo("0") == 0)
            setBadge("");
        else
            setBadge(badgeCount);
    }

    @Override
    public void startLoading() {
        if (mProgress != null) {
            mProgress.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    /**
     * Copies the server lists into fields and MesaApp, saves the country and the first pending
     * reservation, then builds the data-driven filters and the menu and starts NetflixTask.
     */
    @Override
    public void onSuccesMain(Data data) {

           // mFilter and mBienvenidos start as the same list object. LocalXFilter points mFilter
           // back at mBienvenidos when no filter is selected.
           mFilter= mBienvenidos = data.getBienvenidos();
           mMapa = data.getMapa();
           mTiposComida = data.getTiposComida();
           mDistritos = data.getDistritos();
           mZones = data.getZones();
           mColecciones = data.getColecciones();
           mPatrocinados = data.getPatrocinados();

        // Saved before initMenu below, which reads the country back from SessionStore for the menu
        // header.
        SessionStore.getInstance(MesaApp.getContext()).saveCountry(data.getPais());

        // These static copies make the same lists reachable from MesaApp, outside this fragment.
        MesaApp.mTiposComida =mTiposComida;
        MesaApp.mDistritos = mDistritos;
        MesaApp.mZones = mZones;
        MesaApp.mColecciones = mColecciones;

        mMilPuntos = data.getMilPuntos();
        mPromos = data.getPromos();

        // Only the first pending reservation is kept. A null or empty list leaves the previous
        // MesaApp value untouched.
        if(data.getPendientes()!=null &&  data.getPendientes().size()>0)
           MesaApp.mReservaPendiente = data.getPendientes().get(0);

            // These must run after mDistritos and mTiposComida are assigned above; otherwise a
            // first build would produce empty lists that later calls only reset.
            initFilterDistrito();
            initFilterComida();
            initMenu();
            initIntercom();
            loadNetflix();

        ((MainActivity)getActivity()).getLocationInAppPresenter().loadTripAdvisor();
    }

    private void initIntercom(){
        String tokenPush = SessionStore.getInstance(MesaApp.getContext()).getTokenPush(Utils.getAppVersion(MesaApp.context));
        tokenPush.isEmpty();
    }

    /**
     * Starts a fresh NetflixTask. It is called from onSuccesMain and again after the question
     * activity returns RESULT_OK.
     */
    public void loadNetflix() {
        NetflixTask task = new NetflixTask();
        task.execute();
    }

    /**
     * Shows its own ProgressDialog, builds the filter request off the UI thread, and on success
     * opens the results screen.
     */
    class LocalXFilter extends AsyncTask<Bundle, Void, String> {
        private ProgressDialog dialogo;

        @Override
        protected void onPreExecute() {
            dialogo = new ProgressDialog(MSMainFragment.this.getContext());
            dialogo.setMessage(getString(R.string.cargando));
            dialogo.show();
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread. It reads the selection state of every filter list, so
         * listDistritos and listcomida must already exist, from setupView, onSuccesMain or the
         * clear-all button. A key is added to the request only when its group has at least one
         * selected item.
         */
        @Override
        protected String doInBackground(Bundle... bundle) {
            Local[] result = null;

            try {

                Bundle filtro = new Bundle();
                // Set when any group adds a key. If none does, no request is sent.
                boolean found=false;

                ArrayList<String> mFilterUbicacion = new ArrayList<>();
                // Each list holds MSItemFilter objects, so the cast succeeds; selected ids are
                // collected in list order.
                for (MSItemSeleted item : listUbicacion) {
                    MSItemFilter itemFilter = (MSItemFilter) item;
                    if (itemFilter.isSeleted()) {
                        mFilterUbicacion.add(itemFilter.getIdFilter());
                    }
                }
                if (mFilterUbicacion.size() > 0) {
                    filtro.putStringArrayList("ubicacion", mFilterUbicacion);
                    found= true;
                }


                // A single-value group. If several items were selected, the last one in list order
                // wins. If none was selected, the string stays empty and no "puntos" key is added;
                // selecting the 500 label sends "3".
                String mFilterCanjemio = "";
                for (MSItemSeleted item : listPuntos) {
                    MSItemFilter itemFilter = (MSItemFilter) item;
                    if(itemFilter.isSeleted()) mFilterCanjemio =itemFilter.getIdFilter();
                }
                if (mFilterCanjemio.length() > 0) {
                    filtro.putString("puntos",mFilterCanjemio);
                    found= true;
                }


                ArrayList<String> mFilterDisponibilidad = new ArrayList<>();
                for (MSItemSeleted item : listDisponibilidad) {
                    MSItemFilter itemFilter = (MSItemFilter) item;
                    if (itemFilter.isSeleted()) {
                        mFilterDisponibilidad.add(itemFilter.getIdFilter());
                    }
                }
                if (mFilterDisponibilidad.size() > 0) {
                    filtro.putStringArrayList("anticipacion",mFilterDisponibilidad);
                    found= true;
                }

                ArrayList<String> mFilterDistrito = new ArrayList<>();
                for (MSItemSeleted item : listDistritos) {
                    MSItemFilter itemFilter = (MSItemFilter) item;
                    if (itemFilter.isSeleted()) {
                        mFilterDistrito.add(itemFilter.getIdFilter());
                    }
                }
                if (mFilterDistrito.size() > 0) {
                    filtro.putStringArrayList("distrito",mFilterDistrito) ;
                    found= true;
                }

                ArrayList<String> mFilterComida = new ArrayList<>();
                for (MSItemSeleted item : listcomida) {
                    MSItemFilter itemFilter = (MSItemFilter) item;
                    if (itemFilter.isSeleted()) {
                        mFilterComida.add(itemFilter.getIdFilter());
                    }
                }
                if (mFilterComida.size() > 0) {
                    filtro.putStringArrayList("cocina", mFilterComida);
                    found= true;
                }

                ArrayList<String> mFiltro = new ArrayList<>();
                for (MSItemSeleted item : listStars) {
                    MSItemFilter itemFilter = (MSItemFilter) item;
                    if (itemFilter.isSeleted()) {
                        mFiltro.add(itemFilter.getIdFilter());
                    }
                }
                if (mFiltro.size() > 0) {
                    filtro.putStringArrayList("ranking", mFiltro);
                    found= true;
                }

                ArrayList<String> mFilterPrecio = new ArrayList<>();
                for (MSItemSeleted item : listPrecios) {
                    MSItemFilter itemFilter = (MSItemFilter) item;
                    if (itemFilter.isSeleted()) {
                        mFilterPrecio.add(itemFilter.getIdFilter());
                    }
                }
                if (mFilterPrecio.size() > 0) {
                    filtro.putStringArrayList("precio", mFilterPrecio);
                    found= true;
                }

                // Same single-value rule as puntos: the last selected id, or no key at all.
                String mFilterReserva = "";
                for (MSItemSeleted item : listReserva) {
                    MSItemFilter itemFilter = (MSItemFilter) item;
                    if(itemFilter.isSeleted())mFilterReserva =itemFilter.getIdFilter();
                }
                if (mFilterReserva.length() > 0) {
                    filtro.putString("tipo_reserva", mFilterReserva);
                    found= true;
                }

                // With no selection, no network call is made. mFilter falls back to the full
                // welcome list, and "1" still opens the results screen with it.
                if(!found){
                    mFilter = mBienvenidos;
                    return "1";
                }


                // Token, app version and language go into the Bundle only when a real query is
                // sent.
                filtro.putString("token", SessionStore.getInstance(getActivity().getApplicationContext()).getToken());
                filtro.putString("versionApp", Utils.getVersionName(getActivity().getBaseContext()));
                filtro.putString("idioma", Utils.getIdioma());
             // Blocking gateway call on the worker thread. The returned array is wrapped in a new
             // ArrayList that replaces mFilter.
             result = MainGateway.getLocalesXFilter(filtro);
                mFilter= new ArrayList<>(Arrays.asList(result));
                Log.i("mFilter","mFilter ="+mFilter.size());

                return "1";
            } catch (final IOException e) {
                e.printStackTrace();
            } catch (final GatewayException e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * The result is "1" on success and "" after an IOException or a GatewayException. The
         * progress dialog is dismissed first in both cases, unless the screen was left.
         */
        protected void onPostExecute(String resultado) {
            // The screen was left while the list loaded, and its dialog went with it.
            if (!isAdded()) {
                return;
            }
            dialogo.dismiss();

            // "1" opens FiltroMainActivity through refreshLocalesFilter. An empty result clears
            // mFilter and shows the no-results alert in the last branch.
            if (resultado.equals("1")) {
                refreshLocalesFilter();
            } else if(resultado.equals("0")) {
                String message = getString(R.string.no_resultados);
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null).show();
            }else{
                mFilter = new ArrayList<>();
                String message = getString(R.string.no_resultados);
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null).show();
            }

        }

    }



    /**
     * Fetches the country list for the change-country dialog. On success it opens that dialog, and
     * on failure it shows the no-results alert.
     */
    class PaisTask extends AsyncTask<Bundle, Void, String> {
        /**
         * Barra de progreso
         */
        private ProgressDialog dialogo;

        @Override
        protected void onPreExecute() {
            dialogo = new ProgressDialog(MSMainFragment.this.getContext());
            dialogo.setMessage(getString(R.string.cargando));
            dialogo.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... bundle) {
            DataPais result = null;

            try {

                Bundle filtro = new Bundle();
                // Sends the same token, app version and language fields as the filter request.
                filtro.putString("token", SessionStore.getInstance(getActivity().getApplicationContext()).getToken());
                filtro.putString("versionApp", Utils.getVersionName(getActivity().getBaseContext()));
                filtro.putString("idioma", Utils.getIdioma());
                result = MainGateway.getPaises(filtro);
                // Written on the worker thread; openDialog reads it only after onPostExecute has
                // run.
                mPaises =result.getPaises();
                return "1";
            } catch (final IOException e) {
                e.printStackTrace();
            } catch (final GatewayException e) {
                e.printStackTrace();
            }
            return "";
        }

        protected void onPostExecute(String resultado) {
            // The screen was left while the list loaded, and its dialog went with it.
            if (!isAdded()) {
                return;
            }
            dialogo.dismiss();

            if (resultado.equals("1")) {
                openDialog();
            } else if(resultado.equals("0")) {
                String message = getString(R.string.no_resultados);
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null).show();
            }else{
                // This failure branch also empties mFilter, the list the filter results screen
                // uses.
                mFilter = new ArrayList<>();
                String message = getString(R.string.no_resultados);
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null).show();
            }

        }

    }



    /**
     * Loads the category rows for the first tab. It uses the fragment's shared loader through
     * startLoading and stopLoading instead of its own dialog.
     */
    class NetflixTask extends AsyncTask<Bundle, Void, String> {

        @Override
        protected void onPreExecute() {
            startLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... bundle) {
            DataNetflix result = null;

            try {

                Bundle filtro = new Bundle();
                filtro.putString("token", SessionStore.getInstance(getActivity().getApplicationContext()).getToken());
                filtro.putString("idioma", Utils.getIdioma());
                result = MainGateway.getCategoriaNetflix(filtro);
               // The categories are built from the gateway result together with the current
               // welcome list, so mBienvenidos must already be set by onSuccesMain.
               mCategoriaNetflix= result.getListNetflix(mBienvenidos);

               // Pushes the list straight into the page-0 fragment if it exists. Otherwise
               // instantiateItem copies mCategoriaNetflix in when the page is attached.
               if(netflixFragment!=null) netflixFragment.mObjects = mCategoriaNetflix;
                    return "1";
            } catch (final IOException e) {
                e.printStackTrace();
            } catch (final GatewayException e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * The loader is dismissed in every case, but the page reload and the follow-up prompts run
         * only on success.
         */
        protected void onPostExecute(String resultado) {
            stopLoading();

            if (resultado.equals("1")) {
                reloadNetflix();
            }

        }

    }


    @Override
    public void onSuccesLocals(ArrayList<Local> mLocals) {

    }

    @Override
    public void onSuccesUpdate() {

    }

    /**
     * Presenter callback that shows the message in a plain dialog.
     */
    @Override
    public void showErrorDialog(String message) {
        MessageDialog.showMessageDialog(getContext(), message);
    }

    /**
     * On a token error the session is cleared, the host finishes, and MainActivity starts in a new
     * task. CLEAR_TASK drops the old back stack, so Back cannot return to this screen.
     */
    @Override
    public void onTokenError() {
        SessionStore.getInstance(getContext()).clear();
        getActivity().finish();
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Shows the message and finishes the host activity when the dialog's button is pressed.
     */
    @Override
    public void showErrorFinishDialog(String message) {

        MessageDialog.showMessageDialog(getContext(), "TABLE APP", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getActivity().finish();
            }
        });

    }

    /**
     * Takes effect only because setupView calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.i("Main", "onCreateOptionsMenu");
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;

        switch (item.getItemId()) {

            // Toggles the filter drawer that sits at Gravity.RIGHT.
            case R.id.action_menu_filter:

                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return true;
            case R.id.action_menu_filtro:

                // Sorts a copy, so the shared welcome list keeps its order, then passes the sorted
                // copy to FiltroActivity.
                ArrayList<pe.selriza.server.model.Local> mList = new ArrayList<>(mBienvenidos);
                Collections.sort(mList, new LocalComparator());

                intent = new Intent(getActivity(), FiltroActivity.class);
                intent.putExtra("pe.selriza.extras.EXTRA_FILTRO", mList);
                startActivity(intent);

                return true;
            case R.id.action_menu_buscar:

                intent = new Intent(getActivity(), MSKatSearchActivity.class);
                // mCategoriaNetflix is null until a NetflixTask has succeeded.
                intent.putParcelableArrayListExtra("netflix",mCategoriaNetflix);
                startActivity(intent);

                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Sorts locals by name regardless of case and accents. PRIMARY strength ignores accent and
     * case differences, so names differing only that way compare as equal, and the upper-casing is
     * done with the default locale as well.
     */
    private class LocalComparator implements Comparator<pe.selriza.server.model.Local> {

        private Collator collator;

        public LocalComparator() {
            collator = Collator.getInstance(Locale.getDefault());
            collator.setStrength(Collator.PRIMARY);
        }

        @Override
        public int compare(pe.selriza.server.model.Local lhs, pe.selriza.server.model.Local rhs) {
            String lhsText = lhs.getNombre().toUpperCase(Locale.getDefault());
            String rhsText = rhs.getNombre().toUpperCase(Locale.getDefault());
            return collator.compare(lhsText, rhsText);
        }
    }


    //===========================  Implementando adapter ========

    public class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Six titles, so getCount returns 6 and the pager asks for positions 0 to 5.
         */
        private final String[] TITLES;
        Activity mActivity;
        FragmentManager mFm;

        public MainPagerAdapter(FragmentManager fm, Activity activity) {
            super(fm);
            TITLES = new String[]{getResources().getString(R.string.tab_main_menu_para_mi), getResources().getString(R.string.tab_main_menu_descubre), getResources().getString(R.string.tab_main_menu_mapa), getResources().getString(R.string.tab_main_menu_tipo_comida), getResources().getString(R.string.tab_main_menu_coleccion), getResources().getString(R.string.tab_main_menu_ubicacion)};
            mActivity = activity;
            mFm = fm;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * Called only when the fragment manager has no fragment yet for the position. Position 0
         * also records the fragment in netflixFragment, and position 1 starts its fragment with an
         * empty Patrocinado list.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    netflixFragment = NetflixFragment.newInstance(mCategoriaNetflix);
                    return netflixFragment;
                case 1:
                    welcomeFragment =WelcomeFragment.newInstance(mBienvenidos,new ArrayList<Patrocinado>());
                    return welcomeFragment;
                case 2:
                    return new MSMapaFragment();
                case 3:
                    return MSTiposComidaFragment.newInstance();
                case 4:
                    return MSColeccionFragment.newInstance();
                case 5:
                    return MSDistritoFragment.newInstance();
                case 6:
                    return MSMilPuntosFragment.newInstance();
                default:
                    return null;
            }
        }

        /**
         * super returns either a re-attached fragment or one just made by getItem. The current
         * field lists are assigned to it every time, so pages restored by the manager still
         * receive fresh data, and netflixFragment is refreshed for page 0.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);

            switch (position) {
                case 0:
                    netflixFragment = (NetflixFragment) obj;
                    ((NetflixFragment) obj).mObjects = mCategoriaNetflix;
                    return ((NetflixFragment) obj);
                case 1:
                    ((WelcomeFragment) obj).mObjects = mBienvenidos;
                    return ((WelcomeFragment) obj);
                case 2:
                    ((MSMapaFragment) obj).mLocalesMapa = mMapa;
                    return ((MSMapaFragment) obj);
                case 3:
                    ((MSTiposComidaFragment) obj).mObjects = mTiposComida;
                    return ((MSTiposComidaFragment) obj);
                case 4:
                    ((MSColeccionFragment) obj).mObjects = mColecciones;
                    return ((MSColeccionFragment) obj);
                case 5:
                    ((MSDistritoFragment) obj).mObjects = mDistritos;
                    return ((MSDistritoFragment) obj);
                case 6:
                    ((MSMilPuntosFragment) obj).mObjects = mMilPuntos;
                    return ((MSMilPuntosFragment) obj);
                default:
                    return null;
            }
        }
    }



    @Override
    public void onItemClickFilterPosition(int pos) {
        // The filter row at index pos runs case pos + 1, so each row opens the dialog of its label
        // in initFilter. The discount row (case 1) has no dialog here. Case 0 runs only when pos
        // is -1.
        switch ((pos + 1)) {
            case 0:// Filtro Ubicacion Pais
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

    /**
     * The second constructor argument for each dialog matches the case in onDismissFilter that
     * counts the same list. The dialog is given the field's list object itself.
     */
    private void onUbicacionFilter() {
        FilterDialog dialog = new FilterDialog(getContext(), 0);
        dialog.setTitulo(getString(R.string.filter_ubicacion));
        dialog.setLista(listUbicacion);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }


    /**
     * Code 1, counted in onDismissFilter into drawer row 7.
     */
    private void onUbicacionDistrito() {
        FilterDialog dialog = new FilterDialog(getContext(), 1);
        dialog.setTitulo(getString(R.string.filter_distritos));
        dialog.setLista(listDistritos);
        dialog.setType(1);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }

    /**
     * Code 2, counted into drawer row 5.
     */
    private void onTipoDeComida() {
        FilterDialog dialog = new FilterDialog(getContext(), 2);
        dialog.setTitulo(getString(R.string.filter_comida));
        dialog.setLista(listcomida);
        dialog.setType(1);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }


    /**
     * Code 3 with a single choice, matching the single "puntos" value LocalXFilter sends.
     */
    private void onUbicacionPuntos() {
        FilterDialog dialog = new FilterDialog(getContext(), 3);
        dialog.setTitulo(getString(R.string.filter_puntos));
        dialog.setLista(listPuntos);
        dialog.setUnique(true);
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }


    /**
     * Code 4, counted into drawer row 1.
     */
    private void onUbicacionDisponibilidad() {
        FilterDialog dialog = new FilterDialog(getContext(), 4);
        dialog.setTitulo(getString(R.string.filter_disponibilidad));
        dialog.setLista(listDisponibilidad);
        dialog.build();
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Code 5 with the star option set, counted into drawer row 2.
     */
    private void onStartComentario() {
        FilterDialog dialog = new FilterDialog(getContext(), 5);
        dialog.setTitulo(getString(R.string.filter_valorados));
        dialog.setLista(listStars);
        dialog.setStart(true);
        dialog.build();
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Code 6, counted into drawer row 4.
     */
    private void onPrecio() {
        FilterDialog dialog = new FilterDialog(getContext(), 6);
        dialog.setTitulo(getString(R.string.filter_precios));
        dialog.setLista(listPrecios);
        dialog.setType(1);
        dialog.build();
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Code 7 with a single choice, matching the single "tipo_reserva" value.
     */
    private void onReservaFiltro() {
        FilterDialog dialog = new FilterDialog(getContext(), 7);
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
     * The cases match the ids given as the third argument of each MSMenuItem in initMenu, not the
     * row positions. Most cases log a menu event and start one activity.
     */
    @Override
    public void onItemClickPosition(int pos) {
        switch (pos) {

            case -1:// menu amigos
                Intent friends = new Intent(getContext(), MSSocialActivity.class);
                MesaApp.firebaseTracking("Menu", "Amigos", "Ver");
                startActivity(friends);
                break;
            case 1:// menu Mi cuenta
                Intent intentAccount = new Intent(getContext(), MiCuentaActivity.class);
                MesaApp.firebaseTracking("Menu", "Mi cuenta", "Ver");
                startActivity(intentAccount);
                break;
            case 2:// menu mis reservas
                Intent intentReservas = new Intent(getContext(), MisReservasActivity.class);
                MesaApp.firebaseTracking("Menu", "Mis reservas", "Ver");
                startActivity(intentReservas);
                break;
            case 3:// menu QR
                // When CAMERA is not granted, it requests the permission through the activity with
                // request code 802 and does not open the scanner on this tap. QRCaptureActivity
                // starts only when the permission is already held.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            802);
                } else {
                    Intent intentQr = new Intent(getContext(), QRCaptureActivity.class);
                    MesaApp.firebaseTracking("Menu", "QR", "Ver");
                    startActivity(intentQr);
                }
                break;
            case 4:// menu Mis Puntos
                Intent intentPuntos = new Intent(getContext(), MisPuntosActivity.class);
                MesaApp.firebaseTracking("Menu", "Mis puntos", "Ver");
                startActivity(intentPuntos);
                break;
            case 5:// menu Gana Puntos gratis
                Intent intentPuntosGratis = new Intent(getContext(), MisPuntosGratisActivity.class);
                MesaApp.firebaseTracking("Menu", "Gana Puntos Gratis", "Ver");
                startActivity(intentPuntosGratis);
                break;
            case 6:// menu amigos
                Intent intentAmigos = new Intent(getContext(), MSSocialActivity.class);
                MesaApp.firebaseTracking("Menu", "Amigos", "Ver");
                startActivity(intentAmigos);
                break;
            case 7:// menu notificaciones
                Intent intentNotification = new Intent(getContext(), MSNotificationActivity.class);
                MesaApp.firebaseTracking("Menu", "Notificaciones", "Ver");
                startActivity(intentNotification);
                break;
            case 8:
                // Opens the system chooser for a plain-text share carrying a subject and a link.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Table App");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://share.example/apps.php");
                MesaApp.firebaseTracking("Menu", "Compartir", "Ver");
                startActivity(Intent.createChooser(sharingIntent, "Table App"));
                break;
            // Logout first asks for confirmation. Confirming clears the image loader's disk and
            // memory caches and the session, finishes the host and restarts MainActivity in a
            // cleared task; cancelling only dismisses.
            case 9:// cerrar sessión
                MesaApp.firebaseTracking("Menu", "Cerrar sesion", "Click");
                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        switch (i) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialogInterface.dismiss();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                ImageLoader.getInstance().clearDiskCache();
                                ImageLoader.getInstance().clearMemoryCache();
                                SessionStore.getInstance(getContext()).clear();
                                getActivity().finish();
                                Intent intent = new Intent(getContext(), MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                break;
                        }
                    }
                };

                new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                        .setMessage(getString(R.string.confirmar_logout))
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_positive, dialogListener)
                        .setNegativeButton(R.string.dialog_negative, dialogListener).show();

                break;
            case 11:// customer service
                // Fills the chat visitor profile with the stored user's phone, email and name.
                Usuario usuario = SessionStore.getInstance(getContext()).getUsuario();
                Chat.INSTANCE.providers()
                        .profileProvider().setVisitorInfo(
                        VisitorInfo.builder()
                                .withPhoneNumber(usuario.getCelular())
                                .withEmail(usuario.getEmail())
                                .withName(usuario.getNombre())
                                .build(), null);
                break;
        }
    }

    /**
     * The display order differs from the ids: the third argument is the id that
     * onItemClickPosition switches on. The header uses the stored user and the country saved in
     * onSuccesMain.
     */
    public void initMenu() {
        ArrayList<MSMenuItem> filters = new ArrayList<>();

        filters.add(new MSMenuItem(getString(R.string.action_menu_cuenta), R.drawable.app_myaccount_action, 1));
        filters.add(new MSMenuItem(getString(R.string.action_menu_reservas), R.drawable.app_myreservations_action, 2));
        filters.add(new MSMenuItem(getString(R.string.action_menu_puntos_gratis), R.drawable.app_earnpoints_action, 5));
        filters.add(new MSMenuItem(getString(R.string.action_menu_puntos), R.drawable.app_mypoints_action, 4));
        filters.add(new MSMenuItem(getString(R.string.action_menu_notificaciones), R.drawable.app_notification_action,  7));
        filters.add(new MSMenuItem(getString(R.string.amigos), R.drawable.app_friends_action, 6));
        filters.add(new MSMenuItem(getString(R.string.action_menu_compartir), R.drawable.app_share_action, 8));
        filters.add(new MSMenuItem(getString(R.string.action_menu_chat), R.drawable.app_customer_action, 11));
        filters.add(new MSMenuItem(getString(R.string.logout), R.drawable.app_signoff_action, 9));

        Usuario usuario = SessionStore.getInstance(getContext()).getUsuario();

        menuAdapter = new MSMenuAdapter(getActivity(), filters,usuario, SessionStore.getInstance(MesaApp.getContext()).getCountry());
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    /**
     * Callback for changing the country; it fetches the country list and then opens openDialog.
     */
    @Override
    public void onChangeCountry() {
        PaisTask task = new PaisTask();
        task.execute();
    }



    @Override
    public void onDismissFilter(int type) {

        // Counts the selected items of the group whose dialog closed and writes "(n)" into the
        // drawer row labelled for that group in initFilter, or "" when none are selected, so two
        // selected comida items (type 2) show "(2)" in row 5. Type 0 writes into row 0.
        switch (type){
            // Uses index type, so it shares row 0 with the discount label; no row opens this dialog.
            case 0:
                int country =0;
                for(MSListAdapter.MSItemSeleted item: listUbicacion){
                    if(((MSItemFilter)item).isSeleted()) country++;
                }
                if(country!=0)
                    filterAdapter.getItems().get(type).setCount("("+String.valueOf(country)+")");
                else
                    filterAdapter.getItems().get(type).setCount("");
            break;

            case 1:
                int zone =0;
                for(MSListAdapter.MSItemSeleted item: listDistritos){
                    if(((MSItemFilter)item).isSeleted()) zone++;
                }
                if(zone!=0)
                    filterAdapter.getItems().get(7).setCount("("+String.valueOf(zone)+")");
                else
                    filterAdapter.getItems().get(7).setCount("");
                break;
            case 2:
                  int comida =0;
                  for(MSListAdapter.MSItemSeleted item: listcomida){
                        if(((MSItemFilter)item).isSeleted()) comida++;
                  }
                if(comida!=0)
                    filterAdapter.getItems().get(5).setCount("("+String.valueOf(comida)+")");
                else
                    filterAdapter.getItems().get(5).setCount("");
                break;
            case 3:
                    int puntos =0;
                    for(MSListAdapter.MSItemSeleted item: listPuntos){
                        if(((MSItemFilter)item).isSeleted()) puntos++;
                    }
                    if(puntos!=0)
                        filterAdapter.getItems().get(3).setCount("("+String.valueOf(puntos)+")");
                    else
                        filterAdapter.getItems().get(3).setCount("");
                break;
            case 4:
                int disponibilidad =0;
                for(MSListAdapter.MSItemSeleted item: listDisponibilidad){
                    if(((MSItemFilter)item).isSeleted()) disponibilidad++;
                }
                if(disponibilidad!=0)
                    filterAdapter.getItems().get(1).setCount("("+String.valueOf(disponibilidad)+")");
                else
                    filterAdapter.getItems().get(1).setCount("");
                break;
            case 5:
                int star =0;
                for(MSListAdapter.MSItemSeleted item: listStars){
                    if(((MSItemFilter)item).isSeleted()) star++;
                }
                if(star!=0)
                    filterAdapter.getItems().get(2).setCount("("+String.valueOf(star)+")");
                else
                    filterAdapter.getItems().get(2).setCount("");
                break;
            case 6:
                int precio =0;
                for(MSListAdapter.MSItemSeleted item: listPrecios){
                    if(((MSItemFilter)item).isSeleted()) precio++;
                }
                if(precio!=0)
                    filterAdapter.getItems().get(4).setCount("("+String.valueOf(precio)+")");
                else
                    filterAdapter.getItems().get(4).setCount("");
                break;

            case 7:
                int reservas =0;
                for(MSListAdapter.MSItemSeleted item: listReserva){
                    if(((MSItemFilter)item).isSeleted()) reservas++;
                }
                if(reservas!=0)
                    filterAdapter.getItems().get(6).setCount("("+String.valueOf(reservas)+")");
                else
                    filterAdapter.getItems().get(6).setCount("");
                break;
            default:
                break;
        }
        // Redraws all rows so the updated count text shows.
        filterAdapter.notifyDataSetChanged();
    }
    /**
     * Opens the question activity with the food types and welcome locals. It is started for a
     * result, and onActivityResult handles the reply.
     */
    @OnClick(R.id.fabDescubre)
    public void onFloatingButton(){

            Intent intent = new Intent(getContext(), MSQuestionAnimationActivity.class);
        intent.putParcelableArrayListExtra("comidas", mTiposComida);
        intent.putParcelableArrayListExtra("locales", mBienvenidos);
            startActivityForResult(intent, CODE_ACTIVITY);

    }

    /**
     * On the first load after start (MesaApp.INICIO set), it clears the flag, opens the question
     * activity unless the key is "1", and turns the rate prompt off. Later loads go to
     * showRateAppDialog instead.
     */
    private void reloadNetflix() {
        if(netflixFragment!=null)netflixFragment.reloadData();
        if(MesaApp.INICIO){
            MesaApp.INICIO=false;
            if (SessionStore.getInstance(MesaApp.getContext()).getKeyShazam().compareTo("1") != 0) {
                onFloatingButton();
            }
            SessionStore.getInstance(MesaApp.getContext()).setShowRateDialog(false);
        }else {
            showRateAppDialog();
        }
    }

    /**
     * Publishes the live selection lists and filter rows to MesaApp as the same objects, not
     * copies, before opening the results screen with mFilter.
     */
    private void refreshLocalesFilter(){

        MesaApp.getInstance().listUbicacion = listUbicacion;
        MesaApp.getInstance().listPuntos = listPuntos;
        MesaApp.getInstance().listDisponibilidad = listDisponibilidad;
        MesaApp.getInstance().listDistritos = listDistritos;
        MesaApp.getInstance().listcomida = listcomida;
        MesaApp.getInstance().listStars = listStars;
        MesaApp.getInstance().listPrecios = listPrecios;
        MesaApp.getInstance().listReserva = listReserva;
        MesaApp.getInstance().itemsFilter = filterAdapter.getItems();

        Intent intent = new Intent(getActivity(), FiltroMainActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_FILTRO", mFilter);
        startActivity(intent);
    }

    /**
     * Picking a country saves it, blanks the stored restaurant search filter, dismisses the dialog
     * and asks MainActivity to reload the main screen.
     */
    public void openDialog(){
        dialogPais = Utils.dialogoPais(getContext(), new MSListPaisAdapter.ListenerPais() {
            @Override
            public void onSeletedPais(MSCountry country) {
                MainActivity mainActivity = (MainActivity)getActivity();
                SessionStore.getInstance(MesaApp.getContext()).saveCountry(country);
                SessionStore.getInstance(MesaApp.getContext()).setSearchRestaurantFilter("");
                dialogPais.dismiss();
                mainActivity.reloadMain();

            }
        }, mPaises);

    }

    /**
     * Only RESULT_OK for CODE_ACTIVITY counts. It hides the button, stores "1" so initView and
     * reloadNetflix stop offering the questions, and reloads the categories. The null check covers
     * a view that is no longer bound.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CODE_ACTIVITY && resultCode == Activity.RESULT_OK) {
            if (fabDescubre != null) {
                fabDescubre.setVisibility(View.GONE);
                SessionStore.getInstance(MesaApp.getContext()).setKeyShazam("1");
                loadNetflix();
            }
        }
    }

    /**
     * Proceeds only when the stored flag allows the prompt and the toolbar is bound.
     */
    private void showRateAppDialog(){

        if (SessionStore.getInstance(MesaApp.getContext()).isShowRateDialog() && toolbar!=null) {
            // The listener is built but no dialog is shown with it
            DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    SessionStore sessionStore = SessionStore.getInstance(getActivity());
                    // In this listener, declining keeps the prompt enabled for later. Accepting
                    // opens the store app's page for this package, falls back to the web store
                    // page when no activity handles that URI, and then disables the prompt.
                    switch (i) {
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialogInterface.dismiss();
                            sessionStore.setShowRateDialog(true);
                            break;
                        case DialogInterface.BUTTON_POSITIVE:
                            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);

                            try {
                                startActivity(goToMarket);
                            }
                            catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                            }
                            sessionStore.setShowRateDialog(false);
                            break;
                    }
                }
            };

        }

    }
}
