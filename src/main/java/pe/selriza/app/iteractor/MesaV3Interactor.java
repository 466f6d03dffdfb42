/*
 * Forwards pickup, address, version, delivery, takeout, slider, prime subscription and profile
 * requests to one MesaV3Manager. Each method takes a separate success callback and error callback
 * rather than a BaseCallback, and passes both through unchanged. Which callback fires is decided
 * entirely by MesaV3Manager.
 */
package pe.selriza.app.iteractor;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.supportInterfaces.CallbackService;
import pe.selriza.app.domain.GroupLocal;
import pe.selriza.app.domain.MAddress;
import pe.selriza.app.domain.VersionApp;
import pe.selriza.app.domain.pickup.MSGroupDelivery;
import pe.selriza.app.domain.pickup.MSLocalWidget;
import pe.selriza.app.io.service.MesaV3Manager;
import pe.selriza.mvvm.model.DeliveryData;
import pe.selriza.mvvm.model.TakeoutData;

public class MesaV3Interactor {
    /**
     * One manager per interactor, created with it and shared by every method.
     */
    MesaV3Manager mesaV3Manager = new MesaV3Manager();

    public void pickupAuth(HashMap<String,String> hashFields, CallbackService.SuccessCallback<String> onSuccessCallback, CallbackService.ErrorCallback onErrorCallback) {
        mesaV3Manager.pickupAuth(hashFields, onSuccessCallback, onErrorCallback);
    }

    /**
     * Needs no input besides the callbacks, and the list arrives as MAddress entries.
     */
    public void getListAddress(CallbackService.SuccessCallback<ArrayList<MAddress>> onSuccessCallback, CallbackService.ErrorCallback onErrorCallback) {
        mesaV3Manager.getListAddress(onSuccessCallback, onErrorCallback);
    }

    public void getAppVersion(HashMap<String,String> hashFields, CallbackService.SuccessCallback<VersionApp> onSuccessCallback, CallbackService.ErrorCallback onErrorCallback) {
        mesaV3Manager.getAppVersion(hashFields, onSuccessCallback, onErrorCallback);
    }

    /**
     * The address id is an int here while local ids in this class are strings, and it is forwarded
     * without checks.
     */
    public void updateAdDefaultAddress(int addressId, CallbackService.SuccessCallback<MAddress> onSuccessCallback, CallbackService.ErrorCallback onErrorCallback) {
        mesaV3Manager.updateAdDefaultAddress(addressId, onSuccessCallback, onErrorCallback);
    }

    /**
     * Delivers a single MSLocalWidget for the given local id string.
     */
    public void fetchLocalFromId(String localId, CallbackService.SuccessCallback<MSLocalWidget> onSuccessCallback, CallbackService.ErrorCallback onErrorCallback) {
        mesaV3Manager.fetchLocalFromId(localId, onSuccessCallback, onErrorCallback);
    }

    /**
     * type and origin are plain ints passed straight through, with no range check here.
     */
    public void selectTypeLocal(String localId, int type, int origin, CallbackService.SuccessCallback<String> onSuccessCallback, CallbackService.ErrorCallback onErrorCallback) {
        mesaV3Manager.selectTypeLocal(localId, type, origin, onSuccessCallback, onErrorCallback);
    }

    /**
     * This method and the two update methods below take the local id plus a request object and
     * report back a String.
     */
    public void addDeliveryItem(String localId, MSGroupDelivery request, CallbackService.SuccessCallback<String> onSuccessCallback, CallbackService.ErrorCallback onErrorCallback) {
        mesaV3Manager.addDeliveryItem(localId, request, onSuccessCallback, onErrorCallback);
    }

    public void updateAddress(String localId, DeliveryData request, CallbackService.SuccessCallback<String> onSuccessCallback, CallbackService.ErrorCallback onErrorCallback) {
        mesaV3Manager.updateAddress(localId, request, onSuccessCallback, onErrorCallback);
    }

    public void updateTakeout(String localId, TakeoutData request, CallbackService.SuccessCallback<String> onSuccessCallback, CallbackService.ErrorCallback onErrorCallback) {
        mesaV3Manager.updateTakeout(localId, request, onSuccessCallback, onErrorCallback);
    }

    /**
     * The three filter strings are positional, so their order must match the manager's parameters.
     */
    public void getSliders(String serviceType, String deliveryType, String from, CallbackService.SuccessCallback<ArrayList<GroupLocal>> onSuccessCallback, CallbackService.ErrorCallback onErrorCallback) {
        mesaV3Manager.getSliders(serviceType, deliveryType, from, onSuccessCallback, onErrorCallback);
    }

    // PRIME PAYMENT
    public void primePayment(String productType, String productCode, String creditCardHash, CallbackService.SuccessCallback<String> onSuccessCallback, CallbackService.ErrorCallback onErrorCallback) {
        // productType, productCode and creditCardHash are forwarded in this order. The hash is
        // neither built nor inspected here.
        mesaV3Manager.primePayment(productType, productCode, creditCardHash, onSuccessCallback, onErrorCallback);
    }

    // PRIME UNSUBSCRIBE
    public void primeUnsubscribe(CallbackService.SuccessCallback<String> onSuccessCallback, CallbackService.ErrorCallback onErrorCallback) {
        // Takes only the callbacks.
        mesaV3Manager.primeUnsubscribe(onSuccessCallback, onErrorCallback);
    }

    // UPDATE USER'S PROFILE
    public void updateUsersDNI(String dni, CallbackService.SuccessCallback<String> onSuccessCallback, CallbackService.ErrorCallback onErrorCallback) {
        // The dni string is sent on with no format check here.
        mesaV3Manager.updateUsersDNI(dni, onSuccessCallback, onErrorCallback);
    }
}
