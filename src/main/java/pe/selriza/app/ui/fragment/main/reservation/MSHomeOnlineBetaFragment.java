/*
 * Hosts the home screen's seven tabbed pages in a ViewPager owned by this fragment's child
 * FragmentManager, with a tab strip showing the titles. The first tab is tracked so banner lists
 * and banner clicks can pass through it: setBanners caches the list and forwards it if the tab
 * exists, and instantiateItem hands the cached list, with this fragment as listener, to the tab
 * each time it is attached. onBannerSeleted relays clicks to the outer OnBannerListener. A
 * floating button opens a questionnaire; an OK result hides the button, stores the flag and
 * reloads the first tab.
 */
package pe.selriza.app.ui.fragment.main.reservation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.io.database.MSDataBaseInteractor;
import pe.selriza.app.ui.activity.learning.MSQuestionAnimationActivity;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSColeccionBDFragment;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSDistritoBDFragment;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSMapaBDFragment;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSMilPuntosBDFragment;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSNetflixBDBetaFragment;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSTiposComidaBDFragment;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSWelcomeBDFragment;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class MSHomeOnlineBetaFragment extends BaseFragment implements MSNetflixBDBetaFragment.OnBannerListener {

    @BindView(R.id.pager)
    public ViewPager mPager;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mTabs;
    @BindView(R.id.fabDescubre)
    FloatingActionButton fabDescubre;
    private MainPagerAdapter mAdapter;
    /**
     * Request code that ties the result in onActivityResult to the questionnaire started by the
     * floating button.
     */
    private static final int CODE_ACTIVITY = 101;

    /**
     * Holds the instance last attached by instantiateItem. It stays null until the pager first builds tab
     * 0.
     */
    private MSNetflixBDBetaFragment netflixFragment;
    private MSWelcomeBDFragment welcomeFragment;
    /**
     * Receives the banner clicks relayed from the first tab; while it is null, clicks are dropped.
     */
    private OnBannerListener listener;
    /**
     * The last list given to setBanners. instantiateItem passes it to the first tab, so a list set
     * before the tab exists still reaches it.
     */
    private ArrayList<MSBanner> banners;


    public static MSHomeOnlineBetaFragment newInstance()
    {
        Bundle args = new Bundle();
        MSHomeOnlineBetaFragment fragment = new MSHomeOnlineBetaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout()
    {
        return R.layout.fragment_home_online;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean hasOptionsMenuEnable()
    {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {

    }

    @Override
    protected void setupView(Bundle savedInstanceState)
    {
        setupLoader();
        initPager();

        Log.i("loglog", "shazam3 =" + SessionStore.getInstance(MesaApp.getContext()).getKeyShazam());
        // The button hides only when the stored key equals "1", the value onActivityResult writes
        // after a completed questionnaire; any other value shows it.
        if (SessionStore.getInstance(MesaApp.getContext()).getKeyShazam().compareTo("1") == 0) {
            fabDescubre.setVisibility(View.GONE);
        } else {
            fabDescubre.setVisibility(View.VISIBLE);
        }

        Log.i("loglog", "pre loadNetflix");
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState)
    {
    }


    public void initPager() {
        // Each call builds a new adapter on the child manager, so the tab fragments belong to this
        // fragment and follow its lifecycle.
        mAdapter = new MainPagerAdapter(getChildFragmentManager(), getActivity());
        mPager.setAdapter(mAdapter);
        // Converts 4dp to pixels for the current screen (8 px at a density of 2.0), so the gap
        // between pages keeps the same physical size across densities.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mPager.setPageMargin(pageMargin);
        // The strip is bound after the adapter is set, because it takes its titles and count from
        // the pager's adapter.
        mTabs.setViewPager(mPager);

    }


    @Override
    public void onBannerSeleted(MSBanner banner) {
        if (listener != null) {
            listener.onBannerSeleted(banner);
        }
    }

    @OnClick(R.id.fabDescubre)
    public void onFloatingButton() {
        Intent intent = new Intent(getContext(), MSQuestionAnimationActivity.class);
        // Every stored food type and place is read and passed to the questionnaire as parcelable
        // lists.
        intent.putParcelableArrayListExtra("comidas", MSDataBaseInteractor.getAllTipoComida());
        intent.putParcelableArrayListExtra("locales", MSDataBaseInteractor.getAllLocal());
        startActivityForResult(intent, CODE_ACTIVITY);
    }

    public class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * The titles are built in a field initializer from the outer fragment's resources, so the
         * adapter may only be created while the fragment is attached. The array length sets
         * getCount, so each new title needs a matching case in getItem and in instantiateItem.
         */
        private final String[] TITLES = {
                getResources().getString(R.string.tab_main_menu_para_mi),
                getResources().getString(R.string.tab_main_menu_descubre),
                getResources().getString(R.string.tab_main_menu_mapa),
                getResources().getString(R.string.tab_main_menu_mas_puntos),
                getResources().getString(R.string.tab_main_menu_tipo_comida),
                getResources().getString(R.string.tab_main_menu_coleccion),
                getResources().getString(R.string.tab_main_menu_ubicacion)
        };

        FragmentManager mFm;
        Activity mActivity;

        public MainPagerAdapter(FragmentManager fm, Activity act) {
            super(fm);
            mFm = fm;
            mActivity = act;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for positions below getCount, so the position always falls
            // within 0 to TITLES.length minus 1.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position. A
            // fragment restored by the FragmentManager skips it, so only instantiateItem sets
            // netflixFragment then.
            switch (position) {
                case 0:
                    netflixFragment = MSNetflixBDBetaFragment.newInstance();
                    return netflixFragment;
                case 1:
                    welcomeFragment = MSWelcomeBDFragment.newInstance();
                    return welcomeFragment;
                case 2:
                    return new MSMapaBDFragment();
                case 3:
                    return MSMilPuntosBDFragment.newInstance();
                case 4:
                    return MSTiposComidaBDFragment.newInstance();
                case 5:
                    return MSColeccionBDFragment.newInstance();
                case 6:
                    return MSDistritoBDFragment.newInstance();
            }
            // Reached only for a position outside 0 to 6, which the pager does not request while
            // getCount stays at 7.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns either the fragment the manager already holds or the one
            // getItem has just made, which is why the casts below match each position.
            Object object = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    // The field is set here too, so a tab restored by the FragmentManager is
                    // tracked as well.
                    netflixFragment = (MSNetflixBDBetaFragment) object;
                    netflixFragment.setListener(MSHomeOnlineBetaFragment.this);
                    // Listener and banners are applied again on every attach, so a recreated tab
                    // receives the current list, which may still be null.
                    netflixFragment.setBanners(banners);
                    return netflixFragment;
                case 1:
                    MSWelcomeBDFragment welcomeFragment = (MSWelcomeBDFragment) object;
                    return welcomeFragment;
                case 2:
                    MSMapaBDFragment mapsFragment = (MSMapaBDFragment) object;
                    return mapsFragment;
                case 3:
                    return (MSMilPuntosBDFragment) object;
                case 4:
                    return (MSTiposComidaBDFragment) object;
                case 5:
                    return (MSColeccionBDFragment) object;
                case 6:
                    return (MSDistritoBDFragment) object;
            }
            return null;
        }

    }


    private void showRateAppDialog() {
        if (SessionStore.getInstance(MesaApp.getContext()).isShowRateDialog()) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SessionStore session = SessionStore.getInstance(MesaApp.getContext());
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                            }
                            session.setShowRateDialog(false);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            session.setShowRateDialog(true);
                            break;
                    }
                }
            };
        }
    }


    /**
     * Returns null until the pager first attaches the first tab.
     */
    public MSNetflixBDBetaFragment getNetflixFragment() {
        return netflixFragment;
    }

    public void setBanners(ArrayList<MSBanner> banners) {
        this.banners = banners;
        // If the tab does not exist yet, the cached list reaches it later through instantiateItem.
        if (netflixFragment != null) {
            netflixFragment.setBanners(banners);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed questionnaire counts; a cancel leaves both the button and the flag
        // unchanged.
        if (requestCode == CODE_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // A null button means the views are unbound, and then the flag is not stored and the
            // tab is not reloaded.
            if (fabDescubre != null) {
                fabDescubre.setVisibility(View.GONE);
                SessionStore.getInstance(MesaApp.getContext()).setKeyShazam("1");

                if (netflixFragment != null) {
                    // Reloads the first tab's content after the questionnaire, provided that tab
                    // has been created.
                    netflixFragment.loadServiceNetflix();
                }
            }
        }
    }

    /**
     * Implemented by the host that wants banner clicks and registered through setListener.
     */
    public interface OnBannerListener {
        void onBannerSeleted(MSBanner banner);
    }

    public void setListener(OnBannerListener listener) {
        this.listener = listener;
    }

}
