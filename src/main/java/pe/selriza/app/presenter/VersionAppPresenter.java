/*
 * Requests the current app version, with idioma "es" and so "1", through MesaV3Interactor. The
 * result goes to a view that must also implement VersionView.GetVersionApp, or the cast fails.
 * Both callbacks clear the loading indicator, but the result or error is delivered only while
 * isViewExists holds.
 */
package pe.selriza.app.presenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.HashMap;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.iteractor.MesaV3Interactor;
import pe.selriza.app.ui.activity.main.location.interfaces.VersionView;

public class VersionAppPresenter {

    private IBaseView view;
    private MesaV3Interactor interactor;
    private CompositeDisposable compositeDisposable;

    public VersionAppPresenter(IBaseView view) {
        this.view = view;
        this.interactor = new MesaV3Interactor();
        this.compositeDisposable = new CompositeDisposable();
    }

    public void getAppVersion() {
        view.startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        // The idioma and so values are fixed here, so callers cannot choose them.
        hashFields.put("idioma", "es");
        hashFields.put("so", "1");
        interactor.getAppVersion(hashFields, app -> {
            view.stopLoading();
            if (view.isViewExists()) ((VersionView.GetVersionApp) view).getVersionAppSuccess(app);
        }, e -> {
            view.stopLoading();
            if (view.isViewExists())
                ((VersionView.GetVersionApp) view).getVersionAppError(e.getMessage());
        });
    }
}
