/*
 * Tracks the device location through a Google Play services GoogleApiClient and registers
 * geofences around airports and locals fetched through MesaManager. onCreate must run first: it
 * builds the client, the LocationRequest, the settings request that wraps it, and the
 * GeofencingClient. onStart and onStop then connect and disconnect the client using a counter.
 * checkLocationSettings and onConnected both lead to startLocationUpdates, which feeds
 * onLocationChanged. mCurrentLocation is the state shared by getUserLocation and
 * getCurrentLocation, and loadTripAdvisor replaces the registered geofences with ones built from
 * the API response, all tied to one PendingIntent for GeofenceTransitionsIntentService.
 */
package pe.selriza.app.presenter;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

import pe.selriza.GeofenceTransitionsIntentService;
import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.MSAeropuerto;
import pe.selriza.app.domain.MSLocal;
import pe.selriza.app.io.model.TripadvisorResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.io.service.MesaManager;
import pe.selriza.app.ui.view.ILocationView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

/**
 * Acts as its own connection, connection-failure, settings-result and location listener, so every
 * callback below lands on this one instance and shares its fields.
 */
public class LocationPresenter extends BasePresenter implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, LocationListener {

    static final String TAG = "loglog";
    private Context context;
    private GoogleApiClient mGoogleApiClient;
    private Location mCurrentLocation;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private GeofencingRequest mGeofencingRequest;

    private MesaManager mesaManager;
    /**
     * Counts onStart calls not yet matched by onStop. The client is disconnected only when the
     * count drops to zero or below, so with two starts and one stop (count 1) it stays connected.
     */
    private int cycle = 0;
    /**
     * Geofences from the last loadTripAdvisor response; their request IDs are what the next call
     * removes before rebuilding.
     */
    private ArrayList<Geofence> mGeofenceList;
    private PendingIntent mGeofencePendingIntent;
    private GeofencingClient mGeofencingClient;

    /**
     * The context is used for the GoogleApiClient and for permission checks, while geofencing and
     * the service intent use MesaApp.getContext() instead.
     */
    public LocationPresenter(Context context) {
        this.context = context;
    }

