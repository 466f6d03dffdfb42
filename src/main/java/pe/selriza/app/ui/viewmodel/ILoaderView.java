/*
 * Extends IAccountView, so implementers also provide its Usuario and no-argument methods besides
 * these four. It re-declares showErrorFinishDialog and onTokenError with the same signatures that
 * ILoaderBDView and ILocalsView use.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.io.model.IPResponse;
import pe.selriza.server.model.group.Data;

public interface ILoaderView extends IAccountView {
    void showErrorFinishDialog(String message);
    void onTokenError();

    void onSuccesMain(Data data);

    void onSuccesPais(ArrayList<MSCountry> countries);

    void onSuccesIP(IPResponse ipResponse);
}
