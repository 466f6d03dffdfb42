/*
 * Passes token-creation fields and the String callback straight to a PayUManager created with this
 * interactor.
 */
package pe.selriza.app.iteractor;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.io.service.PayUManager;

public class PayUIteractor {

    PayUManager payUManager = new PayUManager();


    public void payuCreateToken(HashMap<String, Object> hashFields, final BaseCallback<String> callback) {
        payUManager.payuCreateToken(hashFields, callback);
    }
}
