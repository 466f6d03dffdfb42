/*
 * Connects a location screen to two event buses and to MesaV3Interactor. Subscriptions made in
 * initObservers stay in one CompositeDisposable until removeComposeDisposable clears them. Request
 * methods start loading, then cast the view to the LocationView sub-interface they report to,
 * calling it only while isViewExists is true, so the view has to implement every sub-interface
 * whose callback is used. The auth token is read from SessionStore at the time of each call.
 */
package pe.selriza.app.presenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.MAddress;
import pe.selriza.app.iteractor.MesaV3Interactor;
import pe.selriza.app.ui.activity.main.location.AddressBus;
import pe.selriza.app.ui.activity.main.location.ListenBus;
import pe.selriza.app.ui.activity.main.location.interfaces.LocationView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class AddressPresenter {

    private IBaseView view;

    private MesaV3Interactor interactor;

    private CompositeDisposable compositeDisposable;

    private Observable<MAddress> observableAddress;
    private Observable<Boolean> observableListen;

    public AddressPresenter(IBaseView view) {
        this.view = view;
        interactor = new MesaV3Interactor();
        compositeDisposable = new CompositeDisposable();
        // The bus streams are fetched once here, but nothing is received until initObservers
        // subscribes to them.
        observableAddress = AddressBus.getInstance()
                .getEvents();
        observableListen = ListenBus.getInstance().getEvents();
    }

    public void initObservers() {
        // Address events are observed on the main thread, so getAddressSuccess may update the UI
        // directly.
        compositeDisposable.add(observableAddress
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(address -> {
                    ((LocationView.GetAddress) view).getAddressSuccess(address);
                }, e -> {
                    // Errors are only printed, and after an error this subscription receives no
                    // further address events.
                    e.printStackTrace();
                }));

        // Listen events are both subscribed and observed on the io scheduler, so initListenType
        // runs off the main thread.
        compositeDisposable.add(observableListen
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(b -> {
                    ((LocationView.GetStartType) view).initListenType();
                }, e -> {
                    e.printStackTrace();
                }));
    }

    /**
     * Loading is stopped only on error; on success the view receives the list and has to end
     * loading itself.
     */
    public void getListAddress() {
        view.startLoading();
        interactor.getListAddress(list -> {
            if (view.isViewExists()) {
                ((LocationView.GetListAddress) view).getListAddressSuccess(list);
            }
        }, e -> {
            view.stopLoading();
            if (view.isViewExists()) {
                ((LocationView.GetListAddress) view).getListAddressError(e.getMessage());
            }
        });
    }

    /**
     * Sends the stored session token with type "U", the same pair BannerPresenter.generateToken
     * sends.
     */
    public void getTokenAuth() {
        view.startLoading();
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", "U");
        interactor.pickupAuth(map, s -> {
            if (view.isViewExists()) {
                ((LocationView.ValidateAuth) view).authSuccess(s);
            }
        }, e -> {
            view.stopLoading();
            if (view.isViewExists()) {
                ((LocationView.ValidateAuth) view).authError(e.getMessage());
            }
        });
    }

    /**
     * This makes the same request as getTokenAuth, but the error path does not call stopLoading,
     * so in both outcomes ending loading is left to the view.
     */
    public void getTokenAuth2() {
        view.startLoading();
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", "U");
        interactor.pickupAuth(map, s -> {
            if (view.isViewExists()) {
                ((LocationView.ValidateAuth) view).authSuccess(s);
            }
        }, e -> {
            if (view.isViewExists()) {
                ((LocationView.ValidateAuth) view).authError(e.getMessage());
            }
        });
    }

    /**
     * This makes the same request as getListAddress, but neither path calls stopLoading after the
     * initial startLoading.
     */
    public void getListAddress2() {
        view.startLoading();
        interactor.getListAddress(list -> {
            if (view.isViewExists()) {
                ((LocationView.GetListAddress) view).getListAddressSuccess(list);
            }
        }, e -> {
            if (view.isViewExists()) {
                ((LocationView.GetListAddress) view).getListAddressError(e.getMessage());
            }
        });
    }

    /**
     * clear, unlike dispose, leaves the container usable, so initObservers can subscribe again
     * later.
     */
    public void removeComposeDisposable() {
        compositeDisposable.clear();
    }
}
