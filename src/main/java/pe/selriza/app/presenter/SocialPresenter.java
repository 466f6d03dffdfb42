package pe.selriza.app.presenter;

import java.util.ArrayList;

import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.ISocialView;

/**
 * Presenter bound to ISocialView and LocalIteractor; onStart and onStop do nothing.
 */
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

    public void postPhones(String token, ArrayList<String> numbersList) {

    }

    public void postFB(String token) {

    }

    public void getListContacts(String token) {

    }

    public void updateFBToken(String fbToken, String uidToken, String token) {

    }
}
