/*
 * Validates and submits the add, edit and delete actions for one attendee of an experience cart.
 * addPerson and updatePerson run the same checks in the same order: a blank name, then a blank
 * last name, then a non-empty but invalid email. The first check that fails shows a localized
 * dialog and sends no request, so the user sees only that one problem. Email is optional, and only
 * text that is present must pass Utils.validateEmail. Each successful call hands the refreshed
 * cart to onSuccessExperienceCart, and each failure shows the server's message.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.R;
import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IExperiencePersonView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.util.Utils;

public class ExperiencePersonPresenter extends BasePresenter {

    IExperiencePersonView iExperiencePersonView;
    PickupIteractor pickupIteractor;

    public ExperiencePersonPresenter(IExperiencePersonView iExperiencePersonView, PickupIteractor pickupIteractor) {
        this.iExperiencePersonView = iExperiencePersonView;
        this.pickupIteractor = pickupIteractor;
    }

    @Override
    public IExperiencePersonView getBaseView() {
        return iExperiencePersonView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Example: name "Ana" with last_names "  " fails the second check and sends nothing. Name
     * "Ana", last_names "Ruiz" and email " " passes, because the trimmed email is empty, and posts
     * an empty email.
     */
    public void addPerson(String name, String last_names, String email, String experience_id) {
        // Because of trim(), whitespace-only input counts as missing; a null argument would throw
        // NullPointerException here.
        if (name.trim().length() == 0) {
            getBaseView().showErrorDialog(MesaApp.getInstance().getString(R.string.experience_register_enter_name));
        } else if (last_names.trim().length() == 0) {
            getBaseView().showErrorDialog(MesaApp.getInstance().getString(R.string.experience_register_enter_lastname));
        } else if (email.trim().length() > 0 && !Utils.validateEmail(email.trim())) {
            getBaseView().showErrorDialog(MesaApp.getInstance().getString(R.string.experience_register_enter_email));
        } else {
            getBaseView().startLoading();
            // Every field is trimmed before sending, so no leading or trailing spaces reach the
            // request body.
            HashMap<String, String> bodyParams = new HashMap<>();
            bodyParams.put("name", name.trim());
            bodyParams.put("last_name", last_names.trim());
            bodyParams.put("email", email.trim());
            bodyParams.put("language", Utils.getIdioma());
            pickupIteractor.experienceAddUser(bodyParams, experience_id, new BaseCallback<MSExperienceCart>() {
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

    /**
     * Edits the attendee identified by person_id within experience_id, using the same validation
     * as addPerson.
     */
    public void updatePerson(String name, String last_names, String email, String experience_id, String person_id) {
        if (name.trim().length() == 0) {
            getBaseView().showErrorDialog(MesaApp.getInstance().getString(R.string.experience_register_enter_name));
        } else if (last_names.trim().length() == 0) {
            getBaseView().showErrorDialog(MesaApp.getInstance().getString(R.string.experience_register_enter_lastname));
        } else if (email.trim().length() > 0 && !Utils.validateEmail(email.trim())) {
            getBaseView().showErrorDialog(MesaApp.getInstance().getString(R.string.experience_register_enter_email));
        } else {
            getBaseView().startLoading();
            HashMap<String, String> bodyParams = new HashMap<>();
            // Unlike addPerson, these values go into the body exactly as received; trimming
            // applies only to the checks above.
            bodyParams.put("name", name);
            bodyParams.put("last_name", last_names);
            bodyParams.put("email", email);
            bodyParams.put("language", Utils.getIdioma());
            pickupIteractor.experienceUpdateUser(bodyParams, experience_id, person_id, new BaseCallback<MSExperienceCart>() {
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

    /**
     * Removes the attendee without any validation; the language goes in a header, not a body, and
     * the reply is the updated cart.
     */
    public void deletePerson(String experience_id, String person_id) {
        getBaseView().startLoading();
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("language", Utils.getIdioma());
        pickupIteractor.experienceDeleteUser(headerParams, experience_id, person_id, new BaseCallback<MSExperienceCart>() {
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
