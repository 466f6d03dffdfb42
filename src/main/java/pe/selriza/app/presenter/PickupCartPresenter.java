/*
 * Drives the pickup cart screen by turning view actions into PickupIteractor requests and passing
 * each asynchronous result back to the IPickupCartView. Every action starts the view's loading
 * state and builds a string map of request fields. It then hands the interactor a callback whose
 * success and error branches both stop loading before reporting. Errors mostly surface through
 * showErrorDialog, but a failed cart load goes to onErrorCart. Adding or deleting an item chains
 * into getCart so the view gets a fresh cart. Card loading first authenticates against the pickup
 * service when the session holds no pickup value, and coupon validation writes coupon state into
 * SessionStore.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.supportInterfaces.CallbackService;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.pickup.MSCartBasicData;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.io.model.PickupCartGroupRequest;
import pe.selriza.app.io.model.PickupCartRequest;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IPickupCartView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

/**
 * Holds no state beyond the view and interactor given at construction; all request data lives in
 * per-call maps and callbacks.
 */
public class PickupCartPresenter extends BasePresenter {

    IPickupCartView iPickupCartView;
    PickupIteractor pickupIteractor;

    public PickupCartPresenter(IPickupCartView iPickupCartView, PickupIteractor pickupIteractor) {
        this.iPickupCartView = iPickupCartView;
        this.pickupIteractor = pickupIteractor;
    }

    @Override
    public IPickupCartView getBaseView() {
        return iPickupCartView;
    }

