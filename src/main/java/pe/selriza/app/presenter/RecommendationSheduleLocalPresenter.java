/*
 * Serves a screen that needs both the reservation schedule of a local for a date and its
 * recommendations. Each is fetched through LocalIteractor with the same five query keys. Neither
 * request touches a loading indicator. The two calls share no state, and each has its own success
 * and error method on IRecommendationSheduleLocalsView, so one can fail while the other succeeds.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.recommendation.MSRecommendationResponse;
import pe.selriza.app.io.model.ReservationSheduleResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.IRecommendationSheduleLocalsView;

public class RecommendationSheduleLocalPresenter extends BasePresenter {


    LocalIteractor localIteractor;
    IRecommendationSheduleLocalsView iRecommendationSheduleLocalsView;

    public RecommendationSheduleLocalPresenter(IRecommendationSheduleLocalsView iRecommendationSheduleLocalsView, LocalIteractor localIteractor) {
        this.iRecommendationSheduleLocalsView = iRecommendationSheduleLocalsView;
        this.localIteractor = localIteractor;
    }

    @Override
    public IRecommendationSheduleLocalsView getBaseView() {
        return iRecommendationSheduleLocalsView;
    }

    /**
     * No key marks this as a recommendation request. Success goes to onSuccesLocalReservation and
     * failure to showErrorLocalReservation.
     */
    public void getReservationSheduleDate(String token, String fecha, String idLocal, String tipo, String idioma) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("fecha", fecha);
        param.put("idLocal", idLocal);
        param.put("tipo", tipo);
        param.put("idioma", idioma);
        localIteractor.getReservationSheduleDate(param, new BaseCallback<ReservationSheduleResponse>() {
            @Override
            public void onSuccess(ReservationSheduleResponse response) {
                getBaseView().onSuccesLocalReservation(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().showErrorLocalReservation(error.getMessage());
            }
        });
    }

    /**
     * Sends the same map as getReservationSheduleDate plus recomendacion set to 1. Its errors go
     * to showErrorLocalRecomendations, so the view can tell a recommendation failure from a
     * schedule failure.
     */
    public void getLocalRecommendation(String token, String fecha, String idLocal, String tipo, String idioma) {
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
                getBaseView().onSuccesRecomendations(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().showErrorLocalRecomendations(error.getMessage());
            }
        });
    }


    /**
     * Nothing to open or release on start or stop.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
