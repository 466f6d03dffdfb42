/*
 * Runs onHandleIntent on the IntentService worker thread, one intent at a time. It drops the
 * intent when the event is missing or has an error, and it drops every transition except enter.
 * For each geofence that fired, it splits the request id into two parts and sends them through
 * MesaManager, together with the session token read once per intent.
 */
package pe.selriza;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import pe.selriza.app.io.service.MesaManager;
import pe.selriza.client.os.util.SessionStore;

/**
 * Receives the geofence transitions that LocationPresenter registers. On entering a local ("L-id")
 * or an airport ("A-id") it asks the server to send the matching push (envioPushTripAdvisor).
 */
public class GeofenceTransitionsIntentService extends IntentService {

    private static final String TAG = "GeofenceTransitions";

    public GeofenceTransitionsIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError()) {
            // With a null event the log line ends right after the label, because there is no error
            // code to add.
            Log.e(TAG, "geofence error " + (event == null ? "" : event.getErrorCode()));
            return;
        }
        if (event.getGeofenceTransition() != Geofence.GEOFENCE_TRANSITION_ENTER) {
            return;
        }
        String token = SessionStore.getInstance(this).getToken();
        for (Geofence geofence : event.getTriggeringGeofences()) {
            // The limit of 2 keeps any later dashes in the second part, so "L-12-3" gives "L" and
            // "12-3". An id with no dash gives one part and is skipped.
            String[] parts = geofence.getRequestId().split("-", 2);
            if (parts.length == 2) {
                new MesaManager().postPushTripAdvisor(token, parts[0], parts[1], null);
            }
        }
    }
}
