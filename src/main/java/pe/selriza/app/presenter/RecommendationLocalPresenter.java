/*
 * Fetches restaurant recommendations for one local through LocalIteractor and shows them on
 * IRecommendationLocalsView. The request is wrapped in the view's loading indicator, and the
 * lifecycle hooks do nothing.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.recommendation.MSRecommendationResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.IRecommendationLocalsView;

public class RecommendationLocalPresenter extends BasePresenter {

    LocalIteractor localIteractor;
    IRecommendationLocalsView iRecommendationLocalsView;

    public RecommendationLocalPresenter(IRecommendationLocalsView iRecommendationLocalsView, LocalIteractor localIteractor) {
        this.iRecommendationLocalsView = iRecommendationLocalsView;
        this.localIteractor = localIteractor;
    }

    @Override
    public IRecommendationLocalsView getBaseView() {
        return iRecommendationLocalsView;
    }

    /**
     * All arguments go into the query map unchanged, and recomendacion is always set to 1. The
     * schedule requests in the neighbouring presenters send the same first five keys without it.
     * Errors go to showErrorLocalReservation rather than a dialog.
     */
    public void getLocalRecommendation(String token, String fecha, String idLocal, String tipo, String idioma) {
        getBaseView().startLoading();
        HashMap<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("fecha", fecha);
        param.put("idLocal", idLocal);
        param.put("tipo", tipo);
        param.put("idioma", idioma);
        param.put("recomendacion", "1");
        localIteractor.getLocalRecommendation(param, new BaseCallback<MSRecommendationResponse>() {
            @Override
            public void onSuccess(MSRecommendationResponse response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesRecomendations(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorLocalReservation(error.getMessage());
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
