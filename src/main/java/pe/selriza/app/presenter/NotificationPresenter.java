/*
 * Fetches the notification list for an INotificationView through LocalIteractor, showing the
 * loading indicator during the request. On success the list goes to the view, and on failure the
 * error message goes to an error dialog.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.notification.MSNotification;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.INotificationView;

public class NotificationPresenter extends BasePresenter {
    INotificationView iNotificationView;
    LocalIteractor localIteractor;

    public NotificationPresenter(INotificationView iNotificationView, LocalIteractor localIteractor) {
        this.iNotificationView = iNotificationView;
        this.localIteractor = localIteractor;
    }


    @Override
    public INotificationView getBaseView() {
        return iNotificationView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * token and idioma go to the interactor unchanged; the presenter keeps no state between calls.
     */
    public void getNotifications(String token, String idioma) {
        getBaseView().startLoading();
        // Both callbacks stop loading before anything else, so the indicator ends whichever way
        // the request finishes.
        localIteractor.getNotifications(token, idioma, new BaseCallback<ArrayList<MSNotification>>() {
            @Override
            public void onSuccess(ArrayList<MSNotification> response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesNotification(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
}
