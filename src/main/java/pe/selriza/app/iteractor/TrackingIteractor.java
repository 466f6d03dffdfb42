/*
 * Sends one tracking id and value pair through a MesaManager that each instance creates, without
 * telling the caller anything about the outcome.
 */
package pe.selriza.app.iteractor;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.io.service.MesaManager;

import retrofit2.Response;

public class TrackingIteractor {
    MesaManager mesaManager = new MesaManager();

    public void postTracking(String idTest, String valueTest){
        // Both callbacks are empty, so a successful response is ignored and any failure is
        // silently dropped.
        mesaManager.postTracking(idTest,valueTest, new BaseCallback<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {

            }

            @Override
            public void onError(MesaApiError error) {

            }
        });
    }
}
