/*
 * A process-wide singleton that forwards feature and value tracking events to a TrackingIteractor,
 * which is created on first use and reused after that.
 */
package pe.selriza.app.presenter;

import pe.selriza.app.iteractor.TrackingIteractor;

public class TrackingPresenter {


    /**
     * Created eagerly at class load; the private constructor keeps it the only instance.
     */
    private static TrackingPresenter ourInstance = new TrackingPresenter();
    private TrackingIteractor trackingIteractor;

    public static TrackingPresenter getInstance() {
        return ourInstance;
    }

    private TrackingPresenter() {

    }

    public void postTracking(String feature, String value) {
        if (trackingIteractor == null)
            trackingIteractor = new TrackingIteractor();
        trackingIteractor.postTracking(feature,value);
    }
}
