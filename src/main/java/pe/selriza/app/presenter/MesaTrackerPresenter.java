/*
 * Keeps a tracking session ID made of the stored user ID, a hyphen and the creation time in
 * milliseconds, and renews it whenever two postTracking calls are more than the inactivity window
 * apart.
 */
package pe.selriza.app.presenter;

import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.IBaseView;
import pe.selriza.app.iteractor.MesaTrackerIteractor;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class MesaTrackerPresenter extends BasePresenter {

    MesaTrackerIteractor mesaTrackerIteractor;
    String sessionId;
    long timeStamp = 0;
    /**
     * 30 minutes in milliseconds: 1000 × 60 × 30 = 1,800,000.
     */
    long inactivity = 1000 * 60 * 30;
    boolean dev = false;

    public MesaTrackerPresenter(MesaTrackerIteractor mesaTrackerIteractor) {
        this.mesaTrackerIteractor = mesaTrackerIteractor;
        // The ID exists from construction, so the first postTracking call measures inactivity from
        // construction time.
        generateSessionId();
    }

    private void generateSessionId() {
        timeStamp = System.currentTimeMillis();
        sessionId =
                SessionStore.getInstance(MesaApp.getInstance()).getKeyUserId() + "-" + String.valueOf(timeStamp);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    public void postTracking(
            String que,
            String quien,
            String como,
            String uiid,
            String version) {

        long now = System.currentTimeMillis();

        // A new session starts after the inactivity window has passed.
        if (now > timeStamp + inactivity) {
            generateSessionId();
        } else {
            // Within the window the timestamp slides forward, so a call every 10 minutes keeps one
            // ID indefinitely, while a gap of 31 minutes since the last call creates a new one.
            timeStamp = now;
        }
        SessionStore.getInstance(MesaApp.getInstance()).getKeyUserId();

    }
}
