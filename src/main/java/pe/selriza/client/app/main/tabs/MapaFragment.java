/*
 * Shows locales as markers on a Google map. onCreateView inflates or reuses the static layout,
 * wires the filter button and calls setUpMapIfNeeded, which finds or creates the nested
 * SupportMapFragment and requests the map asynchronously. onMapReady stores the GoogleMap and
 * calls setUpMap. reloadMapa filters mLocalesMapa by the MesaApp filter fields into mLocalesFiltro
 * and draws one marker per kept local, appending each to markers in the same order. The
 * info-window listener depends on that order to find a marker's local. onResume redraws with the
 * current filters.
 */
package pe.selriza.client.app.main.tabs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.location.LocationListener;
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
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.FiltroMapaActivity;
import pe.selriza.client.app.MainActivity;
import pe.selriza.server.model.Local;

/**
 * This is the map tab. The view, map, activity, markers and lists are static, so every instance
 * shares them. The view is released in onDestroyView and the activity is refreshed on attach.
 */
public class MapaFragment extends Fragment implements LocationListener, OnMapReadyCallback {

    /**
     * The inflated layout, nested map included, is kept and reused on later onCreateView calls
     * until onDestroyView releases it.
     */
    private static View view;
    /**
     * Static, so a GoogleMap from an earlier instance is still set when a new view is built;
     * several lifecycle methods call setUpMap straight away in that case.
     */
    private static GoogleMap mMap;
    private Location mLocation;

    /**
     * Per-instance flag: only the first location update moves the camera.
     */
    boolean mOrigin = false;
    /**
     * Camera fallback used when the current location is unknown.
     */
    private static final LatLng LIMA = new LatLng(-12.042711, -77.042911);
    /**
     * Static so that the static showLocal, and abrirFiltro, can start activities. It is written
     * both by newInstance and by onAttach.
     */
    private static Activity mActivity;
    /**
     * Kept parallel to mLocalesFiltro: index i in markers is the marker for mLocalesFiltro.get(i).
     */
    private static ArrayList<Marker> markers = new ArrayList<Marker>();
    /**
     * Rebuilt from scratch on every reloadMapa call, even when mLocalesMapa is null.
     */
    public static ArrayList<Local> mLocalesFiltro;
    /**
     * Input list for reloadMapa. This class only reads it; while it is null, reloadMapa draws
     * nothing.
     */
    public static ArrayList<Local> mLocalesMapa;

