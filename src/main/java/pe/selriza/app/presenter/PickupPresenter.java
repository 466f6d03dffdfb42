/*
 * Loads the pickup home data, forwarding each result to the IPickupView: pickup locals, order
 * history, filter options and pills. Listing locals needs a pickup session. If SessionStore holds
 * no pickup value, pickupAuth with the session token and type U must succeed before the private
 * loadServiceLocalsWithLocalId runs, and both public locals methods share that loader. Filter data
 * comes from LocalIteractor using the stored token, and everything else goes through
 * PickupIteractor. Every error branch stops loading and shows a dialog.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.supportInterfaces.CallbackService;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.io.model.FilterDataResponse;
import pe.selriza.app.io.model.MSPickUpPillsResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IPickupView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class PickupPresenter extends BasePresenter {

    IPickupView iPickupView;
    PickupIteractor pickupIteractor;
    LocalIteractor localIteractor;

    public PickupPresenter(IPickupView iPickupView, PickupIteractor pickupIteractor, LocalIteractor localIteractor) {
        this.iPickupView = iPickupView;
        this.pickupIteractor = pickupIteractor;
        this.localIteractor = localIteractor;
    }

    @Override
    public IPickupView getBaseView() {
        return iPickupView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Lists locals for a delivery type with no preselected local, so the loader later calls the
     * one-argument onSuccessLocals.
     */
    public void pickupLocals(String type){
        getBaseView().startLoading();
        HashMap<String, String> dataMap = new HashMap<>();
        // The token is read on both paths but sent only in the auth request.
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        if(SessionStore.getInstance(MesaApp.getContext()).getPickup().length()>0){
            loadServiceLocalsWithLocalId(null,type);
        }else{
            getBaseView().startLoading();
            dataMap.put("token",token);
            dataMap.put("type","U");
            pickupIteractor.pickupAuth(dataMap, new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    loadServiceLocalsWithLocalId(null,type);
                } @Override
                public void onError(MesaApiError error) {
                    getBaseView().stopLoading();
                    getBaseView().showErrorDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Same auth-then-load flow as pickupLocals, but carries localId through to the loader so the
     * view gets the two-argument onSuccessLocals. Passing null here behaves exactly like
     * pickupLocals.
     */
    public void pickupLocalsWithLocalId(final String localId, String type){
        getBaseView().startLoading();
        HashMap<String, String> dataMap = new HashMap<>();
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        if(SessionStore.getInstance(MesaApp.getContext()).getPickup().length()>0){
            loadServiceLocalsWithLocalId(localId,type);
        }else{
            getBaseView().startLoading();
            dataMap.put("token",token);
            dataMap.put("type","U");
            pickupIteractor.pickupAuth(dataMap, new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    loadServiceLocalsWithLocalId(localId,type);
                }
                @Override
                public void onError(MesaApiError error) {
                    getBaseView().stopLoading();
                    getBaseView().showErrorDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Fetches past pickup orders as a list of MSCartData, sending an empty field map.
     */
    public void pickupHistory() {
        getBaseView().startLoading();
        HashMap<String, String> dataMap = new HashMap<>();
        pickupIteractor.pickupHistory(dataMap, new BaseCallback<ArrayList<MSCartData>>() {
            @Override
            public void onSuccess(ArrayList<MSCartData> response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessHistory(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Requests locals filtered by delivery_type. The null check on localId picks the view
     * callback: "12" gives onSuccessLocals(response, "12"), while null gives
     * onSuccessLocals(response).
     */
    private void loadServiceLocalsWithLocalId(final String localId, String type) {
        getBaseView().startLoading();
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("delivery_type", type);
        pickupIteractor.pickupLocals(dataMap, new BaseCallback<ArrayList<MSPickupLocal>>() {
            @Override
            public void onSuccess(ArrayList<MSPickupLocal> response) {
                getBaseView().stopLoading();
                if (localId != null) {
                    getBaseView().onSuccessLocals(response, localId);
                } else {
                    getBaseView().onSuccessLocals(response);
                }
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Fetches the food and district filter lists, passing the session token to LocalIteractor.
     */
    public void getFilterData() {
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        getBaseView().startLoading();
        localIteractor.getFilterData(token, new BaseCallback<FilterDataResponse.DataResponse>() {
            @Override
            public void onSuccess(FilterDataResponse.DataResponse response) {
                // The raw ArrayList casts require both response lists to be ArrayList instances;
                // any other List type throws ClassCastException here. This branch calls no
                // stopLoading.
                getBaseView().onSuccessFilterData((ArrayList) response.getListFood(), (ArrayList) response.getListDistrict());
            }
            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Loads the pills for a country and a service. position is passed back to the view unchanged
     * along with the response.
     */
    public void getPills(String countryCode, String serviceID, String position) {
        getBaseView().startLoading();
        HashMap dataMap = new HashMap<String, String>();
        dataMap.put("country_code", countryCode);
        dataMap.put("department_code", SessionStore.getInstance(MesaApp.getInstance()).getDept().getAbbreviation());
        dataMap.put("service_id",serviceID);
        pickupIteractor.pickupPills(countryCode,serviceID,
                new CallbackService.SuccessCallback<ArrayList<MSPickUpPillsResponse>>() {
                    @Override
                    public void onSuccess(ArrayList<MSPickUpPillsResponse> response) {
                        getBaseView().stopLoading();
                        getBaseView().onSuccessPills(response,position);
                    }
                }, new BaseCallback() {
                    // The BaseCallback's success branch does nothing, not even stopLoading; only
                    // the typed callback and the error branch end loading.
                    @Override
                    public void onSuccess(Object response) {
                    }
                    @Override
                    public void onError(MesaApiError error) {
                        getBaseView().stopLoading();
                        getBaseView().showErrorDialog(error.getMessage());
                    }
                });
    }
}
