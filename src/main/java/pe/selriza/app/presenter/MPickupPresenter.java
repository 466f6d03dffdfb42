/*
 * Drives the pickup and delivery screens: each action shows loading on the view, calls
 * MesaV3Interactor with a success lambda and an error lambda, and reports back through a
 * LocationView sub-interface cast from the single IBaseView. The view given to the constructor
 * must implement every sub-interface whose methods are used, or the cast throws
 * ClassCastException. listenType ties the view to purchase-type events from TypeBus until
 * removeComposeDisposable clears the subscription. userAddressToDeliveryData and loadDataZone
 * compute locally, matching an address to a local's delivery zone.
 */
package pe.selriza.app.presenter;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Iterator;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.TypePurchase;
import pe.selriza.app.domain.pickup.MSGroupDelivery;
import pe.selriza.app.domain.pickup.MSLocalWidget;
import pe.selriza.app.domain.pickup.MSUserAddress;
import pe.selriza.app.iteractor.MesaV3Interactor;
import pe.selriza.app.ui.activity.main.location.TypeBus;
import pe.selriza.app.ui.activity.main.location.interfaces.LocationView;
import pe.selriza.mvvm.model.DeliveryData;
import pe.selriza.mvvm.model.TakeoutData;

public class MPickupPresenter {

    private IBaseView view;
    private MesaV3Interactor interactor;
    private Observable<TypePurchase> observableType;
    /**
     * Holds the TypeBus subscriptions made by listenType.
     */
    private CompositeDisposable compositeDisposable;

    public MPickupPresenter(IBaseView view){
        this.view = view;
        this.interactor = new MesaV3Interactor();
        this.compositeDisposable = new CompositeDisposable();
        this.observableType = TypeBus.getInstance().getEvents();
    }

