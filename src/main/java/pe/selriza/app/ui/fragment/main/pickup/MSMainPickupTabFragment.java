/*
 * Hosts three pickup tabs in a pager with a sliding tab strip: grouped locals, a map of pickup
 * locals, and a nearby list that can open on one local id. setupView first subscribes to
 * ScrollBus, then reads the locals and the argument, and finally builds the adapter. The adapter's
 * getItem reads those fields, so that order matters. The selected tab is saved in SessionStore and
 * restored on the next setup. Boolean bus events turn swiping on or off until onDestroy clears the
 * subscription.
 */
package pe.selriza.app.ui.fragment.main.pickup;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.CustomViewPager;
import pe.selriza.app.common.MSBaseFragment;
import pe.selriza.app.domain.GroupLocal;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.ui.activity.main.bus.ScrollBus;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class MSMainPickupTabFragment extends MSBaseFragment {
    @BindView(R.id.pager)
    public CustomViewPager viewPager;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mTabs;
    ArrayList<GroupLocal> groupLocals;
    /**
     * Read from the session in setupView and passed to the map tab.
     */
    ArrayList<MSPickupLocal> locals;
    /**
     * Null when the no-argument factory was used, which makes tab 2 open in its default form.
     */
    String localId;
    TogoPagerAdapter mAdapter;
    private CompositeDisposable compositeDisposable;
    private Observable<Boolean> observableScroll;

    /**
     * The empty Bundle makes getArguments non-null in setupView, where getString then yields null.
     */
    public static MSMainPickupTabFragment newInstance() {
        MSMainPickupTabFragment fragment = new MSMainPickupTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the id under "localId"; setupView reads it back, and the nearby tab receives it.
     */
    public static MSMainPickupTabFragment newInstance(String localId) {
        MSMainPickupTabFragment fragment = new MSMainPickupTabFragment();
        Bundle args = new Bundle();
        args.putString("localId", localId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns no presenter, since this fragment makes no requests of its own.
        return null;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_pick_up_tab;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected void setupView(View view) {
        initScrollBus();
        setupLoader();
        groupLocals = SessionStore.getInstance(MesaApp.getContext()).getGroupLocalTogoFilterArray();
        locals = SessionStore.getInstance(MesaApp.getContext()).getLocalTogoFilterArray();
        // Both factories attach a Bundle, so this lookup does not fail when no id was given.
        localId = getArguments().getString("localId");

        // Passing the child fragment manager makes the tab fragments belong to this fragment.
        mAdapter = new TogoPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(mAdapter);
        // With three tabs, a limit of 3 keeps every created page alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // The saved tab is restored before the listener is added, so restoring it does not write
        // the same value back.
        viewPager.setCurrentItem(SessionStore.getInstance(MesaApp.getInstance()).getPositionPickupTab());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                SessionStore.getInstance(MesaApp.getInstance()).setPositionPickupTab(position);
            }
        });
        // Converts 4dp to pixels; for example, at density 2.0 this gives 8, and the cast truncates
        // any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // The strip is bound after the adapter is set, because it reads the page count and titles
        // from the pager.
        mTabs.setViewPager(viewPager);
    }

    @Override
    protected void onRestoreView(Bundle state) {
        // Rebuilds the whole tab setup, including a new bus subscription; setupView does not use
        // its view argument.
        setupView(null);
    }

    private void initScrollBus() {
        compositeDisposable = new CompositeDisposable();
        observableScroll = ScrollBus.getInstance().getEvents();
        // Events are subscribed on a single background scheduler but delivered on the main thread,
        // because setPagingEnabled changes a view. Errors are only printed.
        compositeDisposable.add(observableScroll.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enabled -> viewPager.setPagingEnabled(enabled), t -> {
                    t.printStackTrace();
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the bus subscription, so later events no longer reach viewPager.
        compositeDisposable.clear();
    }

    /**
     * An inner class so that it can read getResources, locals and localId from the enclosing
     * fragment.
     */
    public class TogoPagerAdapter extends FragmentPagerAdapter {
        FragmentManager mFm;
        Activity mActivity;
        /**
         * Titles are resolved when the adapter is built, which needs the fragment attached. Their
         * order must match the positions in getItem.
         */
        private final String[] TITLES = {getResources().getString(R.string.tab_main_menu_para_mi),
                getResources().getString(R.string.tab_togo_mapa),
                getResources().getString(R.string.tab_main_menu_near_to_me)};

        public TogoPagerAdapter(FragmentManager fm, Activity activity) {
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
            // getCount is 3, so the pager asks only for positions 0 to 2; null is returned for
            // anything else.
            switch (position) {
                case 0:
                    return MSMainGroupLocalFragment.newInstance();
                case 1:
                    return MSMainPickupMapFragment.newInstance(locals);
                case 2:
                    if (localId != null) {
                        return MSMainPickupFragment.newInstance(localId);
                    }
                    return MSMainPickupFragment.newInstance();
            }
            return null;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The superclass returns either the fragment already held by the manager or a fresh
            // one from getItem. Each position is cast to the type getItem creates for it.
            Object fragment = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    return (MSMainGroupLocalFragment) fragment;
                case 1:
                    return (MSMainPickupMapFragment) fragment;
                case 2:
                    return (MSMainPickupFragment) fragment;
            }
            return null;
        }
    }
}
