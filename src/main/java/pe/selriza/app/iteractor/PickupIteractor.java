/*
 * Gives presenters one entry point for the pickup, card, coupon, banner, availability, experience,
 * search and account-report calls by forwarding each argument list unchanged to the single
 * PickupManager held in a field. No method here reads, checks or transforms its inputs, switches
 * threads or returns a value. Results and failures reach the caller only through the callbacks it
 * passes in, so null or malformed arguments are left to PickupManager. Apart from that field the
 * class keeps no state, so its methods can be called in any order.
 */
package pe.selriza.app.iteractor;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.supportInterfaces.CallbackService;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.MSAutoCompleteV3;
import pe.selriza.app.domain.MSSearchV3Response;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.domain.banner.MSBannerCustom;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.experience.MSExperienceRecord;
import pe.selriza.app.domain.experience.MSExperienceResponse;
import pe.selriza.app.domain.pickup.MSAmexCupon;
import pe.selriza.app.domain.pickup.MSAmexToken;
import pe.selriza.app.domain.pickup.MSCartBasicData;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.io.model.MSPickUpPillsResponse;
import pe.selriza.app.io.model.MSProductCategoryResponse;
import pe.selriza.app.io.model.PickupCartRequest;
import pe.selriza.app.io.service.PickupManager;
import pe.selriza.app.ui.fragment.main.reservation.local.MSSearchLocal;

public class PickupIteractor {
    /**
     * Created per instance and package-private rather than private or final; every method below
     * forwards to this one manager, so replacing it from code in the same package redirects all
     * calls at once.
     */
    PickupManager pickerManager = new PickupManager();

    /**
     * The map's keys are built by callers; BannerPresenter, for example, sends "token" and "type"
     * with type "U", and the Boolean outcome arrives only through the callback.
     */
    public void pickupAuth(HashMap<String, String> hashFields, final BaseCallback<Boolean> baseCallback) {
        pickerManager.pickupAuth(hashFields, baseCallback);
    }

    /**
     * Unlike most methods here, this one, userReport and pickupPills take separate success and
     * error callbacks, so the caller must supply both.
     */
    public void userDeletion(String message, String status , CallbackService.SuccessCallback<String> successCallback, BaseCallback errorCallback) {
        pickerManager.userDeletion(message, status , successCallback, errorCallback);
    }

    /**
     * The three strings are forwarded positionally, so swapping contentId, contentType or reason
     * at a call site still compiles but sends the wrong values.
     */
    public void userReport(String contentId, String contentType, String reason,CallbackService.SuccessCallback<String> successCallback,BaseCallback errorCallback) {
        pickerManager.userReport(contentId , contentType,reason , successCallback, errorCallback);
    }

    /**
     * No selected local is remembered here; every later product or cart call takes idLocal again
     * from its caller.
     */
    public void pickupLocals(HashMap<String, String> hashFields, final BaseCallback<ArrayList<MSPickupLocal>> baseCallback) {
        pickerManager.pickupLocals(hashFields, baseCallback);
    }

    public void pickupLocalProducts(HashMap<String, String> hashFields, String idLocal, final BaseCallback<MSProductCategoryResponse> baseCallback) {
        pickerManager.pickupLocalProducts(hashFields, idLocal, baseCallback);
    }

    /**
     * Both the product object and idLocal are forwarded, and the answer comes back as an MSProduct
     * through the callback.
     */
    public void pickupProduct(HashMap<String, String> hashFields, String idLocal, MSProduct product, final BaseCallback<MSProduct> baseCallback) {
        pickerManager.pickupProduct(hashFields, idLocal, product, baseCallback);
    }

    /**
     * Adding takes a PickupCartRequest body instead of a field map and answers with the lighter
     * MSCartBasicData. pickupUpdateProduct takes the same body type but answers with the full
     * MSCartData.
     */
    public void pickupADDProduct(PickupCartRequest cartRequest, String idLocal, final BaseCallback<MSCartBasicData> baseCallback) {
        pickerManager.pickupADDProduct(cartRequest, idLocal, baseCallback);
    }

    /**
     * Answers with the full MSCartData; pickupCartLigth below asks about the same idLocal but
     * answers with MSCartBasicData.
     */
    public void pickupCart(HashMap<String, String> hashFields, String idLocal, final BaseCallback<MSCartData> baseCallback) {
        pickerManager.pickupCart(hashFields, idLocal, baseCallback);
    }

