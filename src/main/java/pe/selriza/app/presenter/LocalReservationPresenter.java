/*
 * Presenter for the reservation screens that turns each request into a map of string fields,
 * passes it to one of two interactors and routes the asynchronous reply back to the view. Every
 * request method follows the same pattern: it calls startLoading, fills a HashMap with the form
 * fields and calls the interactor with an anonymous BaseCallback. Both the success branch and the
 * error branch call stopLoading before they forward the result or the error message. The view and
 * the two interactors are set in the constructor and read back through getBaseView. Card loading
 * takes two steps: getCreditCards authenticates with the pickup service only when the session
 * holds no pickup value, then calls loadServiceCreditCards.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.pickup.MSAmexCupon;
import pe.selriza.app.domain.pickup.MSAmexToken;
import pe.selriza.app.io.model.PaxDataResponse;
import pe.selriza.app.io.model.ReservationSheduleResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.ILocalReservationsView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class LocalReservationPresenter extends BasePresenter {
    /**
     * The view receives every loading signal and every result. LocalIteractor serves the schedule,
     * edit, zone, guarantee and direct lookups, while PickupIteractor serves the Amex, auth and
     * card calls.
     */
    ILocalReservationsView iLocalReservationsView;
    LocalIteractor localIteractor;
    PickupIteractor pickupIteractor;
    public LocalReservationPresenter(ILocalReservationsView iLocalReservationsView, LocalIteractor localIteractor,PickupIteractor pickupIteractor) {
        this.iLocalReservationsView=iLocalReservationsView;
        this.localIteractor=localIteractor;
        this.pickupIteractor=pickupIteractor;
    }

    @Override
    public ILocalReservationsView getBaseView() {
        // Narrowing the return type to ILocalReservationsView lets the callbacks call this
        // screen's own result methods without a cast.
        return iLocalReservationsView;
    }

    /**
     * onStart and onStop are empty, so the lifecycle neither starts nor cancels any request; a
     * fetch runs only when its method is called.
     */
    @Override
    public void onStart() {

    }

    /**
     * Fetches the schedule for one reservation space. Success goes to showLocalReservation, and
     * failure goes to the inline showErrorLocalReservation rather than to a dialog.
     */
    public void getReservationSheduleSpaceReservation(String token,String idEspacioReserva, String idioma) {
        getBaseView().startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("token", token);
        hashFields.put("idEspacioReserva", idEspacioReserva);
        hashFields.put("idioma", idioma);

        localIteractor.getReservationSheduleSpaceReservation(hashFields, new BaseCallback<ReservationSheduleResponse>() {
            @Override
            public void onSuccess(ReservationSheduleResponse response) {
                // Each branch stops loading first, which pairs it with the startLoading above
                // whether the call succeeds or fails.
                getBaseView().stopLoading();
                getBaseView().showLocalReservation(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorLocalReservation(error.getMessage());
            }
        });
    }
    /**
     * Looks up a schedule by date, local and tipo. Success goes to onSuccesLocalReservation and
     * errors are shown as a dialog.
     */
    public void getReservationSheduleDate(String token,String fecha, String idLocal,String tipo,String idioma) {
        getBaseView().startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("token", token);
        hashFields.put("fecha", fecha);
        hashFields.put("idLocal", idLocal);
        hashFields.put("tipo", tipo);
        hashFields.put("idioma", idioma);

        localIteractor.getReservationSheduleDate(hashFields, new BaseCallback<ReservationSheduleResponse>() {
            @Override
            public void onSuccess(ReservationSheduleResponse response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesLocalReservation(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
    /**
     * Handles the reply the same way as getReservationSheduleDate, but the request carries hora in
     * place of tipo.
     */
    public void getReservationSheduleDateHour(String token,String fecha, String idLocal,String hora, String idioma) {
        getBaseView().startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("token", token);
        hashFields.put("fecha", fecha);
        hashFields.put("idLocal", idLocal);
        hashFields.put("hora", hora);
        hashFields.put("idioma", idioma);

        localIteractor.getReservationSheduleDateHour(hashFields, new BaseCallback<ReservationSheduleResponse>() {
            @Override
            public void onSuccess(ReservationSheduleResponse response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesLocalReservation(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
    /**
     * Sends the same fields as getReservationSheduleDateHour through the same interactor method,
     * plus programacion. The reply goes to the search handler, and errors use the inline
     * reservation error instead of a dialog.
     */
    public void getReservationSearchSheduleDateHour(String token,String fecha, String idLocal,String hora, String idioma) {
        getBaseView().startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("token", token);
        hashFields.put("fecha", fecha);
        hashFields.put("idLocal", idLocal);
        hashFields.put("hora", hora);
        hashFields.put("idioma", idioma);
        hashFields.put("programacion", "1");

        localIteractor.getReservationSheduleDateHour(hashFields, new BaseCallback<ReservationSheduleResponse>() {
            @Override
            public void onSuccess(ReservationSheduleResponse response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesLocalSearchReservation(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorLocalReservation(error.getMessage());
            }
        });
    }
    /**
     * Validates an Amex promotion code for a date, hour, user and local. auth travels outside the
     * map, and local_id is sent both inside the map and as a separate argument.
     */
    public void validateAmexCupon(String auth, String date, String hour, String promotion_code, String user_id, String local_id) {
        getBaseView().startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("date", date);
        hashFields.put("hour", hour);
        hashFields.put("promotion_code", promotion_code);
        hashFields.put("user_id", user_id);
        hashFields.put("local_id", local_id);
        pickupIteractor.pickupValidateAmexCupon(auth, hashFields, local_id, new BaseCallback<MSAmexCupon>() {
            @Override
            public void onSuccess(MSAmexCupon response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessAmexCupon(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
    /**
     * Requests an Amex token for one local. The map holds only local_id, and no session token is
     * added here.
     */
    public void validateReservationToken(String local_id) {
        getBaseView().startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("local_id", local_id);

        pickupIteractor.pickupValidateReservationToken(hashFields, new BaseCallback<MSAmexToken>() {
            @Override
            public void onSuccess(MSAmexToken response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessAmexToken(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
    /**
     * Loads an existing reservation for editing. The caller's idEspacioReserva is sent under the
     * key idreserva, not under the key idEspacioReserva used by
     * getReservationSheduleSpaceReservation.
     */
    public void getReservationEditSpaceReservation(String token,String idEspacioReserva, String idioma) {
        getBaseView().startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("token", token);
        hashFields.put("idreserva", idEspacioReserva);
        hashFields.put("idioma", idioma);

        localIteractor.getReservationEditSpaceReservation(hashFields, new BaseCallback<ReservationSheduleResponse>() {
            @Override
            public void onSuccess(ReservationSheduleResponse response) {
                getBaseView().stopLoading();
                getBaseView().showLocalEditReservation(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorLocalReservation(error.getMessage());
            }
        });
    }
    /**
     * Asks for the zones available for a date, hour, local and party size (pax). All six keys are
     * always put, and HashMap also accepts null values.
     */
    public void getReservationZona(String token,String fecha,String idLocal,String hora,String idioma,String pax) {
        getBaseView().startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("idLocal", idLocal);
        hashFields.put("token", token);
        hashFields.put("idioma", idioma);
        hashFields.put("fecha", fecha);
        hashFields.put("hora", hora);
        hashFields.put("pax", pax);

        localIteractor.getReservationZona(hashFields, new BaseCallback<PaxDataResponse>() {
            @Override
            public void onSuccess(PaxDataResponse response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesZoneReservation(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
    /**
     * Guarantee lookup that uses the same six fields as getReservationZona plus two optional
     * filters, ambienteId and tipoComidaId.
     */
    public void getReservationGuarantee(String token,String fecha,String idLocal,String hora,String idioma,String pax,String zoneSelectedId,String consumptionTypeId) {
        getBaseView().startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("idLocal", idLocal);
        hashFields.put("token", token);
        hashFields.put("idioma", idioma);
        hashFields.put("fecha", fecha);
        hashFields.put("hora", hora);
        hashFields.put("pax", pax);
        // An empty argument means no choice, so its key is left out; compareTo returns 0 only for
        // an empty string. For example, zoneSelectedId "" and consumptionTypeId "3" send
        // tipoComidaId=3 and no ambienteId. A null argument throws NullPointerException here
        // instead of being skipped.
        if (zoneSelectedId.compareTo("")!=0){
            hashFields.put("ambienteId", zoneSelectedId);
        }
        if (consumptionTypeId.compareTo("")!=0){
            hashFields.put("tipoComidaId", consumptionTypeId);
        }

        localIteractor.getReservationGuarantee(hashFields, new BaseCallback<PaxDataResponse>() {
            @Override
            public void onSuccess(PaxDataResponse response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesGuaranteeReservation(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
    /**
     * Direct reservation request with the same six fields as getReservationZona. The reply goes to
     * onSuccesReservationDirect.
     */
    public void getReservationDirect(String token,String fecha,String idLocal,String hora,String idioma,String pax) {
        getBaseView().startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("idLocal", idLocal);
        hashFields.put("token", token);
        hashFields.put("idioma", idioma);
        hashFields.put("fecha", fecha);
        hashFields.put("hora", hora);
        hashFields.put("pax", pax);

        localIteractor.getReservationDirect(hashFields, new BaseCallback<PaxDataResponse>() {
            @Override
            public void onSuccess(PaxDataResponse response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesReservationDirect(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
    @Override
    public void onStop() {

    }

    public void getCreditCards(){
        HashMap<String, String> hashFields = new HashMap<>();
        // The token is read before the branch but is used only on the auth path.
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        // A non-empty pickup value in the session counts as an existing pickup login, so auth is
        // skipped. getPickup must not return null, or length() throws.
        if (SessionStore.getInstance(MesaApp.getContext()).getPickup().length()>0){
            loadServiceCreditCards();
        }else{
            // The spinner started here is not stopped when auth succeeds. loadServiceCreditCards
            // starts it again, and its callback stops it.
            getBaseView().startLoading();
            hashFields.put("token", token);
            hashFields.put("type", "U");
            pickupIteractor.pickupAuth(hashFields, new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    // The Boolean result is not inspected; any success goes on to the card fetch.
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
     * Fetches the saved cards for the izipay gateway. It can be called directly when the pickup
     * session already exists.
     */
    public void loadServiceCreditCards(){
        getBaseView().startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("payment_gateway", "izipay");
        pickupIteractor.creditCards(hashFields, new BaseCallback<ArrayList<ClsInforestTarjeta>>() {
            @Override
            public void onSuccess(ArrayList<ClsInforestTarjeta> response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessCards(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                // A failure is reported as an empty list, so the view gets no error message from
                // this call and cannot tell a failed load from having no cards.
                getBaseView().onSuccessCards(new ArrayList<ClsInforestTarjeta>());
            }
        });
    }
}
