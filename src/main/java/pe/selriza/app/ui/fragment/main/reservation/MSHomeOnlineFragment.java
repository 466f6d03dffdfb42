/*
 * Builds a seven-tab home screen from a preloaded Data object and then fetches category rows for
 * the first tab in the background. setupView creates the pager, shows or hides the floating button
 * from the session key, copies Data's lists into fields and starts NetflixTask. MainPagerAdapter
 * creates each tab's fragment and, in instantiateItem, pushes the matching list into both new and
 * restored fragments. When the task succeeds, the result goes to the first tab and the host
 * activity, and reloadNetflix either starts the question flow on first launch or goes to the
 * rating path. A successful return from that flow stores "1", hides the button and fetches again.
 */
package pe.selriza.app.ui.fragment.main.reservation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.activity.learning.MSQuestionAnimationActivity;
import pe.selriza.app.ui.activity.main.reservation.MSMainReservationActivity;
import pe.selriza.app.ui.fragment.MSColeccionFragment;
import pe.selriza.app.ui.fragment.MSDistritoFragment;
import pe.selriza.app.ui.fragment.MSMapaFragment;
import pe.selriza.app.ui.fragment.MSMilPuntosFragment;
import pe.selriza.app.ui.fragment.MSTiposComidaFragment;
import pe.selriza.app.ui.fragment.NetflixFragment;
import pe.selriza.app.ui.fragment.WelcomeFragment;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.Coleccion;
import pe.selriza.server.model.Distrito;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Patrocinado;
import pe.selriza.server.model.TipoComida;
import pe.selriza.server.model.group.Data;
import pe.selriza.server.model.group.DataNetflix;

public class MSHomeOnlineFragment extends BaseFragment {

    /**
     * Request code for the question flow; onActivityResult acts only on results carrying it.
     */
    private static final int CODE_ACTIVITY = 101;

    /**
     * data is kept in a field, not in the arguments Bundle, so it is set only on instances built
     * through this method.
     */
    public static MSHomeOnlineFragment newInstance(Data data) {
        Bundle args = new Bundle();
        MSHomeOnlineFragment fragment = new MSHomeOnlineFragment();
        fragment.setArguments(args);
        fragment.data = data;
        return fragment;
    }

    @BindView(R.id.pager)
    public ViewPager mPager;


    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mTabs;


    @BindView(R.id.fabDescubre)
    FloatingActionButton fabDescubre;

    private MainPagerAdapter mAdapter;

    private Data data;

