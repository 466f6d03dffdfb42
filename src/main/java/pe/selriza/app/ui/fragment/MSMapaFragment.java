/*
 * Shows up to 30 venues as numbered pins on a Google map, with a horizontal snapping card list
 * below the map. setupView attaches a child SupportMapFragment, and its async callback stores the
 * map. setUpMap then picks a reference point: the device location from the host's location
 * presenter, or a fixed Lima point when location permission is missing. reloadMapa measures the
 * venues from that point, sorts and trims them, draws the pins and rebuilds the list.
 * mLocalesFiltro and markers are filled in the same order, so a card, a pin and a venue share one
 * index. Marker taps, list snaps and the area button move a single pink highlight between pins.
 */
package pe.selriza.app.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.reservation.MSMainReservationActivity;
import pe.selriza.app.ui.adapter.MSMapLocalAdapter;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.server.model.Local;

/**
 * Acts as its own map-ready, marker-click, location and card-click listener, so every callback
 * reads and writes the same fields below.
 */
public class MSMapaFragment extends BaseFragment implements LocationListener,GoogleMap.OnMarkerClickListener
        ,OnMapReadyCallback, MSMapLocalAdapter.ResultListener {

    /**
     * Full venue set supplied by the host. setUpMap, searhZone and onLocationChanged all use it as
     * the source for a reload.
     */
    public ArrayList<Local> mLocalesMapa;
    /**
     * Venues currently drawn, nearest first and at most maxPin long. Position i here matches
     * markers.get(i) and adapter position i, which the scroll, click and info-window handlers
     * depend on.
     */
    public ArrayList<Local> mLocalesFiltro;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GoogleMap mMap;
    /**
     * Fallback centre, used when location permission is denied or the presenter has no current
     * location.
     */
    private static final LatLng LIMA = new LatLng(-12.042711, -77.042911);

    /**
     * Pins in the same order as mLocalesFiltro. The list is replaced on each reload, after the map
     * is cleared.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    private SnapHelper helper;
    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * The pin currently shown with the pink icon. Its numbered icon is restored before the
     * highlight moves, so only one pin is pink.
     */
    private Marker markerSelelted;
    /**
     * Reference point for distances in reloadMapa. It comes from the device location, the Lima
     * fallback, or the camera centre in searhZone.
     */
    private Location mLocation;

    /**
     * Upper bound on pins and cards; longer lists are cut down to the nearest 30.
     */
    private int maxPin = 30;
    /**
     * True once mLocation holds a reference point. While false, reloadMapa sets every distance to 0
     * and keeps the input order.
     */
    boolean mOrigin = false;

    public static MSMapaFragment newInstance(){
        return new MSMapaFragment();
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        Log.i("setupView", "MSMapaFragment");
        // Only starts the async map load; the rest of the setup waits for onMapReady.
        setUpMapIfNeeded();


    }
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        Log.i("onRestoreView", "MSMapaFragment");

    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setUpMap();
    }

    /**
     * Reuses the SupportMapFragment already held by the child fragment manager, or adds a new one
     * into R.id.location_map. Either way, getMapAsync later calls onMapReady.
     */
    public void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        Log.i("Map", "setUpMapIfNeeded");
        FragmentManager fragmentManager = getChildFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.location_map);
        if (mapFragment != null)
        {
            mapFragment.getMapAsync(this);
            Log.i("Map", "mapFragment no null");
        }
        else{
            mapFragment = SupportMapFragment.newInstance();
            fragmentManager.beginTransaction().replace(R.id.location_map, mapFragment).commit();
            mapFragment.getMapAsync(this);
            Log.i("Map", "mapFragment null");
        }


        // Only onMapReady sets mMap, so on a first call this is null and setUpMap runs from the
        // callback instead.
        if (mMap != null)
        {
            // The Map is verified. It is now safe to manipulate the map.
            setUpMap();
        }
    }

    /**
     * Rebuilds pins and cards from locales. The mMap parameter shadows the field, so clearing and
     * drawing go to the map passed in. A null list still installs an adapter over an empty
     * mLocalesFiltro and leaves markers as they were.
     */
    public void reloadMapa(ArrayList<Local> locales, GoogleMap mMap){
        mLocalesFiltro = new ArrayList<>();
        if(locales != null) {
            for (int i = 0; i < locales.size(); i++) {
                Local local = locales.get(i);

                if (mOrigin) {

                    LatLng fila = new LatLng(local.getLatitud(), local.getLongitud());
                    Location checkinLocation = new Location("point A");
                    checkinLocation.setLatitude(fila.latitude);
                    checkinLocation.setLongitude(fila.longitude);

                    // distanceTo returns metres as a float, and the cast truncates, so 152.9 m is
                    // stored as 152.
                    local.setDistance((int) checkinLocation.distanceTo(mLocation));
                } else {
                    // With every distance 0, the stable sort below keeps the incoming order.
                    local.setDistance(0);
                }

                mLocalesFiltro.add(local);

            }

            Collections.sort(mLocalesFiltro, new Comparator<Local>() {
                @Override
                public int compare(Local lhs, Local rhs) {
                    // Nearest first; for example, distances 800, 120 and 450 sort to 120, 450,
                    // 800.
                    return lhs.getDistance() > rhs.getDistance() ? 1 : (lhs.getDistance() == rhs.getDistance() ? 0 : -1);
                }
            });


            if (mLocalesFiltro.size() > maxPin){
                // Copying the subList detaches it from the sorted list, since a subList is only a
                // view.
                mLocalesFiltro = new ArrayList<>(mLocalesFiltro.subList(0, maxPin));
            }

            mMap.clear();
            markers = new ArrayList<>();

            for (Local local: mLocalesFiltro) {

                String valoracion = "";
                // Builds a five-character star string with a filled star for each x below the
                // rating, so a rating of 3 gives ★★★☆☆.
                for (int x=0; x < 5;x++) {
                    if (local.getRating() > x) {
                        valoracion += "★";
                    } else {
                        valoracion += "☆";
                    }
                }

                String numero = "";

                // The pin number is the 1-based list position, found through indexOf on the first
                // equal venue.
                int aux = mLocalesFiltro.indexOf(local) + 1;
                // Drawable names use two digits: position 7 becomes ping_num07 and position 12
                // becomes ping_num12. The name is resolved to a drawable at runtime.
                if (aux < 10) {
                    numero = "ping_num0" + aux;
                } else {
                    numero = "ping_num" + aux;
                }
                int resID = getContext().getResources().getIdentifier(numero, "drawable", getContext().getPackageName());

                Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(local.getLatitud(), local.getLongitud())).icon(BitmapDescriptorFactory.fromResource(resID)));
                marker.setTag(local);
                markers.add(marker);


            }


        }

        MSMapLocalAdapter mAdapter;
        // When the host is the reservation screen, the location presenter comes from the
        // application singleton. Any other host is cast to MainActivity, so a different activity
        // type throws ClassCastException.
        if(getActivity() instanceof MSMainReservationActivity){
            mAdapter = new MSMapLocalAdapter(mLocalesFiltro, this, MesaApp.getInstance().getLocationInAppPresenter());
        }else{
            MainActivity activity = (MainActivity) getActivity();
            mAdapter = new MSMapLocalAdapter(mLocalesFiltro, this, activity.getLocationInAppPresenter());
        }

        if(recyclerView != null){
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this.getActivity(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            helper = new LinearSnapHelper();
            // SnapHelper refuses to attach while an OnFlingListener is already set, and an earlier
            // reload's helper leaves one behind, so it is cleared first.
            recyclerView.setOnFlingListener(null);
            helper.attachToRecyclerView(recyclerView);

            // The nearest venue starts highlighted and its card is scrolled into view; pos is 0
            // because this is the first marker.
            if(markers.size() > 0) {
                markerSelelted = markers.get(0);
                markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_pink));

                Local local = (Local) markerSelelted.getTag();
                int pos = mLocalesFiltro.indexOf(local);
                layoutManager.scrollToPosition(pos);
            }

            // Removing the earlier listener keeps one scroll handler per RecyclerView across
            // repeated reloads.
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The centred card is read only once the list is at rest, so the pins change
                    // once per fling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Recycle view is stationary. Find view that is in the center.
                        View centerView = helper.findSnapView(layoutManager);
                        if (centerView != null) {
                            int pos = layoutManager.getPosition(centerView);
                            Log.e("Snapped Item Position:",""+pos);

                            if (markerSelelted != null){

                                Local localDefaul = (Local) markerSelelted.getTag();

                                String numero = "";

                                // Gives the previous pin back its numbered icon, using the same
                                // naming rule as when it was drawn.
                                int aux = mLocalesFiltro.indexOf(localDefaul) + 1;
                                if (aux < 10) {
                                    numero = "ping_num0" + aux;
                                } else {
                                    numero = "ping_num" + aux;
                                }
                                int resID = getContext().getResources().getIdentifier(numero, "drawable", getContext().getPackageName());

                                markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(resID));

                            }


                            // Adapter positions match markers indices, so the venue on the snapped
                            // card gets the pink pin.
                            markerSelelted = markers.get(pos);
                            markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_pink));
                        }
                    }

                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }
    }


    @OnClick({R.id.btnMapAreaMostrar})
    public void onArea() {
        searhZone();
    }

    /**
     * Re-ranks every venue in mLocalesMapa by distance to the camera centre, keeps the nearest
     * maxPin and hands them to reloadMapa. It does nothing before the map is ready, and
     * mLocalesMapa must be non-null.
     */
    private void searhZone(){

        if (mMap != null) {

            CameraPosition cameraPosition = mMap.getCameraPosition();
            LatLng target = cameraPosition.target;

            ArrayList<Local> localesFiltro = new ArrayList<>();
            for (int i = 0; i < mLocalesMapa.size(); i++) {
                Local local = mLocalesMapa.get(i);

                if (target != null) {

                    LatLng fila = new LatLng(local.getLatitud(), local.getLongitud());

                    Location checkinLocation = new Location("point A");
                    Location targetLocation = new Location("point C");

                    checkinLocation.setLatitude(fila.latitude);
                    checkinLocation.setLongitude(fila.longitude);

                    targetLocation.setLatitude(target.latitude);
                    targetLocation.setLongitude(target.longitude);

                    local.setDistance((int) checkinLocation.distanceTo(targetLocation));
                    // Stores the camera centre as the new reference point, so this reload and
                    // later ones measure from here whenever mOrigin is set.
                    mLocation = targetLocation;
                } else {
                    local.setDistance(0);
                }
                localesFiltro.add(local);

            }

            Collections.sort(localesFiltro, new Comparator<Local>() {
                @Override
                public int compare(Local lhs, Local rhs) {
                    return lhs.getDistance() > rhs.getDistance() ? 1 : (lhs.getDistance() == rhs.getDistance() ? 0 : -1);
                }
            });


            int larger = localesFiltro.size();
            if(larger > maxPin){
                localesFiltro = new ArrayList<>(localesFiltro.subList(0, maxPin));
            }

            // reloadMapa either measures again from this same target or zeroes every distance; in
            // both cases the order from this sort is kept.
            reloadMapa(localesFiltro, mMap);

        }
    }

    /**
     * Wires the marker and info-window callbacks, chooses the starting centre and runs the first
     * reload. It must only run once mMap is set.
     */
    private void setUpMap() {

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
         @Override
            public void onInfoWindowClick(Marker marker) {
            Log.i("onInfo", "onInfoWindowClick");
            // Info-window taps find their venue through the marker's index, which relies on
            // markers and mLocalesFiltro sharing order.
            int pos = markers.indexOf(marker);
            Log.i("onInfo", "posicion = " +pos);
            Local local = mLocalesFiltro.get(pos);
            showLocal(local);
            }
        });

        mMap.setOnMarkerClickListener(this);

        // When neither fine nor coarse permission is granted, Lima becomes both the camera centre
        // and the distance origin.
        if (ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            LatLng lima = LIMA;
            Location data = new Location("point");
            data.setLatitude(lima.latitude);
            data.setLongitude(lima.longitude);
            mOrigin = true;
            mLocation = data;
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lima, 15));

            reloadMapa(mLocalesMapa,mMap);
        }else {

            // The my-location layer needs a location permission, and reaching this branch means at
            // least one was granted.
            mMap.setMyLocationEnabled(true);
            LatLng origen;
            if (getActivity() instanceof MSMainReservationActivity) {
                MSMainReservationActivity activity = (MSMainReservationActivity) getActivity();
                origen = MesaApp.getInstance().getLocationInAppPresenter().getCurrentLocation();
            }else{
                MainActivity activity = (MainActivity) getActivity();
                origen = activity.getLocationInAppPresenter().getCurrentLocation();
            }

            // With no current fix, the camera still centres on Lima but mOrigin is left as it was.
            // If mOrigin is false, distances stay 0 until onLocationChanged supplies a point.
            if(origen == null){
                origen = LIMA;
            }else{
                mOrigin = true;
                Location data = new Location("point");
                data.setLatitude(origen.latitude);
                data.setLongitude(origen.longitude);
                mLocation = data;
            }

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(origen, 15));
            reloadMapa(mLocalesMapa,mMap);
        }
    }

    /**
     * Opens the venue detail screen with the venue as an extra and logs a tracking event.
     * onItemLocal does the same for card taps.
     */
    public void showLocal(Local local){
        Intent intent = new Intent(getActivity(), LocalActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
        MesaApp.firebaseTracking("Inicio", local.getNombre(), "Cerca a mi");
        getActivity().startActivity(intent);
    }



    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_mapa;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
     * Removes the child map fragment as the view goes away. commitAllowingStateLoss tolerates this
     * running after state was saved, and the next setupView adds a fresh map fragment.
     */
    @Override
    public void onDestroyView() {
        Log.i("oslh", "Destroy Map");
        super.onDestroyView();

        Fragment mapFragment = getChildFragmentManager().findFragmentById(R.id.location_map);

        if (mapFragment != null)
            getChildFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();


    }

    /**
     * When the fragment returns with a map ready, venues are re-ranked around wherever the camera
     * now points.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("onResume", "onResume Mapa");
        if (mMap != null)
        {
            searhZone();
        }
    }

    /**
     * Every fix updates the reference point, but only the first fix while mOrigin is false moves
     * the camera and reloads. Later fixes take effect on the next reload.
     */
    @Override
    public void onLocationChanged(Location location) {

        mLocation = location;

        if(!mOrigin){
            mOrigin = true;
            Log.i("ORIGEN",location.getLatitude() +" - "+ location.getLongitude());
            if (mMap!=null){
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
                reloadMapa(mLocalesMapa, mMap);
            }
        }
    }



    @Override
    public void onItemLocal(Local local) {
        Intent intent = new Intent(getActivity(), LocalActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
        MesaApp.firebaseTracking("Inicio", local.getNombre(), "Cerca a mi");
        getActivity().startActivity(intent);

    }

    /**
     * Moves the pink highlight to the tapped pin and scrolls the card list to its venue. Returning
     * true consumes the tap, so the map neither centres on the pin nor opens its info window.
     * layoutManager must already be set by reloadMapa.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {


        if(markerSelelted != null){
            Local lastlocal = (Local) markerSelelted.getTag();
            String numero = "";

            int aux = mLocalesFiltro.indexOf(lastlocal) + 1;
            if (aux < 10) {
                numero = "ping_num0" + aux;
            } else {
                numero = "ping_num" + aux;
            }
            int resID = getContext().getResources().getIdentifier(numero, "drawable", getContext().getPackageName());
            markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(resID));
        }
        markerSelelted = marker;
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_pink));

        Local local = (Local) marker.getTag();
        int pos = mLocalesFiltro.indexOf(local);

        layoutManager.scrollToPosition(pos);

        return true;
    }
}
