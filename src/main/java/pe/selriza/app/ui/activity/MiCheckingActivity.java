/*
 * Shows a pending reservation taken from the shared MesaApp.mReservaPendiente, with its logo,
 * restaurant, time, date and party size and a map marker at the restaurant, and asks whether the
 * user attended. initView copies the reservation, fills the views and then asks for the map;
 * onMapReady stores the map and calls reloadMapa, so the marker step needs both mMap and
 * reservaPendiente to be set. The Yes and No buttons post "1" or "0" through
 * MesaManager.postAsistio. On success they clear the local pending-reservation table and close the
 * screen; on error the screen stays open so the user can try again.
 */
package pe.selriza.app.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsReservaPendiente;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.io.service.MesaManager;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;

public class MiCheckingActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Copied from the shared static in initView; reloadMapa and both button handlers read it
     * without a null check, so they rely on initView having returned normally.
     */
    ClsReservaPendiente reservaPendiente;

    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.txtRestaurante)
    TextView txtRestaurante;

    @BindView(R.id.txtHora)
    TextView txtHora;

    @BindView(R.id.txtFooter)
    TextView txtFooter;

    @BindView(R.id.txtFechaPersonas)
    TextView txtFechaPersonas;


    @Override
    protected int getLayout() {
        return R.layout.activity_mi_checking;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void setupView() {
        initView();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Runs from both setupView and onRestoreView. When no pending reservation exists, the activity
     * finishes and returns before it touches any view or requests the map, so onMapReady never
     * fires for an empty reservation.
     */
    private void initView() {
        setupLoader();

        reservaPendiente = MesaApp.mReservaPendiente;

        if(reservaPendiente==null) {
            finish();
            return;
        }


        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        requestOptions.priority(Priority.HIGH);

        Glide.with(this).load(reservaPendiente.getLogo()).apply(requestOptions).into(logo);
        txtRestaurante.setText(reservaPendiente.getRestaurante());
        txtHora.setText(reservaPendiente.getHora());

        txtFooter.setText(reservaPendiente.getNombreUsuarioReserva() + getString(R.string.mensaje_cheking_usuario));

        // The calendar starts at the current instant, and only year, month and day are
        // overwritten. Calendar months count from zero, so a parsed month of 3 (March) becomes
        // MONTH 2.
        Calendar c = new GregorianCalendar();

        int[] parseDia = Utils.parseDia(reservaPendiente.getFecha());
        c.set(Calendar.YEAR, parseDia[0]);
        c.set(Calendar.MONTH, parseDia[1] - 1);
        c.set(Calendar.DAY_OF_MONTH, parseDia[2]);

        // EEEE and MMMM give the full weekday and month names, followed by "- ", the party size
        // and the personas string; for a party of 4 this reads like "Friday, 14 March- 4 ..." in
        // the device locale.
        txtFechaPersonas.setText(DateFormat.format("EEEE, dd MMMM", c) + "- " + reservaPendiente.getPersonas() + " " + getString(R.string.personas));
        setUpMapIfNeeded();
    }


    /**
     * Null until onMapReady assigns it.
     */
    private GoogleMap mMap;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.i("GoogleMap", "onMapReady");
        mMap = googleMap;
        reloadMapa();
    }

    /**
     * Reuses a map fragment already in the location_map container, which is the case after a
     * restore; otherwise it creates one and commits it there. Either way getMapAsync later calls
     * onMapReady on this activity.
     */
    public void setUpMapIfNeeded() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.location_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
            Log.i("Map", "mapFragment no null");
        } else {
            mapFragment = SupportMapFragment.newInstance();
            fragmentManager.beginTransaction().replace(R.id.location_map, mapFragment).commit();
            mapFragment.getMapAsync(this);
            Log.i("Map", "mapFragment null");
        }
    }

    public void reloadMapa() {
        Log.i("GoogleMap", "GoogleMap reloadMapa");

        Log.i("GoogleMap", "GoogleMap lat =" + reservaPendiente.getLatitud());
        Log.i("GoogleMap", "GoogleMap lon =" + reservaPendiente.getLongitud());

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {

            }
        });

        // Coordinates are stored as strings; Double.parseDouble throws NumberFormatException on
        // non-numeric text and NullPointerException on null.
        LatLng localLatLng = new LatLng(Double.parseDouble(reservaPendiente.getLatitud()), Double.parseDouble(reservaPendiente.getLongitud()));
        mMap.addMarker(new MarkerOptions()
                .position(localLatLng)
                .title(reservaPendiente.getRestaurante())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pinmesa)));

        // Zoom level 17 animates the camera close in on the marker.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(localLatLng, 17));
        Log.i("GoogleMap", "GoogleMap localLatLng =" + localLatLng.toString());

        // setMyLocationEnabled throws SecurityException without a location permission, so the
        // blue-dot layer is enabled only when fine or coarse location is granted. The marker and
        // camera steps above run regardless.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mMap.setMyLocationEnabled(true);

    }

    /**
     * Sends "1" as the attendance value. Each tap starts a new request, and stopLoading runs on
     * both outcomes.
     */
    @OnClick(R.id.btnYes)
    public void onYes() {

        startLoading();

        new MesaManager().postAsistio(SessionStore.getInstance(getApplicationContext()).getToken(),reservaPendiente.getReservaId(),"1",new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean pEVENT) {
                stopLoading();
                // Deletes every stored pending reservation, not only this one, before closing.
                MesaApp.getInstance().getAppDatabase().reservaPendienteDao().deletaAllReservaPendiente();
                finish();
            }

            @Override
            public void onError(MesaApiError pEVENT) {
                stopLoading();
                showErrorDialog("Porfavor vuelva intentarlo");
            }
        });
    }


    // Back navigation is disabled until the user answers.
    @Override
    public void onBackPressed() {
    }

    /**
     * Same flow as onYes, but it sends "0" to record that the user did not attend.
     */
    @OnClick(R.id.btnNo)
    public void onNo() {

        startLoading();

        new MesaManager().postAsistio(SessionStore.getInstance(getApplicationContext()).getToken(),reservaPendiente.getReservaId(),"0",new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean pEVENT) {
                stopLoading();
                MesaApp.getInstance().getAppDatabase().reservaPendienteDao().deletaAllReservaPendiente();
                finish();
            }

            @Override
            public void onError(MesaApiError pEVENT) {
                stopLoading();
                showErrorDialog("Porfavor vuelva intentarlo");
            }
        });
    }


}
