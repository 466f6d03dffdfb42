/*
 * Lazily creates one MesaApiService from the adapter's tracker instance on first use, then reuses
 * it.
 */
package pe.selriza.app.io.service;

public class MesaTrackerManager {

    MesaApiService mesaApiService;

    private MesaApiService getApiService() {
        if (mesaApiService == null) {
            mesaApiService = MesaApiAdapter.getInstanceTracker().create(MesaApiService.class);
        }
        return mesaApiService;
    }

}
