/*
 * Manages a user's saved addresses through MesaV3Interactor and casts the IBaseView to whichever
 * LocationView sub-interface an outcome needs, so the view passed in must implement the ones its
 * calls reach. Listing and default-address updates that fail with a cause message containing
 * ERROR_EXCEPTION_TOKEN_SERVER fall into refreshTokenAuth, which re-runs pickup authorization and
 * reports authSuccess or authError rather than repeating the original request. Successful results
 * end loading after a 500 ms delay held in a CompositeDisposable, and scheduling a new delay
 * clears the previous one.
 */
package pe.selriza.app.presenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.MAddress;
import pe.selriza.app.iteractor.MesaV3Interactor;
import pe.selriza.app.ui.activity.main.location.AddressBus;
import pe.selriza.app.ui.activity.main.location.interfaces.LocationView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class ListAddressPresenter  {

    private MesaV3Interactor interactor;
    private IBaseView view;
    /**
     * Holds the pending delayed stop-loading subscription; emptied by removeComposeDisposable
     * before each new delay.
     */
    private CompositeDisposable compositeDisposable;

    public ListAddressPresenter(IBaseView view) {
        this.view = view;
        this.interactor = new MesaV3Interactor();
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Only publishes the address on the AddressBus singleton; nothing goes to the server here.
     */
    public void refreshAddress(MAddress address){
        AddressBus.getInstance().setEvents(address);
    }

    /**
     * Authorizes with the session token, then loads the list through getListAddressNoLoading,
     * because this method has already called startLoading. Auth failure stops loading and reports
     * authError.
     */
    public void getTokenAuth(){
        view.startLoading();
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        HashMap<String, String> fields = new HashMap<>();
        fields.put("token", token);
        fields.put("type", "U");

        interactor.pickupAuth(fields,s-> getListAddressNoLoading(),e->{
            view.stopLoading();
            if (view.isViewExists()) {
                ((LocationView.ValidateAuth)view).authError(e.getMessage());
            }
        });
    }

    /**
     * On success the list reaches the view immediately and loading stops 500 ms later through
     * delayLoading.
     */
    public void getListAddress(){
        view.startLoading();
        interactor.getListAddress(s-> {
            if (view.isViewExists()) {
                ((LocationView.GetListAddress)view).getListAddressSuccess(s);
            }
            delayLoading();
        }, e->{
            // The null checks on the cause and its message come before contains, so errors without
            // a cause take the ordinary error branch. The token branch does not stop loading
            // itself; refreshTokenAuth stops it in both of its outcomes.
            if (e.getCause() != null && e.getCause().getMessage() != null &&
                    e.getCause().getMessage().contains("ERROR_EXCEPTION_TOKEN_SERVER"))
            {
                refreshTokenAuth();
            } else {
                view.stopLoading();
                if (view.isViewExists()) {
                    ((LocationView.GetListAddress)view).getListAddressError(e.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as getListAddress without startLoading, for callers that have already started the
     * indicator, as getTokenAuth does.
     */
    public void getListAddressNoLoading(){

        interactor.getListAddress(s-> {
            if (view.isViewExists()) {
                ((LocationView.GetListAddress)view).getListAddressSuccess(s);
            }
            delayLoading();
        }, e->{
            if (e.getCause() != null && e.getCause().getMessage() != null &&
                    e.getCause().getMessage().contains("ERROR_EXCEPTION_TOKEN_SERVER"))
            {
                refreshTokenAuth();
            } else {
                view.stopLoading();
                if (view.isViewExists()) {
                    ((LocationView.GetListAddress)view).getListAddressError(e.getMessage());
                }
            }
        });
    }

    /**
     * On success the updated MAddress is held until the 500 ms delay ends and then passed to
     * updateDefaultAddressSuccess together with stopLoading.
     */
    public void updateAdDefaultAddress(int  idAddress){
        view.startLoading();
        interactor.updateAdDefaultAddress(idAddress, s-> {
            delayLoadingAddress(s);
        }, e->{

            if (e.getCause() != null && e.getCause().getMessage() != null &&
                    e.getCause().getMessage().contains("ERROR_EXCEPTION_TOKEN_SERVER"))
            {
                refreshTokenAuth();
            } else {
                view.stopLoading();
                if (view.isViewExists()) {
                    ((LocationView.UpdateDefaultAddress)view).updateDefaultAddressError(e.getMessage());
                }
            }
        });
    }

    /**
     * Never calls startLoading: it runs after a failed request whose indicator is still showing,
     * and stops it in both callbacks.
     */
    public void refreshTokenAuth(){
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        HashMap<String, String> fields = new HashMap<>();
        fields.put("token", token);
        fields.put("type", "U");

        interactor.pickupAuth(fields,s-> {
            view.stopLoading();
            if (view.isViewExists()) {
                ((LocationView.ValidateAuth)view).authSuccess(s);
            }
        },e->{
            view.stopLoading();
            if (view.isViewExists()) {
                ((LocationView.ValidateAuth)view).authError(e.getMessage());
            }
        });
    }


    public void delayLoadingAddress(MAddress response){
        // Clearing first cancels any stop still pending from delayLoading or an earlier call, so
        // only the latest scheduled stop fires.
        removeComposeDisposable();
        Single single = Single.just("START").delay(500L, TimeUnit.MILLISECONDS);
        DisposableSingleObserver o = new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String s) {
                view.stopLoading();
                if (view.isViewExists()) {
                    ((LocationView.UpdateDefaultAddress)view).updateDefaultAddressSuccess(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        };

        // The delay runs off the main thread, but observeOn moves the callback to the Android main
        // thread so the view is touched on the UI thread; adding it to the composite lets
        // removeComposeDisposable cancel it.
        compositeDisposable.add((Disposable) single.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(o)
        );
    }


    /**
     * Same 500 ms delayed stop as delayLoadingAddress, with no result to pass to the view.
     */
    public void delayLoading(){
        removeComposeDisposable();
        Single single = Single.just("START").delay(500L, TimeUnit.MILLISECONDS);
        DisposableSingleObserver o = new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String s) {
                view.stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        };

        compositeDisposable.add((Disposable) single.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(o)
        );
    }

    public void removeComposeDisposable() {
        // clear disposes the held subscriptions but keeps the composite usable for later adds,
        // unlike dispose.
        compositeDisposable.clear();
    }



}