    /**
     * Both lifecycle hooks are empty, so requests go out only when an action method is called.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Fetches the full cart for the local idLocal. updateDeliveryToCard and deleteDeliveryToCard
     * call it after their own request succeeds, so the stopLoading here ends the loading state
     * those methods started.
     */
    public void getCart(String idLocal) {
        getBaseView().startLoading();
        HashMap<String, String> dataMap = new HashMap<>();
        // Sends the fixed credit_version value "2" on every cart fetch, including the reloads that
        // follow adding or deleting an item.
        dataMap.put("credit_version","2");
        pickupIteractor.pickupCart(dataMap, idLocal, new BaseCallback<MSCartData>() {
            @Override
            public void onSuccess(MSCartData response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessCart(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                // Cart load failures go to onErrorCart with the message text rather than to the
                // generic error dialog used by the other actions.
                getBaseView().onErrorCart(error.getMessage());
            }
        });
    }

    /**
     * Sends the edited product for cart item idItem with an empty field map; the MSProduct
     * returned on success is passed to onSuccessProduct.
     */
    public void editProduct(String idLocal, MSProduct pickupProduct, String idItem) {
        getBaseView().startLoading();
        HashMap<String, String> dataMap = new HashMap<>();
        pickupIteractor.pickupEditProduct(dataMap,idLocal,pickupProduct,idItem, new BaseCallback<MSProduct>() {
            @Override
            public void onSuccess(MSProduct response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessProduct(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Pays the cart at once. The type key is always "To-Go" whatever the arguments, while the
     * parameter named type is sent under use_credits and credits_type is sent as given. HashMap
     * accepts null values, so a null argument becomes a null entry rather than failing here.
     */
    public void payCart(String idLocal, String hash, String document_type, String identity_number, String bussiness_number, String bussiness_name, String bussiness_address, String delivery_address, String type, String credits_type) {
        getBaseView().startLoading();
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("type","To-Go");
        dataMap.put("card_hash",hash);
        dataMap.put("document_type",document_type);
        dataMap.put("identity_number",identity_number);
        dataMap.put("bussiness_number",bussiness_number);
        dataMap.put("bussiness_name",bussiness_name);
        dataMap.put("bussiness_address",bussiness_address);
        dataMap.put("delivery_address",delivery_address);
        dataMap.put("use_credits",type);
        dataMap.put("credits_type",credits_type);
        pickupIteractor.pickupPay(dataMap, idLocal, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessPay(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Deferred payment: sends the same card, identity and address fields as payCart plus date,
     * hour and deferred_order, but no use_credits or credits_type keys.
     */
    public void payCartDeferred(String idLocal, String hash, String document_type, String identity_number, String bussiness_number, String bussiness_name, String bussiness_address, String delivery_address, String date, String hour, String deferredOrder) {
        getBaseView().startLoading();
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("type","To-Go");
        dataMap.put("card_hash",hash);
        dataMap.put("document_type",document_type);
        dataMap.put("identity_number",identity_number);
        dataMap.put("bussiness_number",bussiness_number);
        dataMap.put("bussiness_name",bussiness_name);
        dataMap.put("bussiness_address",bussiness_address);
        dataMap.put("delivery_address",delivery_address);
        dataMap.put("date",date);
        dataMap.put("hour",hour);
        dataMap.put("deferred_order",deferredOrder);
        pickupIteractor.pickupPay(dataMap, idLocal, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessPay(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Overload that sends the caller's map as the whole request. Nothing is added here, so the
     * caller must include type, card_hash and every other field the payment needs.
     */
    public void payCartDeferred(String idLocal, HashMap<String, String> hashFields) {
        getBaseView().startLoading();
        pickupIteractor.pickupPay(hashFields, idLocal, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessPay(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Loads the user's saved cards, authenticating first when needed. A non-empty stored pickup
     * value counts as an existing pickup session and goes straight to loadServiceCreditCards.
     * Otherwise pickupAuth runs with the session token and type U, and the cards load only after
     * it succeeds.
     */
    public void getCreditCards() {
        HashMap<String, String> dataMap = new HashMap<>();
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        if (SessionStore.getInstance(MesaApp.getContext()).getPickup().length() > 0) {
            loadServiceCreditCards();
        } else {
            getBaseView().startLoading();
            dataMap.put("token", token);
            dataMap.put("type", "U");
            pickupIteractor.pickupAuth(dataMap, new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    // Loading stays on after a successful auth; loadServiceCreditCards starts it
                    // again and stops it when the cards arrive or fail.
                    loadServiceCreditCards();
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
     * Requests the card list for a fixed payment_gateway value and hands the returned ArrayList of
     * cards to onSuccessCards. It runs no auth step of its own, so getCreditCards is the entry
     * point when the pickup session may be missing.
     */
    public void loadServiceCreditCards() {
        getBaseView().startLoading();
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("payment_gateway", "izipay");
        pickupIteractor.creditCards(dataMap, new BaseCallback<ArrayList<ClsInforestTarjeta>>() {
            @Override
            public void onSuccess(ArrayList<ClsInforestTarjeta> response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessCards(response);
            }
            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Applies or removes a coupon depending on whether cupon is blank after trimming. For example,
     * "  " trims to length 0, so the coupon is deleted and the returned cart goes to
     * onSuccessCart. "PROMO" is validated and its cart goes to onSuccessCupon. A null cupon throws
     * NullPointerException at trim, after loading has already started.
     */
    public void validateCupon(String cupon, String idLocal) {
        getBaseView().startLoading();
        if(cupon.trim().length()>0){
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put("coupon_code",cupon);
            pickupIteractor.pickupValidateCupon(dataMap, idLocal, new BaseCallback<MSCartData>() {
                @Override
                public void onSuccess(MSCartData response) {
                    // Both outcomes of validation clear the stored to-go coupon and set its count
                    // to "99" before the view is told, so a stored coupon is cleared whether or
                    // not the server accepted it.
                    SessionStore.getInstance(MesaApp.getInstance()).setTogoCupon("");
                    SessionStore.getInstance(MesaApp.getInstance()).setTogoCuponCount("99");
                    getBaseView().stopLoading();
                    getBaseView().onSuccessCupon(response);
                }
                @Override
                public void onError(MesaApiError error) {
                    SessionStore.getInstance(MesaApp.getInstance()).setTogoCupon("");
                    SessionStore.getInstance(MesaApp.getInstance()).setTogoCuponCount("99");
                    getBaseView().stopLoading();
                    getBaseView().showErrorDialog(error.getMessage());
                }
            });

        }else{
            HashMap<String, String> dataMap = new HashMap<>();
            // Deleting the coupon leaves the stored to-go coupon values in SessionStore untouched.
            pickupIteractor.pickupDeleteCupon(dataMap, idLocal, new BaseCallback<MSCartData>() {
                @Override
                public void onSuccess(MSCartData response) {
                    getBaseView().stopLoading();
                    getBaseView().onSuccessCart(response);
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
     * Adds idProduct to the cart, then reloads the full cart. Loading stays on through both
     * requests: a successful add calls getCart, whose callback stops it, and only a failed add
     * stops it here.
     */
    public void updateDeliveryToCard(final String idLocal, String idProduct) {
        getBaseView().startLoading();
        ArrayList<PickupCartGroupRequest> listGroup = new ArrayList<>();
        // Quantity is the string "1", the third field is an empty string and the group list is
        // empty.
        PickupCartRequest productRequest = new PickupCartRequest(idProduct,"1","",listGroup);
        pickupIteractor.pickupADDProduct(productRequest, idLocal, new BaseCallback<MSCartBasicData>() {
            @Override
            public void onSuccess(MSCartBasicData response) {
                getCart(idLocal);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });

    }

    /**
     * Removes cart item idItem. On success it ignores the MSCartData returned and calls getCart
     * for a fresh cart, which also ends the loading state.
     */
    public void deleteDeliveryToCard(final String idLocal, final String idItem) {
        getBaseView().startLoading();
        HashMap<String, String> dataMap = new HashMap<>();
        pickupIteractor.pickupDeleteItem(dataMap,idLocal,idItem, new BaseCallback<MSCartData>() {
            @Override
            public void onSuccess(MSCartData response) {
                getCart(idLocal);
            }
            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });

    }

    /**
     * Sends message and status for deleting the user, with two callbacks. The typed success
     * callback stops loading and forwards the returned message to onSuccessDeleteUser. The
     * BaseCallback's own onSuccess only stops loading, and its onError shows the dialog.
     */
    public void userDeletion(String message, String status) {
        getBaseView().startLoading();
        HashMap dataMap = new HashMap<String, String>();
        dataMap.put("message", message);
        dataMap.put("status", status);
        pickupIteractor.userDeletion(message, status,
                new CallbackService.SuccessCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        getBaseView().stopLoading();
                        getBaseView().onSuccessDeleteUser(message);
                    }
                }, new BaseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        getBaseView().stopLoading();
                    }

                    @Override
                    public void onError(MesaApiError error) {
                        getBaseView().stopLoading();
                        getBaseView().showErrorDialog(error.getMessage());
                    }
                });
    }

    /**
     * Reports content by contentId, contentType and reason, using the same two-callback pattern as
     * userDeletion; the returned message reaches onSuccessReport.
     */
    public void userReport(String contentId, String contentType, String reason) {
        getBaseView().startLoading();
        HashMap dataMap = new HashMap<String, String>();
        dataMap.put("content_id", contentId);
        dataMap.put("content_type", contentType);
        dataMap.put("reason", reason);
        pickupIteractor.userReport(contentId, contentType, reason,
                new CallbackService.SuccessCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        getBaseView().stopLoading();
                        getBaseView().onSuccessReport(message);
                    }
                }, new BaseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        getBaseView().stopLoading();
                    }

                    @Override
                    public void onError(MesaApiError error) {
                        getBaseView().stopLoading();
                        getBaseView().showErrorDialog(error.getMessage());
                    }
                });
    }

}