    public MSHomeOnlineFragment() {
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home_online;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setupLoader();
        initPager();


        // getKeyShazam must not return null here, because compareTo on null throws; "1" is written
        // in onActivityResult once the question flow returns OK.
        Log.i("loglog", "shazam2 ="+SessionStore.getInstance(MesaApp.getContext()).getKeyShazam());
        if(SessionStore.getInstance(MesaApp.getContext()).getKeyShazam().compareTo("1")==0) {
            fabDescubre.setVisibility(View.GONE);
        }else{
            fabDescubre.setVisibility(View.VISIBLE);
        }



        // Runs after initPager, so the adapter already exists; the lists it hands to tabs are read
        // from fields when instantiateItem runs, not captured at construction.
        onSuccesMain(data);

    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    /**
     * The lists must be assigned before loadNetflix, because NetflixTask reads mBienvenidos on its
     * background thread.
     */
    public void onSuccesMain(Data data) {

        mBienvenidos = data.getBienvenidos();
        mMapa = data.getMapa();

        mTiposComida = data.getTiposComida();
        mDistritos = data.getDistritos();
        mColecciones = data.getColecciones();
        mPatrocinados = data.getPatrocinados();

        mMilPuntos = data.getMilPuntos();
        mPromos = data.getPromos();

        loadNetflix();

    }

    private ArrayList<Local> mBienvenidos;
    private ArrayList<Local> mMapa;
    private ArrayList<TipoComida> mTiposComida;
    private ArrayList<Distrito> mDistritos;
    private ArrayList<Coleccion> mColecciones;
    private ArrayList<Patrocinado> mPatrocinados;
    private ArrayList<Local> mPromos;
    private ArrayList<Local> mMilPuntos;


    /**
     * Stays null until a NetflixTask succeeds while netflixFragment is non-null; the activity can
     * still receive null from onPostExecute.
     */
    private ArrayList<CategoriaNetflix> mCategoriaNetflix;

    public void initPager() {
        mAdapter = new MainPagerAdapter(getChildFragmentManager(), getActivity());
        mPager.setAdapter(mAdapter);

        // Converts 4 dp to pixels for the gap between pages, e.g. 8 px at density 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mPager.setPageMargin(pageMargin);
        mTabs.setViewPager(mPager);
    }

    private WelcomeFragment welcomeFragment;
    private NetflixFragment netflixFragment;

    /**
     * Positions 0 to 6 must line up in TITLES, getItem and instantiateItem; adding a tab means
     * changing all three.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * Resolved when the adapter is constructed, so the fragment must be attached when
         * initPager runs.
         */
        private final String[] TITLES = {
                getResources().getString(R.string.tab_main_menu_para_mi),
                getResources().getString(R.string.tab_main_menu_descubre),
                getResources().getString(R.string.tab_main_menu_mapa),
                getResources().getString(R.string.tab_main_menu_tipo_comida),
                getResources().getString(R.string.tab_main_menu_coleccion),
                getResources().getString(R.string.tab_main_menu_ubicacion),
                getResources().getString(R.string.tab_main_menu_mas_puntos),

        };

        FragmentManager mFm;
        Activity mActivity;

        public MainPagerAdapter(FragmentManager fm, Activity activity) {
            super(fm);
            mFm = fm;
            mActivity = activity;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child manager has no fragment for the
            // position; cases 0 and 1 also record the new instance in the outer fields.
            switch (position) {
                case 0:

                    netflixFragment = NetflixFragment.newInstance(mCategoriaNetflix);

                    return netflixFragment;
                case 1:
                    // The welcome tab always gets an empty sponsored list here, whatever Data
                    // held.
                    welcomeFragment = WelcomeFragment.newInstance(mBienvenidos, new ArrayList<Patrocinado>());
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
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // super returns the existing fragment, such as one restored after recreation, or one
            // from getItem; the switch then injects the current list into its public field so
            // restored fragments get data too. Case 1 assigns a local that shadows the outer
            // field, so welcomeFragment keeps only the reference set in getItem.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    netflixFragment = (NetflixFragment) item;
                    netflixFragment.mObjects = mCategoriaNetflix;
                    return netflixFragment;
                case 1:
                    WelcomeFragment welcomeFragment = (WelcomeFragment) item;
                    welcomeFragment.mObjects = mBienvenidos;
                    return welcomeFragment;
                case 2:
                    MSMapaFragment fragmentMapa = (MSMapaFragment) item;
                    fragmentMapa.mLocalesMapa = mMapa;
                    return fragmentMapa;
                case 3:
                    MSTiposComidaFragment MSTiposComidaFragment = (MSTiposComidaFragment) item;
                    MSTiposComidaFragment.mObjects = mTiposComida;
                    return MSTiposComidaFragment;
                case 4:
                    MSColeccionFragment colFragment = (MSColeccionFragment) item;
                    colFragment.mObjects = mColecciones;
                    return colFragment;
                case 5:
                    MSDistritoFragment distFragment = (MSDistritoFragment) item;
                    distFragment.mObjects = mDistritos;
                    return distFragment;
                case 6:
                    MSMilPuntosFragment MSMilPuntosFragment = (MSMilPuntosFragment) item;
                    MSMilPuntosFragment.mObjects = mMilPuntos;
                    return MSMilPuntosFragment;

            }
            return null;

        }
    }