    public void onCreate() {

        Log.i(TAG, "onCreate");

        mesaManager = new MesaManager();

        // Order matters: buildLocationSettingsRequest adds mLocationRequest, so
        // createLocationRequest must run before it, and all of these must exist before onStart
        // touches mGoogleApiClient.
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        // Built from the application context, so it does not depend on the presenter's context.
        mGeofencingClient = LocationServices.getGeofencingClient(MesaApp.getContext());

    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        cycle++;
        Log.i(TAG, "cycle =" + cycle);
        // connect() is asynchronous; onConnected starts location updates once the client is ready.
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
        // Called even while the connection is still pending; the outcome arrives later in
        // onResult, which starts updates on SUCCESS.
        checkLocationSettings();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        cycle--;
        Log.i(TAG, "cycle =" + cycle);
        if (cycle <= 0) {
            mGoogleApiClient.disconnect();
        }
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Intervals are in milliseconds: updates are wanted about every 10 s but accepted as often
        // as every 5 s when fixes are available sooner.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    //------------------------------ UPDATE LOCATION ----------------------------------------------
    public void startLocation() {
        startLocationUpdates();
    }

    /**
     * Reached from startLocation, from onConnected and from a SUCCESS settings result. Calling it
     * again while connected registers this same listener with the same request again.
     */
    protected void startLocationUpdates() {
        Log.i(TAG, "startLocationUpdates");
        // Returns silently only when both fine and coarse permission are missing; either one alone
        // is enough to continue.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (mGoogleApiClient.isConnected()) {
            Log.i(TAG, "mGoogleApiClient pre FusedLocationApi");
            // Fixes are delivered to onLocationChanged on this instance; the status of the
            // registration itself is not inspected.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient,
                    mLocationRequest,
                    this
            ).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {

                }
            });
        } else {
            // Connecting here leaves cycle to onStart and onStop. Once connected, onConnected calls
            // startLocationUpdates again.
            mGoogleApiClient.connect();
        }
    }

    //------------------------------ GEOFENCE ----------------------------------------------

    private PendingIntent getGeofencePendingIntent() {
        Log.e(TAG, "CREATE REQUEST PENDING INTENT");

        // A cached intent is reused, so removal and registration refer to the same PendingIntent.
        if (mGeofencePendingIntent != null) {
            Log.e(TAG, "PENDING INTENT NOT NULL");
            return mGeofencePendingIntent;
        } else {
            Log.e(TAG, "PENDING INTENT  NULL, LET'S CREATED IT");
        }
        Intent intent = new Intent(MesaApp.getContext(), GeofenceTransitionsIntentService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls resolve to the same system
        // PendingIntent for this service intent, updating it rather than creating another. That is
        // why the removeGeofences and addGeofences calls in loadTripAdvisor refer to the same
        // registration.
        return PendingIntent.getService(MesaApp.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT |PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public ILocationView getBaseView() {
        return null;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "Building GoogleApiClient");
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

    }

    /**
     * Wraps mLocationRequest, so the settings check asks whether the device can satisfy that
     * interval and priority; createLocationRequest must have run first.
     */
    public void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Asynchronous: the outcome is delivered to onResult on this instance.
     */
    public void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest
                );
        result.setResultCallback(this);
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "onConnected1");
        // Uses the same permission rule as startLocationUpdates; without any location permission
        // the client stays connected but no location is read.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Log.i(TAG, "onConnected2");
        // Seed the current location with the last known one, if any.
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (location != null) {
            // A null last location keeps whatever mCurrentLocation already holds instead of
            // clearing it.
            mCurrentLocation = location;
        }
        // This is the second entry into startLocationUpdates after it called connect();
        // isConnected is now true, so updates are requested.
        startLocationUpdates();

    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "onConnectionSuspended");
    }

    /**
     * Informs a listener of the outcome of the asynchronous request.
     *
     * @param locationSettingsResult The result.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Only SUCCESS starts updates. The two failure codes are only logged, and any other code
        // matches no case and is ignored.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Log.i(TAG, "All location settings are satisfied.");
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog toupgrade " +
                        "location settings ");
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog " +
                        "not created.");
                break;
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix overwrites the stored one, so readers see only the latest.
        mCurrentLocation = location;
    }

    public LatLng getUserLocation() {
        // Reads only the cached fix and returns null until one has arrived, without querying the
        // API.
        return mCurrentLocation == null ? null :
                new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
    }

    public LatLng getCurrentLocation() {

        // Falls back to the fused last location only when nothing is cached, the client is
        // connected and fine permission is granted; coarse permission alone is not enough here,
        // unlike in startLocationUpdates. A fix found this way is cached for later calls.
        if (mCurrentLocation == null) {
            if (mGoogleApiClient.isConnected()) {
                if (ActivityCompat.checkSelfPermission(MesaApp.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                }
                return mCurrentLocation != null ? new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()) : null;
            }
            return null;
        } else {
            return new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        }
    }

    public LatLng getCurrentDefaultLocation() {
        // Fixed coordinates, independent of mCurrentLocation and of the client's state.
        return new LatLng(-12.046339, -77.042658);
    }

    ///TRIPADVISOR ---------------------------------------------------------------------------
    public void loadTripAdvisor() {
        Log.i(TAG, "loadTripAdvisor 1");
        /// REMOVE OLD GEOFENCE --------------------------------------------------------------------------
        if (mGeofenceList != null && mGeofenceList.size() > 0) {
            ArrayList<String> idsToRemove = new ArrayList<>();
            for (Geofence geofence : mGeofenceList) {
                idsToRemove.add(geofence.getRequestId());
            }
            if (mGoogleApiClient.isConnected()) {
                LocationServices.GeofencingApi.removeGeofences(
                        mGoogleApiClient,
                        idsToRemove
                );
            }
        }
        Log.i(TAG, "loadTripAdvisor 2");
        // The list is replaced before the request is sent, so it stays empty until the response
        // arrives.
        mGeofenceList = new ArrayList<>();
        /// BUILD NEW GEOFENCE --------------------------------------

        mesaManager.postTripAdvisor(SessionStore.getInstance(MesaApp.getContext()).getToken(),
                "es",
                SessionStore.getInstance(MesaApp.getContext()).getCountry().getAbreviacion()
                , new BaseCallback<TripadvisorResponse>() {
                    // Geofences are built only when getResultado() is 1 and data is present, with
                    // airports first and then locals.
                    @Override
                    public void onSuccess(TripadvisorResponse response) {

                        if (response.getResultado() == 1 && response.getData() != null) {

                            if (response.getData().getAeropuertos() != null
                                    && response.getData().getAeropuertos().size() > 0) {

                                for (MSAeropuerto MSAeropuerto : response.getData().getAeropuertos()) {

                                    Geofence geofence = geofenceAeropuerto(MSAeropuerto);

                                    Log.i(TAG, "MSAeropuerto =" + MSAeropuerto.toString());
                                    mGeofenceList.add(geofence);

                                }
                            }

                            int airportCount = response.getData().getAeropuertos() != null
                                    ? response.getData().getAeropuertos().size() : 0;

                            // At most 100 geofences in total: airports first, then locals.
                            int limitRequest =
                                    100 - airportCount < response.getData().getLocales().size()
                                            ? 100 - airportCount : response.getData().getLocales().size();

                            // With 30 airports and 120 locals, limitRequest is min(70, 120) = 70,
                            // so the list holds 100. With 30 airports and 50 locals it is 50, and
                            // all locals are taken in response order.
                            for (int i = 0; i < limitRequest; i++) {

                                MSLocal MSLocal = response.getData().getLocales().get(i);

                                Geofence geofence = geofenceLocal(MSLocal);

                                Log.i(TAG, "MSLocal =" + MSLocal.toString());
                                mGeofenceList.add(geofence);
                            }
                            // No airports and no locals leave nothing to register.
                            if (mGeofenceList.isEmpty()) {
                                return;
                            }
                            // getGeofencingRequest reads mGeofenceList, so this must come after
                            // both loops.
                            mGeofencingRequest = getGeofencingRequest();
                            // Registration needs fine location permission; without it the built
                            // request is stored but nothing is registered.
                            if (ActivityCompat.checkSelfPermission(MesaApp.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            // Clears the geofences tied to this PendingIntent before adding the
                            // new set, so geofences from an earlier run are dropped even when the
                            // ID-based removal above was skipped.
                            mGeofencingClient.removeGeofences(getGeofencePendingIntent());
                            // Success and failure are only logged, and mGeofenceList keeps the new
                            // set either way.
                            mGeofencingClient.addGeofences(mGeofencingRequest, getGeofencePendingIntent())
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            Log.i(TAG, "Saving Geofence");
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Log.e(TAG, "Registering geofence failed: " + e.getLocalizedMessage());
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(MesaApiError error) {

                    }
                });

    }

    /**
     * Reads mGeofenceList as it is at call time, so it must be called after the list is filled.
     */
    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a
        // GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device
        // is already inside that geofence.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

        // Add the geofences to be monitored by geofencing service.
        builder.addGeofences(mGeofenceList);
        // Return a GeofencingRequest.
        return builder.build();
    }

    private Geofence geofenceLocal(MSLocal MSLocal) {
        // Request IDs are prefixed L- for locals and A- for airports, so a local and an airport
        // with the same numeric ID still get distinct geofences. Double.parseDouble throws
        // NumberFormatException for a coordinate string that is not a number and
        // NullPointerException for null, which ends the response handling.
        return new Geofence.Builder()
                // Set the request ID
                .setRequestId("L-" + MSLocal.getIdLocal())
                // Set the transition type: ENTER OK
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                //// Set the circular region of this geofence   8 metros
                .setCircularRegion(
                        Double.parseDouble(MSLocal.getLatitud()),
                        Double.parseDouble(MSLocal.getLongitud()),
                        8)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();
    }

    private Geofence geofenceAeropuerto(MSAeropuerto MSAeropuerto) {
        // Has the same shape as geofenceLocal but a wider 30 m radius; both trigger only on entry
        // and never expire.
        return new Geofence.Builder()
                // Set the request ID
                .setRequestId("A-" + MSAeropuerto.getIdAeropuerto())
                // Set the transition type: ENTER OK
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                //// Set the circular region of this geofence    30 metros
                .setCircularRegion(
                        Double.parseDouble(MSAeropuerto.getLatitud()),
                        Double.parseDouble(MSAeropuerto.getLongitud()),
                        30)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();
    }
}
