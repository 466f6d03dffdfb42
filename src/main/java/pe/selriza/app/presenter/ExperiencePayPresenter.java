/*
 * Pays for an experience either with a saved card hash or with a PayU transaction response, then
 * asks the service to email the result. Both pay methods build the same map of language, type
 * Experiencias, document type and identity number, differ only in the payment key, and call
 * experiencePay with the experience code. On success the view is told first, and then the response
 * string is fed to sendEmail as the code for the email request.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IExperiencePayView;
import pe.selriza.client.util.Utils;

public class ExperiencePayPresenter extends BasePresenter {
    IExperiencePayView iExperiencePayView;
    PickupIteractor pickupIteractor;


    public ExperiencePayPresenter(IExperiencePayView iExperiencePayView, PickupIteractor pickupIteractor){
        this.iExperiencePayView = iExperiencePayView;
        this.pickupIteractor =  pickupIteractor;
    }

    @Override
    public IExperiencePayView getBaseView() {
        return iExperiencePayView;
    }

    /**
     * tipo and numero are the buyer's document type and number; they are sent as given, without
     * checks.
     */
    public void postPayExperience(String code, String cardHash, String tipo, String numero){
        getBaseView().startLoading();

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("card_hash",cardHash);
        hashMap.put("language", Utils.getIdioma());
        hashMap.put("type", "Experiencias");
        hashMap.put("document_type", tipo);
        hashMap.put("identity_number", numero);

        pickupIteractor.experiencePay(hashMap,code, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessPay();
                // The payment response string is used as the code for the email, so the email
                // request is only made after a successful payment.
                sendEmail(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * The PayU path sends the transaction response in place of a card hash.
     */
    public void postPayPayUExperience(String code, String payUKey, String tipo, String numero){
        getBaseView().startLoading();

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("transaction_response",payUKey);
        hashMap.put("language", Utils.getIdioma());
        hashMap.put("type", "Experiencias");
        hashMap.put("document_type", tipo);
        hashMap.put("identity_number", numero);

        pickupIteractor.experiencePay(hashMap,code, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessPay();
                sendEmail(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * The map is empty, so everything the email request carries comes through code. No callback is
     * passed, so the view hears nothing about whether the email went out.
     */
    public void sendEmail(String code){
        HashMap<String, String> hashMap = new HashMap<>();

        pickupIteractor.sendEmail(hashMap,code);
    }

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}
}
