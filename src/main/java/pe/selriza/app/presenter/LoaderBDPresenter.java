/*
 * Runs the startup loading steps for a loader screen through LocalIteractor.
 * getMainInitInBDProcess reports to the ILoaderBDView: a false result means a token error, true
 * means the main process succeeded, and a failure shows a dialog that finishes the screen. It also
 * passes a MesaManager.BDDelegate whose updateBD posts a local-update notification and whose
 * logoutBD wipes the session and restarts MainActivity as a new task. getMainInit only asks an
 * IHeader.UpdateUserData view to refresh after success.
 */
package pe.selriza.app.presenter;

import android.content.Intent;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.IBaseView;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.io.service.MesaManager;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.IHeader;
import pe.selriza.app.ui.viewmodel.ILoaderBDView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.model.group.Data;

public class LoaderBDPresenter extends BasePresenter {
    private LocalIteractor localIteractor;
    private ILoaderBDView iLoaderBDView;
    /**
     * Read only by getMainInit, which casts it to IHeader.UpdateUserData; the two-argument
     * constructor leaves it null, so getMainInit needs the three-argument one.
     */
    private IBaseView view;

    public LoaderBDPresenter(IBaseView view, ILoaderBDView iLoaderBDView, LocalIteractor localIteractor) {
        this.view=view;
        this.iLoaderBDView=iLoaderBDView;
        this.localIteractor=localIteractor;
    }

    public LoaderBDPresenter(ILoaderBDView iLoaderBDView, LocalIteractor localIteractor) {
        this.iLoaderBDView=iLoaderBDView;
        this.localIteractor=localIteractor;
    }

    @Override
    public ILoaderBDView getBaseView() {
        return iLoaderBDView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }


    /**
     * stopLoading runs in both outcomes even though this method never starts loading.
     */
    public void getMainInitInBDProcess(HashMap<String, String> fields){
        localIteractor.postMainInitBDProcess(fields, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                getBaseView().stopLoading();
                // The Boolean is unboxed here: false routes to onTokenError and true to
                // onSuccesMainProcess.
                if (!response) {
                    getBaseView().onTokenError();
                } else {
                    getBaseView().onSuccesMainProcess(response);
                }
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorFinishDialog(error.getMessage());
            }
        }, new MesaManager.BDDelegate() {
            @Override
            public void updateBD() {
                MesaApp.getInstance().postNotification("notification_update_locals",true);
            }

            @Override
            public void logoutBD() {
                // Setting pickup to empty makes the length check in experienceDetailAuth see no
                // authorization, so the next detail request calls pickupAuth again.
                SessionStore.getInstance(MesaApp.getContext()).setPickup("");
                SessionStore.getInstance(MesaApp.getContext()).clear();
                Intent intent = new Intent(MesaApp.getContext(), MainActivity.class);
                // From the application context NEW_TASK is required to start an activity, and
                // combined with CLEAR_TASK it discards the existing back stack so MainActivity
                // opens alone.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MesaApp.getInstance().getApplicationContext().startActivity(intent);
            }
        });
    }


    /**
     * The returned Data is not used; success only triggers updateUserData on a live view, and
     * onError is empty.
     */
    public void getMainInit(HashMap<String, String> fields){
        localIteractor.postMainInit(fields, new BaseCallback<Data>() {
            @Override
            public void onSuccess(Data response) {
                if (view.isViewExists()) {
                    ((IHeader.UpdateUserData)view).updateUserData();
                }
            }

            @Override
            public void onError(MesaApiError error) {

            }
        });
    }
}
