/*
 * Saves a bank form through LocalIteractor and reports back to IBankView. Loading starts before
 * the call and stops on either outcome; success then passes the returned String to
 * onSuccessSaveBank, and failure shows the error message in a dialog. onStart and onStop are
 * empty, so nothing is held between calls.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.IBankView;

public class BankPresenter extends BasePresenter {
    IBankView iBankView;
    LocalIteractor localIteractor;

    public BankPresenter(IBankView iBankView, LocalIteractor localIteractor) {
        this.iBankView = iBankView;
        this.localIteractor = localIteractor;
    }

    @Override
    public IBankView getBaseView() {
        return iBankView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void postSaveBankForm(HashMap<String, String> hashFields) {
        getBaseView().startLoading();
        // The callback runs once per request, and its String response is handed to the view
        // unchanged.
        localIteractor.postSaveBankForm(hashFields, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessSaveBank(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

}