    /**
     * idItem names the cart line being edited and is forwarded after the product, matching this
     * method's parameter order.
     */
    public void pickupEditProduct(HashMap<String, String> hashFields, String idLocal,
                                  MSProduct product, String idItem, final BaseCallback<MSProduct> baseCallback) {
        pickerManager.pickupEditProduct(hashFields, idLocal, product, idItem, baseCallback);
    }

    public void pickupDeleteItem(HashMap<String, String> hashFields, String idLocal, String idItem,
                                 final BaseCallback<MSCartData> baseCallback) {
        pickerManager.pickupDeleteItem(hashFields, idLocal, idItem, baseCallback);
    }

    public void pickupUpdateProduct(PickupCartRequest cartRequest, String idLocal, String idItem,
                                    final BaseCallback<MSCartData> baseCallback) {
        pickerManager.pickupUpdateProduct(cartRequest, idLocal, idItem, baseCallback);
    }

    public void pickupCartLigth(HashMap<String, String> hashFields, String idLocal, final BaseCallback<MSCartBasicData> baseCallback) {
        pickerManager.pickupCartLigth(hashFields, idLocal, baseCallback);
    }

    /**
     * Payment answers with a Boolean only, so any cart details must be fetched separately, for
     * example with pickupCart.
     */
    public void pickupPay(HashMap<String, String> hashFields, String idLocal, final BaseCallback<Boolean> baseCallback) {
        pickerManager.pickupPay(hashFields, idLocal, baseCallback);
    }

    public void creditCards(HashMap<String, String> hashFields, final BaseCallback<ArrayList<ClsInforestTarjeta>> baseCallback) {
        pickerManager.creditCards(hashFields, baseCallback);
    }

    /**
     * Answers with the same ArrayList of ClsInforestTarjeta type as creditCards and
     * pickupSelectCard, so one list handler can serve all three calls.
     */
    public void saveCreditCard(HashMap<String, String> hashFields, final BaseCallback<ArrayList<ClsInforestTarjeta>> baseCallback) {
        pickerManager.saveCreditCard(hashFields, baseCallback);
    }

    public void pickupHistory(HashMap<String, String> hashFields, final BaseCallback<ArrayList<MSCartData>> baseCallback) {
        pickerManager.pickupHistory(hashFields, baseCallback);
    }

    /**
     * The id here is an order id rather than a local id; pickupValidateCupon and pickupDeleteCupon
     * also name their id idOrder.
     */
    public void pickupCancelOrder(HashMap<String, String> hashFields, String idOrder, final BaseCallback<Boolean> baseCallback) {
        pickerManager.pickupCancelOrder(hashFields, idOrder, baseCallback);
    }

    public void pickupValidateCupon(HashMap<String, String> hashFields, String idOrder, final BaseCallback<MSCartData> baseCallback) {
        pickerManager.pickupValidateCupon(hashFields, idOrder, baseCallback);
    }

    /**
     * This is the only pickup call with a separate auth string ahead of the field map, and that
     * string is forwarded first, unchanged.
     */
    public void pickupValidateAmexCupon(String auth, HashMap<String, String> hashFields, String idLocal,
                                        final BaseCallback<MSAmexCupon> baseCallback) {
        pickerManager.pickupValidateAmexCupon(auth, hashFields, idLocal, baseCallback);
    }

    public void pickupValidateReservationToken(HashMap<String, String> hashFields, final BaseCallback<MSAmexToken> baseCallback) {
        pickerManager.pickupValidateReservationToken(hashFields, baseCallback);
    }

    public void pickupDeleteCupon(HashMap<String, String> hashFields, String idOrder, final BaseCallback<MSCartData> baseCallback) {
        pickerManager.pickupDeleteCupon(hashFields, idOrder, baseCallback);
    }

    /**
     * Banners are requested by token and country; getBannerCustom instead passes language, zone
     * and client.
     */
    public void getBanners(String token, String pais, BaseCallback<ArrayList<MSBanner>> baseCallback) {
        pickerManager.getBanners(token, pais, baseCallback);
    }

    public void getBannerCustom(String token, String idioma, String zone, String client, BaseCallback<ArrayList<MSBannerCustom>> baseCallback) {
        pickerManager.getBannerCustom(token, idioma, zone, client, baseCallback);
    }

