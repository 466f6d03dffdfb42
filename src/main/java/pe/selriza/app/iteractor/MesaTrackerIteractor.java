/*
 * Collects seven tracking values into a string map keyed by their parameter names, beside a
 * MesaTrackerManager created with the interactor.
 */
package pe.selriza.app.iteractor;

import java.util.HashMap;

import pe.selriza.app.io.service.MesaTrackerManager;

public class MesaTrackerIteractor {

    MesaTrackerManager mesaManager = new MesaTrackerManager();


    public void postTracking(String que, String quien, String como, String uiid, String version, String userId, String sessionId) {
        // Each put uses a distinct literal key, so no value overwrites another, and null arguments
        // are stored as given.
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("que", que);
        hashFields.put("quien", quien);
        hashFields.put("como", como);
        hashFields.put("uiid", uiid);
        hashFields.put("version", version);
        hashFields.put("userId", userId);
        hashFields.put("sessionId", sessionId);
    }


}
