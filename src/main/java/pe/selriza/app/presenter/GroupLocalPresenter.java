/*
 * Loads home sliders for a city and makes sure pickup authorization exists first. Unlike the other
 * presenters it does not extend BasePresenter. It builds its own MesaV3Interactor and works
 * against a plain IBaseView, which must also implement IGroupLocalView.GetGroupLocal for slider
 * results to be delivered. getAuthHomeSliders authorizes through MesaV3Interactor when no pickup
 * token is stored and then calls getSliders.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.common.supportInterfaces.CallbackService;
import pe.selriza.app.iteractor.MesaV3Interactor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.view.IGroupLocalView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class GroupLocalPresenter {

    private IBaseView view;
    private MesaV3Interactor interactor;

    PickupIteractor pickupIteractor;

    public GroupLocalPresenter(IBaseView view) {
        this.view = view;
        interactor = new MesaV3Interactor();
        pickupIteractor = new PickupIteractor();
    }

    public IBaseView getBaseView() {
        return view;
    }

    public void getAuthHomeSliders(String city_id, String bdbuton, String key, String first_time) {
        getBaseView().startLoading();
        HashMap<String, String> headerParams = new HashMap<>();
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        String pickupToken = SessionStore.getInstance(MesaApp.getContext()).getPickup();
        // A non-empty stored pickup token skips authorization and goes straight to getSliders.
        if (pickupToken.length() > 0) {
            getSliders(city_id, bdbuton, key, first_time);
        } else {
            getBaseView().startLoading();
            headerParams.put("token", token);
            headerParams.put("type", "U");
            interactor.pickupAuth(headerParams, new CallbackService.SuccessCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The auth result string is not used; any success goes on to load the sliders.
                    getSliders(city_id, bdbuton, key, first_time);
                }
            }, new CallbackService.ErrorCallback() {
                @Override
                public void onError(Exception e) {
                    getBaseView().stopLoading();
                    getBaseView().showErrorDialog(e.getMessage());
                }
            });
        }
    }

    /**
     * Can be called directly when authorization is already in place. Results are forwarded only
     * when view.isViewExists() is true, so a screen that no longer exists is not updated. The cast
     * throws ClassCastException if the view does not implement GetGroupLocal.
     */
    public void getSliders(String city_id, String bdbuton, String key, String first_time) {
        view.startLoading();
        interactor.getSliders(city_id, bdbuton, key, data -> {
            // first_time is not sent to the interactor; it is only passed back to the view along
            // with the result.
            if (view.isViewExists())
                ((IGroupLocalView.GetGroupLocal) view).getSlidersSuccess(city_id, bdbuton, key, data, first_time);
            view.stopLoading();
        }, e -> {
            // On error the indicator is stopped before the message is delivered, the reverse of
            // the order in the success branch.
            view.stopLoading();
            if (view.isViewExists())
                ((IGroupLocalView.GetGroupLocal) view).getSlidersError(e.getMessage());
        });
    }

}
