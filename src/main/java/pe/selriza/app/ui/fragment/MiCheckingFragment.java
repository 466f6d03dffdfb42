/*
 * Shows a pending reservation, held in the static MesaApp.mReservaPendiente, as a confirmation
 * screen with the restaurant logo, name, time, date, party size and a map pin at its coordinates.
 * On setup or restore, the private initView copies that reservation into a field and fills the
 * bound views, closing the host activity if no reservation is set. It then attaches or finds a
 * child SupportMapFragment and requests the map asynchronously. When onMapReady arrives, the
 * GoogleMap is stored and reloadMapa drops the marker and zooms in. The Yes button re-centres the
 * camera only after the map is ready.
 */
package pe.selriza.app.ui.fragment;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsReservaPendiente;
import pe.selriza.client.MesaApp;
import pe.selriza.client.util.Utils;

public class MiCheckingFragment extends BaseFragment implements OnMapReadyCallback {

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

    /**
     * Refreshed from MesaApp.mReservaPendiente on every initView run; the map and button methods
     * read it without a null check, and the map is only requested once it is non-null.
     */
    ClsReservaPendiente reservaPendiente;

    //mapa
    private GoogleMap mMap;


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_mi_checking;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Both setupView and onRestoreView go through the no-argument initView, so a restored
        // fragment rebuilds its whole content from the static reservation, while the Bundle-taking
        // override does nothing.
        initView();
    }

    private void initView(){

        reservaPendiente = MesaApp.mReservaPendiente;

        if(reservaPendiente == null){
            // With no reservation the screen has nothing to show, so the host activity is closed
            // and no views are filled and no map is requested.
            getActivity().finish();
        }else{

            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);
            Glide.with(getActivity())
                    .load(reservaPendiente.getLogo())
                    .apply(requestOptions)
                    .into(logo);

            txtRestaurante.setText(reservaPendiente.getRestaurante());
            txtHora.setText(reservaPendiente.getHora());
            // The user name and the localized message are joined with no separator, so any spacing
            // has to come from the string resource.
            txtFooter.setText(reservaPendiente.getNombreUsuarioReserva()+getString(R.string.mensaje_cheking_usuario));

            // parseDia returns {year, month, day}
            Calendar cal = new GregorianCalendar();
            int[] fecha = Utils.parseDia(reservaPendiente.getFecha());
            cal.set(Calendar.YEAR,fecha[0]);
            // Calendar months count from zero, so a parsed month of 12 is stored as 11, which is
            // Calendar.DECEMBER.
            cal.set(Calendar.MONTH,fecha[1]-1);
            cal.set(Calendar.DATE,fecha[2]);

            // Renders the full weekday name, a two-digit day and the full month name in the device
            // locale, then appends "- ", the party size, a space and the localized word for
            // people.
            txtFechaPersonas.setText(DateFormat.format("EEEE, dd MMMM", cal)+"- "+reservaPendiente.getPersonas() +" "+ getString(R.string.personas));

            //Mapa
            setUpMapIfNeeded();
        }
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        initView();
    }

    /*--------
     * (Mapa)
     -------*/

    @Override
    public void onMapReady(GoogleMap googleMap) {

        Log.i("GoogleMap","onMapReady");

        mMap = googleMap;
        reloadMapa();
    }

    /**
     * Reuses the map fragment already in the container if there is one, so a restore does not
     * stack a second map; otherwise it adds a new one. In both cases getMapAsync later calls
     * onMapReady on this fragment.
     */
    public void setUpMapIfNeeded(){
        FragmentManager fm = getChildFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.location_dialog_map);
        if(mapFragment != null){
            mapFragment.getMapAsync(this);
            Log.i("Map","mapFragment no null");
        }else{
            mapFragment =  SupportMapFragment.newInstance();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // commit is asynchronous, but getMapAsync can still be called at once on the new
            // instance because the callback waits until the map is ready.
            fragmentTransaction.replace(R.id.location_dialog_map, mapFragment).commit();
            mapFragment.getMapAsync(this);
            Log.i("Map","mapFragment null");
        }
    }

    /**
     * Needs mMap from onMapReady and a non-null reservation; each call adds another marker rather
     * than replacing an earlier one.
     */
    public void reloadMapa(){

        Log.i("GoogleMap","GoogleMap reloadMapa");
        Log.i("GoogleMap","GoogleMap lat ="+reservaPendiente.getLatitud());
        Log.i("GoogleMap","GoogleMap lon ="+reservaPendiente.getLongitud());

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {

            }
        });

        // Latitude and longitude come as strings, so Double.parseDouble throws
        // NumberFormatException on non-numeric text and NullPointerException on null.
        LatLng localLatLng = new LatLng(Double.parseDouble(reservaPendiente.getLatitud()), Double.parseDouble(reservaPendiente.getLongitud()));
        mMap.addMarker(new MarkerOptions()
                        .position(localLatLng)
                        .title(reservaPendiente.getRestaurante())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pinmesa))
        );

        // Animates to the pin at zoom level 17 instead of jumping there.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(localLatLng, 17.0f));

        Log.i("GoogleMap","GoogleMap localLatLng ="+localLatLng.toString());

    }


    @OnClick(R.id.btnYes)
    public void onYes() {
        LatLng localLatLng = new LatLng(Double.parseDouble(reservaPendiente.getLatitud()), Double.parseDouble(reservaPendiente.getLongitud()));
        Log.i("GoogleMap","GoogleMap localLatLng ="+localLatLng.toString());
        // A tap that comes before the map callback only logs and returns; the coordinates have
        // already been parsed at this point, so bad values throw even then.
        if(mMap == null){
            Log.i("mMap","null");
            return;
        }else{
            Log.i("mMap","no null");
        }
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(localLatLng, 17.0f));
    }

    @OnClick(R.id.btnNo)
    public void onNo() {
    }


}
