/*
 * Shows the signed-in user's reservations in two swipeable tabs, upcoming and history, under a
 * toolbar whose back arrow returns to the home activity. cargarDatos fetches both lists in one
 * gateway call and stores them in mProximas and mHistorial. The inner pager adapter hands those
 * fields to each tab fragment whenever a page is instantiated, so a tab built before loading
 * receives null. mostrarComponentes then shows either an error with a retry action or the content,
 * and opens a reservation's detail screen when the launching intent carries a matching reservation
 * id.
 */
package pe.selriza.client.app.menu.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

import java.io.IOException;
import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.client.app.menu.main.misreservas.HistorialReservasFragment;
import pe.selriza.client.app.menu.main.misreservas.MSProximasReservasFragment;
import pe.selriza.client.app.menu.main.misreservas.MSReservationDetail;
import pe.selriza.client.os.MesaProgressFragment;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.ReservaGateway;
import pe.selriza.server.model.Reserva;
import pe.selriza.server.model.group.DataMisReservas;

public class MisReservasFragment extends MesaProgressFragment {
    private PagerSlidingTabStrip mTabs;
    private ViewPager mPager;
    private MisReservasPagerAdapter mAdapter;
    private ArrayList<Reserva> mHistorial;
    private ArrayList<Reserva> mProximas;

    public static MisReservasFragment newInstance() {
        return new MisReservasFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_menu_mis_reservas, container, false);

        Toolbar toolbar = (Toolbar) mContentView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).setTitle("");

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_gross_new);
         // FLAG_ACTIVITY_CLEAR_TOP reuses a home activity already in the task and closes the
         // activities above it, and finish() removes the host activity as well.
         toolbar.setNavigationOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Intent intent = new Intent(getActivity().getApplicationContext(), MSMainHomeAlfaActivity.class);
                 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 startActivity(intent);
                 getActivity().finish();
             }
         });

        mTabs = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tabs);
        mPager = (ViewPager) mContentView.findViewById(R.id.pager);
        // Pages are held by this fragment's child FragmentManager.
        mAdapter = new MisReservasPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        // The 4dp margin is converted to pixels and truncated by the int cast, so at a density of
        // 2.625 the result 10.5 becomes 10.
        final int pageMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mPager.setPageMargin(pageMarginPx);
        // The strip reads its titles and tab count from the pager's adapter, so the adapter must
        // be set before the strip is bound.
        mTabs.setViewPager(mPager);

        // The inflated layout is kept in the inherited mContentView, and the view returned here
        // comes from the parent class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void cargarDatos() throws IOException, GatewayException {
        // The session token and language go to the gateway in a Bundle, and IOException and
        // GatewayException propagate to the caller unhandled.
        final Bundle data = new Bundle();
        data.putString("token", SessionStore.getInstance(getActivity().getApplicationContext()).getToken());
        data.putString("idioma", Utils.getIdioma());
        DataMisReservas data2 = ReservaGateway.getReservas(data);
        // Both lists come from the same response, so they are always replaced together.
        mHistorial = data2.getHistorialReciente();
        mProximas = data2.getReservasPendientes();
    }

    @Override
    public void mostrarComponentes(Message msg) {
        // what == 1 marks a failure, with the error text in obj and the inherited mListener as the
        // retry action. The deep-link check below still runs in that case, which is why it tests
        // mProximas for null.
        if (msg.what == 1)
            setContentError(msg.obj.toString(), getString(R.string.try_again), mListener);
        else {
            setHasOptionsMenu(true);
            setContentShown(true);
        }

        // Open the detail of the reservation whose id came in the launching intent, if any
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("reservaid")) {
            // The int lookup runs only when a "reservaid" extra exists but getLongExtra yields the
            // -1 default, as with an extra stored as an int, since a type mismatch returns the
            // default. An id of -1 counts as absent.
            long deeplinkValue = intent.getLongExtra("reservaid", -1);
            int deeplinkValueInt = intent.getIntExtra("reservaidint", -1);
            if (deeplinkValue != -1) {
                // Only upcoming reservations are searched, so an id that matches a history entry
                // opens nothing.
                if (mProximas != null) {
                    for (Reserva itemReserva : mProximas) {
                        if (itemReserva.getId() == deeplinkValue) {
                            Intent intent1 = new Intent(getContext(), MSReservationDetail.class);
                            intent1.putExtra("reserva", itemReserva);
                            // Both extras are dropped from the activity's intent so that a later
                            // mostrarComponentes call does not reopen the same detail.
                            intent.removeExtra("reservaid");
                            intent.removeExtra("reservaidint");
                            startActivity(intent1);
                            break;
                        }
                    }
                }
            } else if (deeplinkValueInt != -1) {
                if (mProximas != null) {
                    for (Reserva itemReserva : mProximas) {
                        if (itemReserva.getId() == deeplinkValueInt) {
                            Intent intent1 = new Intent(getContext(), MSReservationDetail.class);
                            intent1.putExtra("reserva", itemReserva);
                            intent.removeExtra("reservaid");
                            intent.removeExtra("reservaidint");
                            startActivity(intent1);
                            break;
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the ViewPager to re-check its pages each time the fragment returns to the
        // foreground.
        mAdapter.notifyDataSetChanged();
    }

    public class MisReservasPagerAdapter extends FragmentPagerAdapter {
        /**
         * The titles are resolved when the adapter is constructed, which needs the fragment
         * attached. Their count also fixes getCount at 2.
         */
        private final String[] TITLES = {MisReservasFragment.this.getResources().getString(R.string.tab_main_menu_proximas_reservas), MisReservasFragment.this.getResources().getString(R.string.tab_main_menu_historial_reservas)};

        public MisReservasPagerAdapter(FragmentManager fm) {
            super(fm);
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
         * FragmentPagerAdapter calls this only when the child FragmentManager holds no fragment
         * for a position. Data is not passed here but in instantiateItem.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0:
                    return MSProximasReservasFragment.newInstance();
                case 1:
                    return HistorialReservasFragment.newInstance();
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either the existing fragment for the position or one built by getItem.
            // Either way the current list is pushed into it, so reused or recreated tabs get the
            // latest loaded data, or null before cargarDatos has run.
            Object u = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    MSProximasReservasFragment ui0 = (MSProximasReservasFragment) u;
                    ui0.setObjects(mProximas);
                    break;
                case 1:
                    HistorialReservasFragment ui1 = (HistorialReservasFragment) u;
                    ui1.setObjects(mHistorial);
                    break;
                default:
                    return null;
            }
            return u;
        }
    }
}
