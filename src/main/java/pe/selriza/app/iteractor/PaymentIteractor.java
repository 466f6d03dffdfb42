/*
 * Forwards card, partial-payment, bill, SMS and fast-payment requests to one PaymentManager
 * created with the interactor. Arguments pass through unchanged, and each BaseCallback gets the
 * typed result.
 */
package pe.selriza.app.iteractor;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.domain.ClsFastPayment;
import pe.selriza.app.domain.ClsGuardarUsuario;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.io.service.PaymentManager;

public class PaymentIteractor {

    /**
     * Named mesaManager but holds a PaymentManager, and every method below uses it.
     */
    PaymentManager mesaManager = new PaymentManager();


    // ********************** INFOREST   *************************
    public void postInforestGuardarUsuario(HashMap<String, String> hashFields, final BaseCallback<ClsGuardarUsuario> callback) {
        // The field map goes through as given, and the callback receives a ClsGuardarUsuario.
        mesaManager.postInforestGuardarUsuario(hashFields, callback);
    }


    public void getTarjetasCulqi(HashMap<String, String> fields, final BaseCallback<ArrayList<ClsInforestTarjeta>> callback) {
        mesaManager.getTarjetasCulqi(fields, callback);
    }

    public void postPagoParcial(HashMap<String, String> fields, final BaseCallback<String> callback) {
        mesaManager.postPagoParcial(fields, callback);
    }

    public void postGuardarTarjeta(HashMap<String, String> fields, final BaseCallback<String> callback) {
        mesaManager.postGuardarTarjeta(fields, callback);
    }

    /**
     * Takes the jwt and qr strings directly, in that order, rather than a map.
     */
    public void postFastPayment(String jwt, String qr, final BaseCallback<ClsFastPayment> callback) {
        mesaManager.postFastPayment(jwt, qr, callback);
    }

    /**
     * The bill string travels beside the field map, not inside it.
     */
    public void postCloseBill(HashMap<String, String> fields, String bill, final BaseCallback<String> callback) {
        mesaManager.postCloseBill(fields, bill, callback);
    }

    public void postPay(HashMap<String, String> fields, final BaseCallback<String> callback) {
        mesaManager.postPay(fields, callback);
    }

    /**
     * postSMS and getSMS take the same kind of map and both report only a Boolean. They differ
     * only in the manager method they reach.
     */
    public void postSMS(HashMap<String, String> fields, final BaseCallback<Boolean> callback) {
        mesaManager.postSMS(fields, callback);
    }

    public void getSMS(HashMap<String, String> fields, final BaseCallback<Boolean> callback) {
        mesaManager.getSMS(fields, callback);
    }

}
