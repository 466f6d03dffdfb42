/*
 * Shows the user's loyalty points in two swipeable tabs, a summary and a detail list, both fed by
 * one gateway call. cargarDatos stores the response in data and mPuntos, and the pager adapter
 * passes those to each page whenever the page is instantiated. mostrarComponentes reveals the
 * content or reports an error, and the bottom navigation items start the other main activities.
 */
package pe.selriza.client.app.menu.main;

import android.app.AlertDialog;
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
import pe.selriza.app.ui.activity.main.experience.MSMainExperienceActivity;
import pe.selriza.app.ui.activity.main.reservation.bd.MSMainReservationBDActivity;
import pe.selriza.app.ui.activity.menuitem.MSMenuItemsActivity;
import pe.selriza.app.ui.fragment.MSBankFormFragment;
import pe.selriza.client.app.menu.main.mispuntos.DetallePuntosFragment;
import pe.selriza.client.app.menu.main.mispuntos.ResumenPuntosFragment;
import pe.selriza.client.os.MesaProgressFragment;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.ReservaGateway;
import pe.selriza.server.model.Punto;
import pe.selriza.server.model.group.DataMisPuntos;

public class MisPuntosFragment extends MesaProgressFragment{

	private PagerSlidingTabStrip mTabs;
	private ViewPager mPager;
	private MisReservasPagerAdapter mAdapter;
	DataMisPuntos data;
	private ArrayList<Punto> mPuntos;
	
	public static MisPuntosFragment newInstance() {
		return new MisPuntosFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_menu_mis_puntos, container, false);
		mTabs = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tabs);
		mPager = (ViewPager) mContentView.findViewById(R.id.pager);
		
		// Uses the layout's own toolbar as the activity's action bar, with an empty title and the
		// up/home affordance enabled.
		Toolbar toolbar = (Toolbar) mContentView.findViewById(R.id.toolbar);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		((AppCompatActivity) getActivity()).setTitle("");
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		// Pages are held by this fragment's child FragmentManager.
		mAdapter = new MisReservasPagerAdapter(getChildFragmentManager());
		
		mPager.setAdapter(mAdapter);
	    
	    // Converts 4 dp to pixels for the current screen, so a density of 2.0 gives an 8 px gap
	    // between pages.
	    final int pageMargin = (int) TypedValue.applyDimension(
	            TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
	    
	    mPager.setPageMargin(pageMargin);
	    
	    // The tab strip is linked after the adapter is set, so it can read the page titles and the
	    // page count from the adapter.
	    mTabs.setViewPager(mPager);

		View mMainHomeView = mContentView.findViewById(R.id.frHomeMain);
		View mMainExpView = mContentView.findViewById(R.id.frExp);
		View mMainReservaView = mContentView.findViewById(R.id.frReserva);
		View mMainProfileView = mContentView.findViewById(R.id.frListProfile);

		mMainHomeView.setOnClickListener(v-> onMenuMain());
		mMainExpView.setOnClickListener(v-> onMenuExp());
		mMainReservaView.setOnClickListener(v-> onMenuReserva());
		mMainProfileView.setOnClickListener(v-> onMenuProfile());

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void cargarDatos() throws IOException, GatewayException {
		Bundle params = new Bundle();
		params.putString("token", SessionStore.getInstance(getActivity().getApplicationContext()).getToken());
		params.putString("idioma", Utils.getIdioma());
		
		data = ReservaGateway.getMisPuntos(params);
		
		// mPuntos is kept separately from data because the detail page receives only the list,
		// while the summary page receives the whole response.
		mPuntos = data.getPuntos();
	}

	@Override
	public void mostrarComponentes(Message msg) {
		if(msg.what==1){
			// Only the no-network message replaces the content with a retry screen. Any other
			// error is shown in a dialog that must be acknowledged, and the tabs are still shown.
			if(getString(R.string.no_network_connection_toast).compareTo(msg.obj.toString())==0){
				setContentError(msg.obj.toString(), getString(R.string.try_again), mListener);
			}else{
				String dialogMsg = msg.obj.toString();

				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

				dialog.setMessage(dialogMsg)
			          .setCancelable(false)
			          .setNeutralButton(R.string.aceptar, null)
					  .show();

				setHasOptionsMenu(true);
				setContentShown(true);
			}
		}else{
			setHasOptionsMenu(true);
	        setContentShown(true);
		}
	}

	public class MisReservasPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Builds the two tab titles from resources, so getCount is 2 and valid positions are 0 and
		 * 1.
		 */
		private final String[] TITLES = { getResources().getString(R.string.tab_main_menu_puntos_resumem), getResources().getString(R.string.tab_main_menu_puntos_detalle) };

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

		@Override
		public Fragment getItem(int position) {
			// Creates new page fragments. Each is built empty and receives its data later in
			// instantiateItem.
			switch (position) {
				case 0:
					return ResumenPuntosFragment.newInstance();

				case 1:
					return DetallePuntosFragment.newInstance();

			}

			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super.instantiateItem may return a page fragment the manager already holds. The
			// current data is set on it each time, so pages recreated by the manager still get the
			// loaded points.
			Object object = 	super.instantiateItem(container, position);
			switch (position) {
				case 0:
					ResumenPuntosFragment fragment = (ResumenPuntosFragment) object;
					fragment.setObjects(data);
					return fragment;
			  	case 1:
			  		DetallePuntosFragment detallePuntosFragment = (DetallePuntosFragment)object;
					detallePuntosFragment.setObjects(mPuntos);
					return detallePuntosFragment;
				case 2:
					return (MSBankFormFragment)object;
			}

			return null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Asks the pager to refresh its pages each time this fragment resumes.
		mAdapter.notifyDataSetChanged();
	}

	public  void onMenuMain(){
		Intent i = new Intent(getActivity(), MSMainHomeAlfaActivity.class);
		// CLEAR_TOP closes any activities above an existing home activity in the task instead of
		// stacking a second copy. The other menu items simply start a new activity on top.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	public void onMenuExp(){
		Intent i = new Intent(getActivity(), MSMainExperienceActivity.class);
		startActivity(i);
	}

	public void onMenuReserva(){
		Intent i = new Intent(getActivity(), MSMainReservationBDActivity.class);
		startActivity(i);
	}

	public void onMenuProfile()
	{
		Intent i = new Intent(getActivity(), MSMenuItemsActivity.class);
		startActivity(i);
	}
}