    public void listenType(){

        // Each call adds another subscription, so calling it twice delivers every event twice
        // until clear(). Events are handled on the main thread because of observeOn; an error is
        // only printed, and it ends that subscription.
        this.compositeDisposable.add(
                observableType.subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            ((LocationView.GetTypePurchase) view).getTypePurchase(data);
                        },
                        throwable -> {
                            throwable.printStackTrace();
                        }));

    }

    public void removeComposeDisposable(){
        // clear() disposes the subscriptions but keeps the container usable, so listenType can be
        // called again afterwards.
        compositeDisposable.clear();
    }

    /**
     * Makes the same call as fetchLocalFromId, but here loading also stops after a successful
     * result.
     */
    public void fetchLocalFromIdLoading(String localId){
        view.startLoading();
        this.interactor.fetchLocalFromId(localId, localWidget -> {
            if (view.isViewExists()){
                ((LocationView.GetMSLocalWidget) view).getLocalWidgetsSuccess(localWidget);
            }
            view.stopLoading();
        },  error -> {
            // Loading is stopped before the existence check, so it runs even when the view no
            // longer exists.
            view.stopLoading();
            if (view.isViewExists()){
                ((LocationView.GetMSLocalWidget) view).getLocalWidgetsError(error.getMessage());
            }
        });
    }

    /**
     * On success only the view is notified; stopLoading runs here only on the error path.
     */
    public void fetchLocalFromId(String localId){
        view.startLoading();
        this.interactor.fetchLocalFromId(localId, localWidget -> {
            if (view.isViewExists()){
                ((LocationView.GetMSLocalWidget) view).getLocalWidgetsSuccess(localWidget);
            }
        },  error -> {
            view.stopLoading();
            if (view.isViewExists()){
                ((LocationView.GetMSLocalWidget) view).getLocalWidgetsError(error.getMessage());
            }
        });
    }



    /**
     * Parses the address coordinates with Double.parseDouble, so a non-numeric latitude or
     * longitude throws NumberFormatException. Fields the address does not carry are set to empty
     * strings or null, and the delivery zone is then resolved by loadDataZone.
     */
    public DeliveryData userAddressToDeliveryData(MSLocalWidget localWidget , MSUserAddress userAddress){

        DeliveryData deliveryData = new DeliveryData(
                "",
                userAddress.getStreetName(),
                userAddress.getStreetNumber(),
                userAddress.getInteriorType(),
                userAddress.getInteriorNumber(),
                userAddress.getDistrict(),
                "",
                null,
                new LatLng(Double.parseDouble(userAddress.getLatitude()),Double.parseDouble(userAddress.getLongitude())),
                userAddress.getReference(),
                "",
                "",
                userAddress.getAlias(),
                String.valueOf(userAddress.getAddressId()),
                false
        );

        deliveryData = loadDataZone(localWidget,deliveryData);

        return deliveryData;
    }

    public DeliveryData loadDataZone(MSLocalWidget localWidget, DeliveryData deliveryData) {
        // Cleared first, so an address that lies in no zone ends with a null group.
        deliveryData.setGroupDelivery(null);
        boolean isAvailable = false;

        for (MSGroupDelivery groupDelivery : localWidget.getGroupsDelivery()) {
            // First pass: the zone must contain the point (edges taken as geodesic) and belong to
            // this local. Example: groups G1 (local 7) and G2 (local 5) both cover the point. For
            // local 5, G2 is chosen with restarted false. For local 9, no group matches here, and
            // the second pass picks G1 with restarted true.
            if (PolyUtil.containsLocation(deliveryData.getLatLng(), groupDelivery.getZone(), true) && localWidget.getLocalId() == groupDelivery.getLocalId()) {
                deliveryData.setGroupDelivery(groupDelivery);
                deliveryData.setGroupDeliveryName(groupDelivery.getName());
                deliveryData.setRestarted(false);
                isAvailable = true;
                break;
            }
        }
        // No zone of this local covers the address: fall back to any zone that does.
        if (!isAvailable) {
            for (MSGroupDelivery groupDelivery : localWidget.getGroupsDelivery()) {
                if (PolyUtil.containsLocation(deliveryData.getLatLng(), groupDelivery.getZone(), true)) {
                    deliveryData.setGroupDelivery(groupDelivery);
                    deliveryData.setGroupDeliveryName(groupDelivery.getName());
                    deliveryData.setRestarted(true);
                    break;
                }
            }
        }

        return deliveryData;
    }

    /**
     * On success, the caller's deliveryData and takeoutData are passed to the view unchanged;
     * loading is stopped here only on error.
     */
    public void selectTypeLocal(String localId, int typePurchase, int boxNumber, DeliveryData deliveryData, TakeoutData takeoutData){
        view.startLoading();
        this.interactor.selectTypeLocal(localId,typePurchase,boxNumber,
            resultId -> {
                if (view.isViewExists()){
                    ((LocationView.SelectTypeLocalType) view).selectTypeSuccess(localId,typePurchase,deliveryData,takeoutData);
                }
            },error -> {
            view.stopLoading();
            if (view.isViewExists()){
                ((LocationView.SelectTypeLocalType) view).selectTypeError(error.getMessage());
            }
        });
    }

    /**
     * Sends only the group delivery from deliveryData, which loadDataZone leaves null when no zone
     * covers the address.
     */
    public void addDeliveryItem(String userAddress, DeliveryData deliveryData){
        view.startLoading();
        this.interactor.addDeliveryItem(userAddress,deliveryData.getGroupDelivery(),
                result -> {
                    if (view.isViewExists()){
                        ((LocationView.AddDeliveryItem) view).addDeliveryItemSuccess(userAddress, deliveryData);
                    }
                },error -> {
                    view.stopLoading();
                    if (view.isViewExists()){
                        ((LocationView.AddDeliveryItem) view).addDeliveryItemError(error.getMessage());
                    }
                });
    }

    public void updateAddress(String addressId, DeliveryData deliveryData){
        view.startLoading();
        // On success only the address ID goes back to the view; loading stops here only on error.
        this.interactor.updateAddress(addressId, deliveryData,
                result -> {
                    if (view.isViewExists()){
                        ((LocationView.UpdateAddress) view).updateAddressSuccess(addressId);
                    }
                },error -> {
                    view.stopLoading();
                    if (view.isViewExists()){
                        ((LocationView.UpdateAddress) view).updateAddressError(error.getMessage());
                    }
                });
    }


    public void updateTakeout (String localId, TakeoutData takeoutData){
        view.startLoading();
        this.interactor.updateTakeout(localId, takeoutData,
                result -> {
                    if (view.isViewExists()){
                        ((LocationView.UpdateTakeout) view).updateTakeoutSuccess();
                    }
                },error -> {
                    view.stopLoading();
                    if (view.isViewExists()){
                        ((LocationView.UpdateTakeout) view).updateTakeoutError(error.getMessage());
                    }
                });
    }


    public void primePayment(String token,String pucharseID,String metodID){
        view.startLoading();
        // The three strings are passed to the interactor in the order received; loading stops here
        // only on error.
        this.interactor.primePayment(token, pucharseID,metodID,
                result -> {
                    if (view.isViewExists()){
                        ((LocationView.PrimePayment) view).primePaymentSuccess();
                    }
                },error -> {
                    view.stopLoading();
                    if (view.isViewExists()){
                        ((LocationView.PrimePayment) view).primePaymentError(error.getMessage());
                    }
                });
    }

    public void primeUnsubscribe(){
        view.startLoading();
        this.interactor.primeUnsubscribe(
                result -> {
                    if (view.isViewExists()){
                        ((LocationView.PrimeCancel) view).primeCancelSuccess();
                    }
                },error -> {
                    view.stopLoading();
                    if (view.isViewExists()){
                        ((LocationView.PrimeCancel) view).primeCancelError(error.getMessage());
                    }
                });
    }

    /**
     * Unlike the other actions, this one stops loading on both success and error.
     */
    public void updateUsersDNI(String dni){
        view.startLoading();
        this.interactor.updateUsersDNI(dni,
                result -> {
                    view.stopLoading();
                    if (view.isViewExists()){
                        ((LocationView.UserDNI) view).userDNISuccess();
                    }
                },error -> {
                    view.stopLoading();
                    if (view.isViewExists()){
                        ((LocationView.UserDNI) view).userDNIError(error.getMessage());
                    }
                });
    }

}
