/*
 * Looks up the reservation schedule of a local for a given date through LocalIteractor and passes
 * the result or the error message to IRecommendationSheduleView. No loading indicator is shown,
 * and the lifecycle hooks are empty.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.model.ReservationSheduleResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.IRecommendationSheduleView;

public class RecommendationShedulePresenter extends BasePresenter {


    LocalIteractor localIteractor;
    IRecommendationSheduleView iRecommendationSheduleView;

    public RecommendationShedulePresenter(IRecommendationSheduleView iRecommendationSheduleView, LocalIteractor localIteractor) {
        this.iRecommendationSheduleView = iRecommendationSheduleView;
        this.localIteractor = localIteractor;
    }

    @Override
    public IRecommendationSheduleView getBaseView() {
        return iRecommendationSheduleView;
    }

    /**
     * The token, date, local id, type and language are sent as given under fixed keys. The
     * response object goes straight to onSuccesLocalReservation with no change here.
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


    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