    public static MapaFragment newInstance(Activity activity) {
        MapaFragment mapaFragment = new MapaFragment();
        // Stores the activity before the fragment is attached, so mActivity already has a value
        // before onAttach runs.
        mActivity = activity;
        return mapaFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (container == null) {
            return null;
        }
        if (view != null) {
            Log.i("oslh", "view no null");

        } else {
            Log.i("oslh", "view si null");
            view = inflater.inflate(R.layout.fragment_main_mapa, container, false);
        }

        // The click listener is set again on every call, replacing the one left on a reused view.
        Button buttonshare = (Button) view.findViewById(R.id.btnFiltro);
        buttonshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirFiltro();
            }
        });


        setUpMapIfNeeded();


        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setUpMap();
    }

    public void abrirFiltro() {
        Intent filtro = new Intent(mActivity, FiltroMapaActivity.class);
        mActivity.startActivity(filtro);
    }

    /**
     * commit is asynchronous, but getMapAsync is called right away on the new SupportMapFragment,
     * and onMapReady follows once the map is ready.
     */
    public void setUpMapIfNeeded() {

        FragmentManager fm = getChildFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.location_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
            Log.i("Map", "mapFragment no null");

        } else {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.location_map, mapFragment).commit();
            mapFragment.getMapAsync(this);
            Log.i("Map", "mapFragment null");
        }

        // With a map kept from before, setUpMap runs now and again from onMapReady. Repeats are
        // harmless because reloadMapa clears the map before redrawing.
        if (mMap != null) {
            setUpMap();
        }
    }

    /**
     * The parameter shadows the static mMap; the callers in this class pass the static field.
     * Filters combine with AND: a local stays only if it passes every active filter.
     */
    public static void reloadMapa(GoogleMap mMap) {
        mLocalesFiltro = new ArrayList<Local>();

        if (mLocalesMapa != null) {
            boolean centrar = false;
            for (int i = 0; i < mLocalesMapa.size(); i++) {
                Local local = mLocalesMapa.get(i);

                boolean addLocal = true;

                // With the promos filter on, no local is shown
                if (MesaApp.FILTRO_PROMOS) {
                    centrar = true;
                    addLocal = false;
                }
                if (MesaApp.FILTRO_PUNTOS) {
                    centrar = true;
                    if (!local.isMilPuntos()) addLocal = false;
                }
                // District and food type are compared with compareTo, so they must match exactly,
                // case included.
                if (MesaApp.FILTRO_CIUDAD.length() > 0) {
                    centrar = true;
                    if (local.getDistrito().compareTo(MesaApp.FILTRO_CIUDAD) != 0) addLocal = false;
                }
                if (MesaApp.FILTRO_COMIDA.length() > 0) {
                    centrar = true;
                    if (local.getTipoComida().compareTo(MesaApp.FILTRO_COMIDA) != 0) addLocal = false;
                }
                if (MesaApp.FILTRO_ESTRELLAS.length() > 0) {
                    centrar = true;
                    // FILTRO_ESTRELLAS is parsed as an integer and must equal the rating exactly.
                    // A non-numeric value throws NumberFormatException.
                    if (local.getRating() != Integer.parseInt(MesaApp.FILTRO_ESTRELLAS))
                        addLocal = false;
                }


                if (addLocal) {
                    mLocalesFiltro.add(local);
                }
            }

            // Clearing removes every marker, including those from earlier runs, so the new markers
            // list matches the map.
            mMap.clear();
            markers = new ArrayList<Marker>();
            for (Local local : mLocalesFiltro) {
                String rating = "";

                // Builds five stars, filled for each unit of rating. For example, rating 3 gives
                // filled stars at i = 0, 1 and 2 and hollow ones at i = 3 and 4, so "★★★☆☆".
                for (int i = 0; i < 5; i++) {
                    if (local.getRating() > i) {
                        rating += "\u2605";
                    } else {
                        rating += "\u2606";
                    }
                }

                Marker marker = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(local.getLatitud(), local.getLongitud()))
                        .title(local.getNombre())
                        .snippet(rating + " " + local.getTipoComida() + "/" + local.getDistrito())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pinmesa)));
                markers.add(marker);
            }

            // The camera moves only when at least one filter is active and at least one local
            // passed; it goes to the first kept local at zoom 16.
            if (centrar && mLocalesFiltro.size() > 0) {
                Local local_centrar = mLocalesFiltro.get(0);
                mMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(new LatLng(
                                local_centrar.getLatitud(),
                                local_centrar.getLongitud()), 16f));
            }


        }
    }

    private void setUpMap() {


        // Markers and the info-window listener are set before the permission check, so they appear
        // even when location permission is denied.
        reloadMapa(mMap);
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Log.i("onInfo", "onInfoWindowClick");
                // indexOf works because markers and mLocalesFiltro are filled in the same order by
                // reloadMapa.
                int posicion = markers.indexOf(marker);
                Log.i("onInfo", "posicion = " + posicion);
                showLocal(mLocalesFiltro.get(posicion));
            }
        });

        // If neither fine nor coarse location is granted, the method returns here: the my-location
        // layer stays off and the camera is not moved.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mMap.setMyLocationEnabled(true);

        // Assumes the host is MainActivity. A null location from its presenter falls back to LIMA
        // on the next line.
        LatLng latLng = ((MainActivity) getActivity()).getLocationInAppPresenter().getCurrentLocation();

        if (latLng == null) latLng = LIMA;

        mMap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(new LatLng(
                        latLng.latitude,
                        latLng.longitude), 16f));
    }

    /**
     * Static, so it relies on mActivity rather than the fragment's own activity.
     */
    public static void showLocal(Local local) {
        Intent intentLocal = new Intent(mActivity, LocalActivity.class);
        intentLocal.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
        MesaApp.firebaseTracking("Inicio", local.getNombre(), "Cerca a mi");
        mActivity.startActivity(intentLocal);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The two checks are exclusive. With a map already held, setUpMap runs; otherwise the map is
     * requested and setUpMap runs from onMapReady.
     */
    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        if (mMap != null) {
            setUpMap();
        }
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_map))
                    .getMapAsync(this);
        }
    }

    /**
     * Writes nothing to outState and does not call the superclass.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroyView() {
        Log.i("oslh", "Destroy Map");
        super.onDestroyView();
        // Clears the static view, so the next onCreateView inflates a fresh layout instead of
        // reusing this one.
        view = null;

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("onResume", "onResume Mapa");
        if (mMap != null) {
            // Redraws with the filter values and mLocalesMapa as they are now, so changes made
            // while paused show up.
            reloadMapa(mMap);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLocationChanged(Location location) {
        // mLocation is updated on every call, but the camera moves only on the first one, at zoom
        // 15 and without animation.
        mLocation = location;
        if (mOrigin == false) {
            mOrigin = true;
            Log.i("ORIGEN", location.getLatitude() + " - " + location.getLongitude());
            if (mMap != null)
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
        }
    }
}
