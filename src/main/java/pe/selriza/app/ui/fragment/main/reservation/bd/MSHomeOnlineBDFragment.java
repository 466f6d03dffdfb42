/*
 * Shows a five-tab pager of restaurant views and a floating button that opens a questionnaire
 * activity. `setupView` builds the pager through the inner adapter, then shows or hides the button
 * from a key held in `SessionStore`. The adapter keeps `netflixFragment` pointing at the page at
 * position 0. When the questionnaire returns `RESULT_OK`, `onActivityResult` hides the button,
 * stores "1" under the same key and asks that page to load its service data. The stored key
 * therefore decides whether later calls to `setupView` show the button.
 */
package pe.selriza.app.ui.fragment.main.reservation.bd;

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

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.database.MSDataBaseInteractor;
import pe.selriza.app.ui.activity.learning.MSQuestionAnimationActivity;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSColeccionBDFragment;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSDistritoBDFragment;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSMapaBDFragment;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSNetflixBDFragment;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSTiposComidaBDFragment;
import pe.selriza.app.ui.fragment.main.reservation.bd.tab.MSWelcomeBDFragment;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class MSHomeOnlineBDFragment extends BaseFragment {

    /**
     * Request code given to `startActivityForResult` in `onFloatingButton`, and matched in
     * `onActivityResult` so that only the questionnaire's result is handled there.
     */
    private static final int CODE_ACTIVITY = 101;

    @BindView(R.id.pager)
    public ViewPager mPager;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mTabs;
    @BindView(R.id.fabDescubre)
    FloatingActionButton fabDescubre;

    private MainPagerAdapter mAdapter;
    /**
     * Stays null until the adapter creates or restores page 0, so every use of it is null-checked.
     */
    private MSNetflixBDFragment netflixFragment;
    private MSWelcomeBDFragment welcomeFragment;

    public static MSHomeOnlineBDFragment newInstance() {
        Bundle args = new Bundle();

        MSHomeOnlineBDFragment fragment = new MSHomeOnlineBDFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home_online;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
    }

    @Override
    protected void setupView(Bundle bundle) {
        setupLoader();
        // The pager must be wired before the button logic below, which does not depend on it but
        // runs in the same setup pass.
        initPager();

        Log.i("loglog", "shazam3 ="+SessionStore.getInstance(MesaApp.getContext()).getKeyShazam());
        // The button is hidden only when the stored key equals "1" exactly; any other value shows
        // it.
        if (SessionStore.getInstance(MesaApp.getContext()).getKeyShazam().compareTo("1") == 0) {
            fabDescubre.setVisibility(View.GONE);
        } else {
            fabDescubre.setVisibility(View.VISIBLE);
        }

        Log.i("loglog", "pre loadNetflix");
    }

    public void initPager() {
        // Uses the child fragment manager, so the tab pages are nested in this fragment and are
        // restored along with it.
        mAdapter = new MainPagerAdapter(getChildFragmentManager(), getActivity());
        mPager.setAdapter(mAdapter);

        // Converts 4 dp into pixels for the current screen density; for example, a density of 2.0
        // gives an 8 px gap between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, getResources()
                        .getDisplayMetrics());
        mPager.setPageMargin(pageMargin);

        // Attached after `setAdapter` because the strip takes its tab count and titles from the
        // pager's adapter.
        mTabs.setViewPager(mPager);

    }

    public class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * Resolved when the adapter is built, through the enclosing fragment's resources, so that
         * fragment must be attached at that time. The array length fixes the page count at five,
         * and its order must match the cases in `getItem` and `instantiateItem`.
         */
        private final String[] TITLES = {
                getResources().getString(R.string.tab_main_menu_para_mi),
                getResources().getString(R.string.tab_main_menu_mapa),
                getResources().getString(R.string.tab_main_menu_tipo_comida),
                getResources().getString(R.string.tab_main_menu_coleccion),
                getResources().getString(R.string.tab_main_menu_ubicacion)};

        FragmentManager mFm;
        Activity mActivity;


        public MainPagerAdapter(FragmentManager fragmentManager, Activity fragmentActivity) {
            super(fragmentManager);
            mFm = fragmentManager;
            mActivity = fragmentActivity;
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
            // netflixFragment is assigned here when the adapter creates the page, and in
            // instantiateItem when it reuses a fragment already held by the manager.
            switch (position) {
                case 0:
                    netflixFragment = MSNetflixBDFragment.newInstance();
                    return netflixFragment;
                case 1:
                    return new MSMapaBDFragment();
                case 2:
                    return MSTiposComidaBDFragment.newInstance();
                case 3:
                    return MSColeccionBDFragment.newInstance();
                case 4:
                    return MSDistritoBDFragment.newInstance();
                default:
                    // Not reached while `getCount` returns five.
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For a position the manager already holds, the superclass returns that existing
            // fragment; otherwise it calls `getItem`. The casts below throw `ClassCastException`
            // if the page order changes without updating these cases.
            Object fragment = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    netflixFragment = (MSNetflixBDFragment) fragment;
                    return netflixFragment;
                case 1:
                    return (MSMapaBDFragment) fragment;
                case 2:
                    return (MSTiposComidaBDFragment) fragment;
                case 3:
                    return (MSColeccionBDFragment) fragment;
                case 4:
                    return (MSDistritoBDFragment) fragment;
                default:
                    return null;
            }

        }
    }

    @OnClick(R.id.fabDescubre)
    public void onFloatingButton() {
        // Both lists are read from the database on the click thread and sent as parcelable extras.
        // The result comes back to `onActivityResult` under `CODE_ACTIVITY`.
        Intent intent = new Intent(getContext(), MSQuestionAnimationActivity.class);
        intent.putParcelableArrayListExtra("comidas", MSDataBaseInteractor.getAllTipoComida());
        intent.putParcelableArrayListExtra("locales", MSDataBaseInteractor.getAllLocal());
        startActivityForResult(intent, CODE_ACTIVITY);
    }

    private void reloadNetflix() {
        if (netflixFragment != null) {
            netflixFragment.reloadData();
        }

        if (MesaApp.INICIO) {
            MesaApp.INICIO = false;
            if (SessionStore.getInstance(MesaApp.getContext()).getKeyShazam().compareTo("1") != 0) {
                onFloatingButton();
            }
            SessionStore.getInstance(MesaApp.getContext()).setShowRateDialog(false);
        } else {
            showRateAppDialog();
        }
    }


    private void showRateAppDialog() {
        if (SessionStore.getInstance(MesaApp.getContext()).isShowRateDialog()) {
            // The listener is created but never attached to a dialog
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SessionStore sessionStore = SessionStore.getInstance(MesaApp.getContext());
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                            }
                            sessionStore.setShowRateDialog(false);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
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

        // Cancelled or other results leave the button and the stored key unchanged.
        if (requestCode == CODE_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // `fabDescubre` becomes null once the bindings are cleared. A result that arrives
            // after that skips the whole block, including saving the key.
            if (fabDescubre != null) {
                fabDescubre.setVisibility(View.GONE);
                // With "1" stored, the next `setupView` hides the button as well.
                SessionStore.getInstance(MesaApp.getContext()).setKeyShazam("1");
                if (netflixFragment != null) {
                    netflixFragment.loadServiceNetflix();
                }
            }
        }
    }

}