    /**
     * All eight parameters are Strings forwarded positionally, so the compiler cannot catch a
     * swapped startDate and endDate, or pax and userId, at call sites.
     */
    public void getDatesAvailability(String idioma, String country, String localId, String typeReservation,
                                     String startDate, String endDate, String pax, String userId,
                                     final BaseCallback<MSSearchLocal> baseCallback) {
        pickerManager.getDatesAvailability(idioma, country, localId, typeReservation, startDate,
                endDate, pax, userId, baseCallback);
    }

    /**
     * Selects a card by its id alone, with no field map.
     */
    public void pickupSelectCard(String idCard, final BaseCallback<ArrayList<ClsInforestTarjeta>> baseCallback) {
        pickerManager.pickupSelectCard(idCard, baseCallback);
    }

    public void experienceList(HashMap<String, String> hashFields, final BaseCallback<MSExperienceResponse> baseCallback) {
        pickerManager.experienceList(hashFields, baseCallback);
    }

    public void experienceDetail(HashMap<String, String> hashFields, String experienceId,
                                 final BaseCallback<MSExperienceDetail> baseCallback) {
        pickerManager.experienceDetail(hashFields, experienceId, baseCallback);
    }

    /**
     * This is the only method with a nested map: each outer key holds its own string map, and the
     * whole structure is passed on unchanged.
     */
    public void experienceDetailDate(HashMap<String, HashMap<String, String>> hashFields, String experienceId,
                                     final BaseCallback<MSExperienceCart> baseCallback) {
        pickerManager.experienceDetailDate(hashFields, experienceId, baseCallback);
    }

    public void experienceCart(HashMap<String, String> hashFields, String experienceId,
                               final BaseCallback<MSExperienceCart> baseCallback) {
        pickerManager.experienceCart(hashFields, experienceId, baseCallback);
    }

    public void experienceAddUser(HashMap<String, String> hashFields, String experienceId,
                                  final BaseCallback<MSExperienceCart> baseCallback) {
        pickerManager.experienceAddUser(hashFields, experienceId, baseCallback);
    }

    /**
     * personId selects the person within the experience; experienceDeleteUser takes it in the same
     * position.
     */
    public void experienceUpdateUser(HashMap<String, String> hashFields, String experienceId, String personId,
                                     final BaseCallback<MSExperienceCart> baseCallback) {
        pickerManager.experienceUpdateUser(hashFields, experienceId, personId, baseCallback);
    }

    /**
     * Map values are typed Object, unlike the String maps elsewhere, so callers may put non-string
     * values in the body.
     */
    public void experiencePutUsers(HashMap<String, Object> hashFields, String experienceId,
                                   final BaseCallback<MSExperienceCart> baseCallback) {
        pickerManager.experiencePutUsers(hashFields, experienceId, baseCallback);
    }

    public void experienceDeleteUser(HashMap<String, String> hashFields, String experienceId, String personId,
                                     final BaseCallback<MSExperienceCart> baseCallback) {
        pickerManager.experienceDeleteUser(hashFields, experienceId, personId, baseCallback);
    }

    /**
     * Experience payment answers with a String, unlike pickupPay's Boolean.
     */
    public void experiencePay(HashMap<String, String> hashFields, String experienceId,
                              final BaseCallback<String> baseCallback) {
        pickerManager.experiencePay(hashFields, experienceId, baseCallback);
    }

    public void experienceRecords(HashMap<String, String> hashFields,
                                  final BaseCallback<ArrayList<MSExperienceRecord>> baseCallback) {
        pickerManager.experienceRecords(hashFields, baseCallback);
    }

    /**
     * No callback is taken, so the caller learns nothing about whether the send succeeded.
     */
    public void sendEmail(HashMap<String, String> hashFields, String envioEmailHash) {
        pickerManager.sendEmail(hashFields, envioEmailHash);
    }

    /**
     * Returns autocomplete entries; getSearchMain uses the same map type but answers with one
     * MSSearchV3Response.
     */
    public void getSearchTem(HashMap<String, String> hashFields,
                             final BaseCallback<ArrayList<MSAutoCompleteV3>> baseCallback) {

        pickerManager.getSearchTem(hashFields,baseCallback);
    }


    public void getSearchMain(HashMap<String, String> hashFields, final BaseCallback<MSSearchV3Response> baseCallback) {
        pickerManager.getSearchMain(hashFields, baseCallback);
    }

    public void pickupPills(String countryCode, String serviceId, CallbackService.SuccessCallback<ArrayList<MSPickUpPillsResponse>> successCallback, BaseCallback errorCallback) {
        pickerManager.pickupPills(countryCode, serviceId, successCallback, errorCallback);
    }

}
