/*
 * Connects the social view to the local interactor for four actions: uploading phone numbers,
 * postFB, fetching the contact list and storing updated Facebook tokens. Each call follows the
 * same shape: it shows a loading indicator and calls the interactor with a callback. In both
 * outcomes the callback clears the indicator before passing the result or the error message to the
 * view. postPhones alone uses the progress variant of the indicator and does not start it.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.MSContact;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.ISocialView;

public class SocialPresenter extends BasePresenter {

    ISocialView iSocialView;
    LocalIteractor localIteractor;

    public SocialPresenter(ISocialView iSocialView, LocalIteractor localIteractor) {
        this.iSocialView = iSocialView;
        this.localIteractor = localIteractor;
    }

    @Override
    public ISocialView getBaseView() {
        return iSocialView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * The view starts the progress dialog itself while it reads the contacts; both callbacks stop
     * it.
     */
    public void postPhones(String token, ArrayList<String> numbersList) {
        // The numbers are passed through unchanged, and the Boolean result is not examined; a call
        // to onSuccess alone means success.
        localIteractor.postPhones(token, numbersList, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                getBaseView().stopProgressLoading();
                getBaseView().onSuccesPhone();
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopProgressLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    public void postFB(String token) {
        getBaseView().startLoading();
        // Only the session token is sent. The view gets no data back, just the onSuccesFB signal.
        localIteractor.postFB(token, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                getBaseView().stopLoading();
                getBaseView().onSuccesFB();
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * The contacts list from the interactor reaches onSuccesContacts unchanged, with no filtering
     * here.
     */
    public void getListContacts(String token) {
        getBaseView().startLoading();
        localIteractor.getListContacts(token, new BaseCallback<ArrayList<MSContact>>() {
            @Override
            public void onSuccess(ArrayList<MSContact> contacts) {
                getBaseView().stopLoading();
                getBaseView().onSuccesContacts(contacts);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * The three values go on in this order: the app's session token, the Facebook access token,
     * the Facebook user id.
     */
    public void updateFBToken(String fbToken, String uidToken, String token) {
        getBaseView().startLoading();
        // The three strings are forwarded in the same parameter order they were received: fbToken,
        // uidToken, token.
        localIteractor.updateFBToken(fbToken, uidToken, token, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                getBaseView().stopLoading();
                getBaseView().onSuccesUpdateFB();
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
}
