/*
 * Shows a single venue on a Google map. setupView calls setUpMapIfNeeded, which finds or creates
 * the child SupportMapFragment in R.id.location_map and requests the map asynchronously with this
 * fragment as the callback. onMapReady keeps the map and calls setUpMap, which draws the venue
 * marker through reloadMapa and enables the my-location layer when permission allows. The venue
 * comes from mLocal or, lazily, from the host intent's "local" extra. onDestroyView removes the
 * child map fragment.
 */
package pe.selriza.app.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.server.model.Local;

public class MSLocalInMapFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * If this is set before the map loads, getLocal uses it instead of the intent extra.
     */
    public Local mLocal;

    private GoogleMap mMap;
    private ArrayList<Marker> markers = new ArrayList<>();

    public static MSLocalInMapFragment newInstance() {
        return new MSLocalInMapFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_local_in_mapa;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle extras) {

    }

    private Local getLocal() {
        if (mLocal == null) {
            // The extra is read once and then cached in mLocal.
            mLocal = getActivity().getIntent().getParcelableExtra("local");
        }
        return mLocal;
    }

    @Override
    protected void setupView(Bundle extras) {
        Log.i("setupView", "setupView");

        setUpMapIfNeeded();
    }

    @Override
    protected void onRestoreView(Bundle extras) {
        Log.i("onRestoreView", "onRestoreView");
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setUpMap();
    }

    public void setUpMapIfNeeded() {
        FragmentManager fragmentManager = getChildFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.location_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
            Log.i("Map", "mapFragment no null");
        }
        else {
            mapFragment = SupportMapFragment.newInstance();
            // A newly created map fragment is placed into the container before the map is
            // requested; onMapReady runs later, once the map is available.
            fragmentManager.beginTransaction()
                    .replace(R.id.location_map, mapFragment)
                    .commit();
            mapFragment.getMapAsync(this);
            Log.i("Map", "mapFragment null");
        }

        // mMap is non-null only when a map was delivered earlier, in which case the marker is
        // redrawn at once.
        if (mMap != null) {
            setUpMap();
        }
    }

    public void reloadMapa(GoogleMap googleMap) {
        // Clearing the map and resetting the list keeps repeated reloads from stacking pins.
        googleMap.clear();
        markers = new ArrayList<>();

        String estrellas = "";
        for(int i = 0; i < 5;i++) estrellas += getLocal().getRating() > i?"★":"☆";

        // A single pin is placed at the venue's coordinates, with the venue as its tag so marker
        // handlers can recover it.
        Marker pinPublic = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(getLocal().getLatitud(), getLocal().getLongitud()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_pink))
        );pinPublic.setTag(getLocal());
        markers.add(pinPublic);

        // The camera moves to the venue at zoom level 16.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(getLocal().getLatitud(), getLocal().getLongitud()), 16f));
    }

    private void setUpMap() {
        reloadMapa(mMap);
        // If neither fine nor coarse location is granted, the method returns; the venue pin is
        // already drawn either way.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Log.i("oslh", "Destroy Map");
        super.onDestroyView();
        // onDestroyView can run after state is saved, where a plain commit would throw, so the
        // removal uses commitAllowingStateLoss.
        Fragment fragment = (getChildFragmentManager().findFragmentById(R.id.location_map));
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
