/*
 * Fetches the logged-in user's reservations and decides whether to ask for a comment on a recent
 * one. getMisReservas does nothing for a guest. After a successful fetch, processPendingComment
 * takes the first reservation in the recent history whose state is reservada. It checks that
 * reservation's age and compares its id with the last commented id saved in SessionStore. The view
 * is reached through getiReservationsView, and fetch errors are dropped without telling the view.
 */
package pe.selriza.app.presenter;

import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.IBaseView;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.IReservationsView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Reserva;
import pe.selriza.server.model.group.DataMisReservas;

public class ReservationsPresenter extends BasePresenter {


    LocalIteractor localIteractor;
    IReservationsView iReservationsView;


    /**
     * Accessor the callbacks use to reach the reservations view.
     */
    public IReservationsView getiReservationsView() {
        return iReservationsView;
    }

    public ReservationsPresenter(IReservationsView iReservationsView, LocalIteractor localIteractor) {
        this.iReservationsView = iReservationsView;
        this.localIteractor = localIteractor;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    /**
     * The session is read from the given context. Token and language are taken only after the
     * login check passes.
     */
    public void getMisReservas(Context context) {

        if (SessionStore.getInstance(context).isUserLoggedIn()) {
            String token = SessionStore.getInstance(context).getToken();
            String idioma = Utils.getIdioma();
            localIteractor.getReservas(token, idioma, new BaseCallback<DataMisReservas>() {
                @Override
                public void onSuccess(DataMisReservas response) {
                    processPendingComment(response);
                }

                // Empty handler: on failure no comment prompt appears and nothing is shown.
                @Override
                public void onError(MesaApiError error) {
                }
            });
        }
    }

    // Asks for a comment on the first "reservada" reservation if it is under 60 days old and not yet commented.
    private void processPendingComment(DataMisReservas response) {
        Reserva reserva =null;
        // The match is exact and case-sensitive. Only the first reservada entry is used, so if it
        // fails the checks below, no later entry is tried.
        for (Reserva mReserva: response.getHistorialReciente()) {
            if(mReserva.getEstadoReserva().compareTo("reservada")==0){
                reserva = mReserva;
                break;
            }
        }

        if(reserva!=null) {
            // Holds, as text, the id of the last reservation that was commented; it is compared
            // with this reservation's id below.
            String lastQualify = SessionStore.getInstance(MesaApp.getInstance()).getLastComment();
            // Horario must follow yyyy-MM-dd HH:mm:ss and is read in the device's default time
            // zone. Any other format throws ParseException, and then no prompt is shown.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date resDate;
            try {
                resDate = dateFormat.parse(reserva.getHorario());

                Calendar c = new GregorianCalendar();
                c.setTime(resDate);

                // For a reservation held exactly 10 days ago the difference is 864,000,000 ms,
                // which divided by 86,400,000 gives 10 days.
                long diference = Calendar.getInstance().getTimeInMillis() - c.getTimeInMillis();
                // Integer division keeps only whole days, so 59 days and 23 hours counts as 59. A
                // reservation in the future gives a negative difference and is skipped.
                long days = (diference / (1000 * 60 * 60 * 24));
                Log.i("loglog", "days = " + days);
                if(diference >= 0 && days < 60) {
                    // With id 42 and a stored last comment of "42" the prompt is skipped; any
                    // other stored value lets it through.
                    if(lastQualify.compareTo(String.valueOf(reserva.getId())) !=0){
                     getiReservationsView().onSuccesReservationComment(reserva);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        }

        /**
         * No lifecycle work: nothing is opened in onStart or released in onStop.
         */
        @Override
        public void onStart () {

        }

        @Override
        public void onStop () {

        }
    }