    /**
     * Opens the question flow with the food types and welcome locals as parcelable lists; its
     * result is handled in onActivityResult.
     */
    @OnClick(R.id.fabDescubre)
    public void onFloatingButton() {

            Intent ii = new Intent(getContext(), MSQuestionAnimationActivity.class);
            ii.putParcelableArrayListExtra("comidas", mTiposComida);
            ii.putParcelableArrayListExtra("locales", mBienvenidos);
            startActivityForResult(ii, CODE_ACTIVITY);
    }

    /**
     * Each call starts a fresh task; it shows the loader before the request and hides it
     * afterwards.
     */
    public void loadNetflix() {
        new NetflixTask().execute();
    }

    /**
     * MesaApp.INICIO is a static first-run flag. Clearing it makes the automatic question flow
     * happen at most once while it stays false, and that branch also turns off the rate prompt in
     * the session store.
     */
    private void reloadNetflix() {
        if (netflixFragment != null)
            netflixFragment.reloadData();

        if (MesaApp.INICIO) {
            MesaApp.INICIO = false;

            if (SessionStore.getInstance(MesaApp.getContext()).getKeyShazam().compareTo("1") != 0)
                onFloatingButton();

            SessionStore.getInstance(MesaApp.getContext()).setShowRateDialog(false);
        } else {
            showRateAppDialog();
        }
    }

    private void showRateAppDialog() {

        if (SessionStore.getInstance(MesaApp.getContext()).isShowRateDialog()) {

            DialogInterface.OnClickListener dialerListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    SessionStore sessionStore = SessionStore.getInstance(MesaApp.getContext());
                    switch (i) {

                        case DialogInterface.BUTTON_POSITIVE:

                            Uri marketUri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                            try {
                                startActivity(marketIntent);
                            } catch (ActivityNotFoundException e) {
                                // In case Play Store is not installed
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                            }


                            sessionStore.setShowRateDialog(false);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialogInterface.dismiss();
                            sessionStore.setShowRateDialog(true);
                            break;
                    }
                }
            };
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for CODE_ACTIVITY counts. The null check skips the update when the
        // view binding has already been cleared.
        if (requestCode == CODE_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                if (fabDescubre != null) {
                    fabDescubre.setVisibility(View.GONE);
                    SessionStore.getInstance(MesaApp.getContext()).setKeyShazam("1");
                    loadNetflix();
                }
            }
        }
    }

    /**
     * Returns "1" on success and "" when the gateway throws IOException or GatewayException;
     * onPostExecute acts only on "1".
     */
    class NetflixTask extends AsyncTask<Bundle, Void, String> {

        private ArrayList<CategoriaNetflix> categorias;

        @Override
        protected void onPreExecute() {
            startLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... bundles) {
            try {
                Bundle args = new Bundle();
                args.putString("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
                args.putString("idioma", Utils.getIdioma());

                DataNetflix dataNetflix = MainGateway.getCategoriaNetflix(args);

                // The category rows are built together with the welcome locals, so mBienvenidos
                // must already be filled.
                categorias = dataNetflix.getListNetflix(mBienvenidos);

                return "1";

            } catch (IOException e) {
                e.printStackTrace();
            } catch (GatewayException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // Called on both success and failure so the loader never stays on screen.
            stopLoading();
            if (s.equals("1")) {
                // Results are stored only when the first tab's fragment exists; otherwise
                // mCategoriaNetflix keeps its previous value.
                if (netflixFragment != null) {
                    mCategoriaNetflix = categorias;
                    netflixFragment.mObjects = mCategoriaNetflix;
                }
                // The host must be an MSMainReservationActivity or the cast throws; null means the
                // fragment is detached, and then reloadNetflix is skipped.
                MSMainReservationActivity mainReservationActivity = (MSMainReservationActivity) getActivity();

                if (mainReservationActivity != null) {
                    mainReservationActivity.setCategoriaNetflix(mCategoriaNetflix);
                    reloadNetflix();
                }
            }
        }
    }
}
