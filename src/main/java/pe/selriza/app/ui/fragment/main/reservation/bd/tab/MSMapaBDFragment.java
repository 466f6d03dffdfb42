/*
 * Shows reservation locals from the local database as numbered pins on a Google Map, paired with a
 * horizontal snapping card list under it. setupView loads the locals, setUpMapIfNeeded obtains the
 * map asynchronously, and setUpMap picks an origin (the device location or the fixed Lima point)
 * before calling reloadMapa. reloadMapa sorts the locals by distance from mLocation, keeps at most
 * maxPin of them, redraws the markers and rebuilds the list. The Area button and onResume do the
 * same around the camera centre through searhZone. Marker clicks and list snaps share
 * markerSelelted, and both rely on markers and mLocalesFiltro holding the same locals in the same
 * order.
 */
package pe.selriza.app.ui.fragment.main.reservation.bd.tab;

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
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.adapter.MSMapLocalAdapter;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.Local;

public class MSMapaBDFragment extends BaseFragment implements LocationListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MSMapLocalAdapter.ResultListener {

    /**
     * Used as camera target and distance origin when location permission is missing. It is also
     * the camera target when no current location is known, but in that case it is not set as
     * origin.
     */
    private static final LatLng LIMA = new LatLng(-12.042711, -77.042911);
    private GoogleMap mMap;


    /**
     * While false, reloadMapa leaves every distance at 0, so sorting keeps the incoming order.
     */
    boolean mOrigin = false;

    /**
     * Point that reloadMapa measures distances from; it is set by setUpMap, onLocationChanged and
     * searhZone (the camera centre).
     */
    private Location mLocation;
    /**
     * mLocalesMapa holds every local loaded from the database. mLocalesFiltro is the sorted,
     * capped subset currently drawn, in pin-number order.
     */
    public ArrayList<Local> mLocalesMapa, mLocalesFiltro;


    /**
     * The marker currently shown with the pink pin; the other markers show their numbered pin, so
     * deselecting one means rebuilding its numbered icon name.
     */
    private Marker markerSelelted;
    /**
     * Parallel to mLocalesFiltro: index i holds the marker for the local at index i, which the
     * scroll listener and the info-window click depend on.
     */
    private ArrayList<Marker> markers = new ArrayList<Marker>();


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SnapHelper helper;
    private RecyclerView.OnScrollListener scrollListener;


    /**
     * Cap on pins and cards per reload; with 45 locals, only the 30 nearest are drawn.
     */
    private int maxPin = 30;

    public static MSMapaBDFragment newInstance() {

        return new MSMapaBDFragment();

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_mapa;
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
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

        Log.i("setupView", "MSMapaFragment");

        // The database is read only when no locals are held yet, so recreating the view keeps the
        // earlier list.
        if(mLocalesMapa == null || mLocalesMapa.size() == 0){
            mLocalesMapa = new ArrayList<>();

            ArrayList<Local> aad = new ArrayList<>();


            // Each relation row contributes only its Local; the rest of the relation is not kept
            // here.
            ArrayList<MSLocalAllRelation> relations = new ArrayList<>(MesaApp.getInstance().getAppDatabase().localDao().loadLocalsReserva());
            for (MSLocalAllRelation localAllRelation : relations){
                aad.add(localAllRelation.getLocal());
            }

            mLocalesMapa = aad;

        }

        setUpMapIfNeeded();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        Log.i("onRestoreView", "MSMapaFragment");
    }

    @Override
    public void onMapReady(final GoogleMap mMap) {
        this.mMap = mMap;
        setUpMap();
    }


