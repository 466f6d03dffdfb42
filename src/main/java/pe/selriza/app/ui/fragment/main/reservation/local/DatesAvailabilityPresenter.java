/*
 * Requests the available dates for a local through a PickupIteractor and passes the answer to an
 * IDatesAvailabilityView. getDatesAvailability starts the loading indicator and passes all eight
 * filter strings unchanged to the interactor. Both callbacks stop loading and then call
 * onSuccesDatesAvailability. onStart and onStop do nothing, so the request runs only when
 * getDatesAvailability is called.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;

public class DatesAvailabilityPresenter extends BasePresenter
{
    PickupIteractor pickupIteractor;
    IDatesAvailabilityView IDatesAvailabilityView;
    public DatesAvailabilityPresenter(IDatesAvailabilityView IDatesAvailabilityView, PickupIteractor pickupIteractor){
        this.IDatesAvailabilityView = IDatesAvailabilityView;
        this.pickupIteractor = pickupIteractor;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public IDatesAvailabilityView getBaseView() {
        return IDatesAvailabilityView;
    }

    public void getDatesAvailability(final String idioma, final String country, final String localId, final String typeReservation,  final String startDate,
                                     final String endDate, final String pax, final String userId) {
        // Loading starts before the request is sent, and both callbacks stop it, so every request
        // ends with a stopLoading call.
        getBaseView().startLoading();
        pickupIteractor.getDatesAvailability(idioma, country, localId, typeReservation, startDate, endDate, pax, userId, new BaseCallback<MSSearchLocal>() {
            @Override
            public void onSuccess(MSSearchLocal response)
            {
                getBaseView().stopLoading();
                getBaseView().onSuccesDatesAvailability(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                // A failure reaches the view through the same success method, carrying a newly
                // built MSSearchLocal, so the view handles it like any other response;
                // showErrorDialog is not called here.
                getBaseView().onSuccesDatesAvailability(new MSSearchLocal());


            }
        });
    }



}
