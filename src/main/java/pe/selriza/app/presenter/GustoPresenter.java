/*
 * Submits the user's taste preferences, meaning the chosen places and food types, for a user id
 * and language, and tells the view when the server accepts them.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.model.GustoRequest;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.IGustoView;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.TipoComida;

public class GustoPresenter extends BasePresenter {

    IGustoView iGustoView;

    LocalIteractor localIteractor;

    public GustoPresenter(IGustoView iGustoView, LocalIteractor localIteractor) {
        this.iGustoView = iGustoView;
        this.localIteractor = localIteractor;
    }

    @Override
    public IGustoView getBaseView() {
        return iGustoView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void postGusto(String usuarioId, String idioma, ArrayList<Local> locales, ArrayList<TipoComida> tipocomida) {
        getBaseView().startLoading();

        // GustoRequest takes the food types before the places, the reverse of this method's
        // parameter order.
        GustoRequest gustoRequest = new GustoRequest(usuarioId, idioma, tipocomida, locales);
        localIteractor.postGusto(gustoRequest, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                getBaseView().stopLoading();
                // The Boolean reply is ignored; any success triggers onSuccesGusto, which carries
                // no data.
                getBaseView().onSuccesGusto();
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

}