    /**
     * Asks the child map fragment for the map, creating and committing one into location_map if it
     * is absent; onMapReady then runs setUpMap. When a map is already held, setUpMap also runs at
     * once, so it can run a second time when the async callback arrives.
     */
    public void setUpMapIfNeeded(){

        Log.i("Map", "setUpMapIfNeeded");

        FragmentManager fm =  getChildFragmentManager();

        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.location_map);

        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
            Log.i("Map", "mapFragment no null");
        }else{
            SupportMapFragment mappFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.location_map, mappFragment).commit();
            mappFragment.getMapAsync(this);

            Log.i("Map", "mapFragment null");
        }

        if (mMap != null) {
            setUpMap();
        }
    }

    /**
     * Rebuilds markers and cards from list. Each local gets its whole-metre distance from
     * mLocation (or 0 while mOrigin is false), and the copy is sorted ascending, cut to maxPin and
     * drawn. A null list yields an empty card list and leaves the map as it was. The Local objects
     * themselves are changed in place through setDistance.
     */
    public void reloadMapa(ArrayList<Local> list, GoogleMap mGoogleMap) {

        mLocalesFiltro = new ArrayList<>();

        if(list != null) {

            ArrayList<Local> aa = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                Local local = list.get(i);
                int distance = 0;
                if(mOrigin) {

                    LatLng toplocal = new LatLng(local.getLatitud(), local.getLongitud());

                    Location locAMenu = new Location("point A");
                    locAMenu.setLatitude(toplocal.latitude);
                    locAMenu.setLongitude(toplocal.longitude);
                    double distanceAtoB = locAMenu.distanceTo(mLocation);

                    // The cast truncates toward zero, so 1234.9 m is stored as 1234.
                    distance = (int) distanceAtoB;
                }

                local.setDistance(distance);

                aa.add(local);
            }

            // Collections.sort is stable, so locals with equal distance keep their incoming order.
            Collections.sort(aa, new Comparator<Local>() {
                @Override
                public int compare(final Local object1, final Local object2) {
                    if (object1.getDistance() > object2.getDistance()) {
                        return 1;
                    } else if(object1.getDistance() == object2.getDistance()){
                        return 0;
                    } else{
                        return -1;
                    }

                }

            });

            mLocalesFiltro = aa;

            if(mLocalesFiltro.size() > maxPin){
                // subList is only a view of aa, so it is copied into a new list before use.
                List<Local> subs = mLocalesFiltro.subList(0, maxPin);
                mLocalesFiltro = new ArrayList<Local>(subs);
            }

            // Removes every marker from the map, including the old selection, and starts a fresh
            // markers list so that indexes restart at 0.
            mGoogleMap.clear();
            markers = new ArrayList<Marker>();

            for(Local location : mLocalesFiltro){

                String estrellasText = "";
                for (int i = 0; i < 5; i++) {
                    if (location.getRating() > i) {
                        estrellasText += "\u2605";
                    } else {
                        estrellasText += "\u2606";
                    }
                }

                // numbered pin drawables: ping_num01 ... ping_num09, ping_num10 ...
                int position = mLocalesFiltro.indexOf(location)+1;
                String pingName = "ping_num"+position;
                if(position < 10){
                    pingName = "ping_num0"+position;
                }

                // getIdentifier returns 0 when no drawable with that name exists.
                int resId = getContext().getResources().getIdentifier(pingName, "drawable", getContext().getPackageName());

                Marker marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitud(), location.getLongitud())).icon(BitmapDescriptorFactory.fromResource(resId)));
                // The tag carries the Local, so clicks and snaps can find its index in
                // mLocalesFiltro.
                marker.setTag(location);
                markers.add(marker);


            }

        }


        // The adapter is built even when the list is empty, replacing any previous cards.
        MSMapLocalAdapter adapter = new MSMapLocalAdapter(mLocalesFiltro, this, MesaApp.getInstance().getLocationInAppPresenter());

        if(recyclerView != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            helper = new LinearSnapHelper();

            // attachToRecyclerView throws if an OnFlingListener is already set, as it is after a
            // previous reload's helper, so the old listener is cleared first.
            recyclerView.setOnFlingListener(null);
            helper.attachToRecyclerView(recyclerView);

            // The first marker belongs to the nearest local, so it starts highlighted and the list
            // is scrolled to its card at position 0.
            if (markers.size() > 0) {


                markerSelelted = markers.get(0);
                markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_pink));
                Local local = (Local) markerSelelted.getTag();

                int position = mLocalesFiltro.indexOf(local);

                layoutManager.scrollToPosition(position);

            }



            // Removing the previous listener keeps repeated reloads from stacking listeners that
            // would each toggle icons.
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Acts only once scrolling settles. The snapped card's adapter position
                    // indexes markers directly, because cards and markers share the order of
                    // mLocalesFiltro.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        View centerView = helper.findSnapView(layoutManager);
                        if(centerView == null){
                            return;
                        }

                        int pos = layoutManager.getPosition(centerView);

                        Log.e("Snapped Item Position:", ""+pos);

                        if (markerSelelted != null) {
                            Local localSelelcted = (Local) markerSelelted.getTag();
                            // Rebuilds the pin number from the local's list index: index 11 gives
                            // 12, so "ping_num12"; index 4 gives 5, so "ping_num05".
                            int number = mLocalesFiltro.indexOf(localSelelcted)+1;

                            String pingName = "ping_num"+number;
                            if(number < 10){
                                pingName = "ping_num0"+number;
                            }

                            int resId = getContext().getResources().getIdentifier(pingName, "drawable", getContext().getPackageName());

                            markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(resId));
                        }

                        markerSelelted = markers.get(pos);
                        markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_pink));
                    }


                }
            };
            recyclerView.addOnScrollListener(scrollListener);

        }



    }


    /**
     * Area button: restarts the search around wherever the camera now points.
     */
    @OnClick(R.id.area)
    public void onArea() {

        searhZone();
    }

    /**
     * Reorders all locals by distance from the camera centre, keeps the nearest maxPin and redraws
     * them. Does nothing before the map is ready.
     */
    private void searhZone(){

        if (mMap != null) {
            CameraPosition cameraPosition = mMap.getCameraPosition();
            LatLng target = cameraPosition.target;

            ArrayList<Local> aa = new ArrayList<>();

            for (int i = 0; i < mLocalesMapa.size(); i++) {
                Local local = mLocalesMapa.get(i);

                int distance = 0;
                if(target != null) {
                    LatLng toplocal = new LatLng(local.getLatitud(), local.getLongitud());
                    Location locAMenu = new Location("point A");
                    Location locCurrent = new Location("point C");
                    locAMenu.setLatitude(toplocal.latitude);
                    locAMenu.setLongitude(toplocal.longitude);
                    locCurrent.setLatitude(target.latitude);
                    locCurrent.setLongitude(target.longitude);
                    double distanceAtoB = locAMenu.distanceTo(locCurrent);

                    distance = (int) distanceAtoB;
                    // Holds the same value on every pass; after the loop it is the origin that
                    // reloadMapa measures from.
                    mLocation = locCurrent;
                }

                local.setDistance(distance);

                aa.add(local);
            }

            Collections.sort(aa, new Comparator<Local>() {
                @Override
                public int compare(final Local object1, final Local object2) {
                    if (object1.getDistance() > object2.getDistance()) {
                        return 1;
                    } else if(object1.getDistance() == object2.getDistance()){
                        return 0;
                    } else{
                        return -1;
                    }

                }

            });

            // Trimmed here before reloadMapa, which applies the same cap again.
            if(aa.size() > maxPin){
                List<Local> subs = aa.subList(0, maxPin);
                aa = new ArrayList<Local>(subs);
            }

            // mLocation is now the camera centre, so reloadMapa's re-sort keeps this order.
            reloadMapa(aa, mMap);
        }
    }

    /**
     * Wires info-window and marker clicks, then chooses the origin and the camera. Without
     * location permission, the Lima point is both camera target and origin. With permission, the
     * my-location layer is enabled and the presenter's current location is used; if that is null,
     * Lima is used for the camera only, mOrigin stays false and distances stay 0.
     */
    private void setUpMap() {
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                Log.i("onInfo", "onInfoWindowClick");
                // A position in markers equals the position in mLocalesFiltro, so the same index
                // finds the local.
                int position = markers.indexOf(marker);

                Log.i("onInfo", "posicion = "+position);

                Local localSelected = mLocalesFiltro.get(position);

                showLocal(localSelected);

            }
        });

        mMap.setOnMarkerClickListener(this);

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            LatLng current = LIMA;
            Location loc = new Location("point");
            loc.setLatitude(current.latitude);
            loc.setLongitude(current.longitude);

            mOrigin = true;
            mLocation = loc;

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(current, 15f));

            reloadMapa(mLocalesMapa, mMap);
        }else {
            // Reached only when at least one location permission is granted, which the my-location
            // layer needs.
            mMap.setMyLocationEnabled(true);

            LatLng currentLocation = MesaApp.getInstance().getLocationInAppPresenter().getCurrentLocation();
            if(currentLocation == null){
                currentLocation = LIMA;
            }else{
                mOrigin = true;
                Location loc = new Location("point");
                loc.setLatitude(currentLocation.latitude);
                loc.setLongitude(currentLocation.longitude);

                mLocation = loc;
            }
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 15f));
            reloadMapa(mLocalesMapa, mMap);
        }
    }

    /**
     * Opens the local's detail screen with the local as an extra and logs a tracking event;
     * onItemLocal does the same for card taps.
     */
    public void showLocal(Local local) {

        Intent intent = new Intent(getActivity(), LocalActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
        MesaApp.firebaseTracking("Inicio", local.getNombre(), "Cerca a mi");
        getActivity().startActivity(intent);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Log.i("oslh", "Destroy Map");
        super.onDestroyView();
        // The child map fragment is removed and mMap is set to null. The next setupView then
        // creates a fresh map, and onResume skips searhZone until onMapReady runs. The state-loss
        // commit lets this happen after state has been saved.
        Fragment fragment = (getChildFragmentManager().findFragmentById(R.id.location_map));
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        mMap = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("onResume", "onResume Mapa");

        // Reruns the area search around the current camera each time the fragment resumes with a
        // map.
        if(mMap != null) {
            searhZone();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix updates the origin. Only the first fix that arrives while mOrigin is false
        // moves the camera and reloads; later fixes take effect on the next reload.
        mLocation = location;
        if(!mOrigin){

            mOrigin = true;
            Log.i("ORIGEN", location.getLatitude()+" - "+location.getLongitude());

            if(mMap != null) {

                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15f));
                reloadMapa(mLocalesMapa, mMap);
            }
        }
    }

    @Override
    public void onItemLocal(Local localSelected) {
        Intent intent = new Intent(getActivity(), LocalActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", localSelected);
        MesaApp.firebaseTracking("Inicio", localSelected.getNombre(), "Cerca a mi");
        getActivity().startActivity(intent);
    }

    /**
     * Resets the old selection to its numbered pin, highlights the tapped marker and scrolls the
     * list to its card. Returning true consumes the click, so the map skips its default behaviour
     * for it.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (markerSelelted != null) {
            Local local = (Local)markerSelelted.getTag();
            int position = mLocalesFiltro.indexOf(local)+1;
            String pingName = "ping_num"+position;
            if(position < 10){
                pingName = "ping_num0"+position;
            }

            int resId = getContext().getResources().getIdentifier(pingName, "drawable", getContext().getPackageName());

            markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(resId));
        }

        markerSelelted = marker;
        markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_pink));

        Local local = (Local) marker.getTag();

        int position = mLocalesFiltro.indexOf(local);

        layoutManager.scrollToPosition(position);

        return true;
    }
}
