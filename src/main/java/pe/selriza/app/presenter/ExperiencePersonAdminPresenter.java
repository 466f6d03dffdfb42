/*
 * Drives the screen that manages the people attached to an experience cart. It turns view actions
 * into requests on the pickup interactor and routes the results back to the view. Each public
 * method calls startLoading on the view before its request, and each callback calls stopLoading
 * before it reports to the view. getCart and updatePersons both end in onSuccessExperienceCart, so
 * the view gets the same cart type whether it fetched the cart or rewrote the attendee list. Saved
 * cards arrive separately through onSuccessCards.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IExperiencePersonAdminView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Usuario;

public class ExperiencePersonAdminPresenter extends BasePresenter {

    /**
     * View that receives loading state, errors and results; getBaseView returns it so the
     * callbacks can reach it.
     */
    IExperiencePersonAdminView iExperiencePersonAdminView;
    PickupIteractor pickupIteractor;

    public ExperiencePersonAdminPresenter(IExperiencePersonAdminView iExperiencePersonAdminView, PickupIteractor pickupIteractor) {
        this.iExperiencePersonAdminView = iExperiencePersonAdminView;
        this.pickupIteractor = pickupIteractor;
    }

    @Override
    public IExperiencePersonAdminView getBaseView() {
        return iExperiencePersonAdminView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Fetches the cart for experience_id and sends the current app language as a header.
     */
    public void getCart(String experience_id) {
        getBaseView().startLoading();
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("language", Utils.getIdioma());
        pickupIteractor.experienceCart(headerParams, experience_id, new BaseCallback<MSExperienceCart>() {
            @Override
            public void onSuccess(MSExperienceCart data) {
                getBaseView().stopLoading();
                getBaseView().onSuccessExperienceCart(data);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Requests the user's stored cards with a fixed payment_gateway header value.
     */
    public void getCreditCards() {
        getBaseView().startLoading();
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("payment_gateway", "izipay");
        pickupIteractor.creditCards(headerParams, new BaseCallback<ArrayList<ClsInforestTarjeta>>() {
            @Override
            public void onSuccess(ArrayList<ClsInforestTarjeta> data) {
                getBaseView().stopLoading();
                getBaseView().onSuccessCards(data);
            }

            // On failure the view only stops loading, and no message is shown to the user.
            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
            }
        });
    }

    /**
     * Replaces the cart's attendee list with quantity entries; with isForMe set, the first slot is
     * filled from the session user and the rest are blank. For example, quantity 3 with isForMe
     * true sends one filled entry and two entries of empty strings, while a quantity of zero or
     * less sends an empty list.
     */
    public void updatePersons(String experience_id, boolean isForMe, int quantity) {
        getBaseView().startLoading();
        HashMap<String, Object> bodyParams = new HashMap<>();
        // The session user is dereferenced only when isForMe is true, so only that path needs a
        // stored user.
        Usuario user = SessionStore.getInstance(MesaApp.getInstance()).getUsuario();
        ArrayList<HashMap> users = new ArrayList<>();
        for (int i = 0; i < quantity; i++) {
            HashMap<String, String> person_data = new HashMap<>();
            if (isForMe && i == 0) {
                person_data.put("name", user.getNombre());
                person_data.put("last_name", user.getApellido());
                person_data.put("email", user.getEmail());
            } else {
                // Blank entries still carry all three keys with empty strings, so every element of
                // the list has the same shape.
                person_data.put("name", "");
                person_data.put("last_name", "");
                person_data.put("email", "");
            }
            users.add(person_data);
        }
        // Here the language travels in the body next to the users list, not as a header as in
        // getCart.
        bodyParams.put("users", users);
        bodyParams.put("language", Utils.getIdioma());
        pickupIteractor.experiencePutUsers(bodyParams, experience_id, new BaseCallback<MSExperienceCart>() {
            @Override
            public void onSuccess(MSExperienceCart data) {
                getBaseView().stopLoading();
                getBaseView().onSuccessExperienceCart(data);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

}
