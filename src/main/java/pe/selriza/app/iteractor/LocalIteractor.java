/*
 * Gives callers one object through which home-screen, review, search, reservation, contact and
 * profile requests reach a single MesaManager. Every method forwards its arguments unchanged and
 * in the same order to the same-named or closely named MesaManager method. The BaseCallback passed
 * in receives the typed result. Nothing is validated, transformed or cached in this class, and
 * methods prefixed get and post behave alike here.
 */
package pe.selriza.app.iteractor;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.domain.ClsFilterOption;
import pe.selriza.app.domain.MSContact;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.MSReview;
import pe.selriza.app.domain.notification.MSNotification;
import pe.selriza.app.domain.recommendation.MSRecommendationResponse;
import pe.selriza.app.io.model.FilterDataResponse;
import pe.selriza.app.io.model.GustoRequest;
import pe.selriza.app.io.model.IPResponse;
import pe.selriza.app.io.model.NewResponse;
import pe.selriza.app.io.model.PaxDataResponse;
import pe.selriza.app.io.model.ReservationSheduleResponse;
import pe.selriza.app.io.model.SearchResponse;
import pe.selriza.app.io.model.ShowCommentResponse;
import pe.selriza.app.io.service.MesaManager;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.Data;
import pe.selriza.server.model.group.DataMisReservas;
import pe.selriza.server.model.group.DataNetflix;

public class LocalIteractor {

    /**
     * Created with the interactor and shared by every call on it, so one LocalIteractor uses one
     * MesaManager for its whole life.
     */
    MesaManager mesaManager = new MesaManager();

    /**
     * Forwards to getMainInit, and the callback is typed to the grouped Data model.
     */
    public void postMainInit(HashMap<String, String> hashFields, BaseCallback<Data> callback) {
        mesaManager.getMainInit(hashFields, callback);
    }
     /**
      * Also hands through a MesaManager.BDDelegate, whose use is decided inside MesaManager. The
      * outcome reported here is only a Boolean.
      */
     public void postMainInitBDProcess(HashMap<String, String> hashFields, BaseCallback<Boolean> callback, MesaManager.BDDelegate delegate) {
        mesaManager.getMainInitBDProcess(hashFields, callback, delegate);
    }

    /**
     * The user id and lastDate travel as plain strings, so the date format is up to the caller and
     * MesaManager.
     */
    public void postLocalsLastMinute(String idUsuario, String lastDate, BaseCallback<ArrayList<Local>> callback) {
        mesaManager.getLocalsLastMinute(idUsuario, lastDate, callback);
    }


    public void postNetflix(HashMap<String, String> hashFields, BaseCallback<DataNetflix> callback) {
        mesaManager.getNetflix(hashFields, callback);
    }

    /**
     * Takes the same inputs and gives the same result type as postNetflix, but is routed to
     * getNetflixBD, so the caller picks the path by which method it calls.
     */
    public void postNetflixBD(HashMap<String, String> hashFields, BaseCallback<DataNetflix> callback) {
        mesaManager.getNetflixBD(hashFields, callback);
    }

    /**
     * The page number is forwarded as given, with no lower bound and no paging state kept here.
     */
    public void postReviews(String idUsuario, String token, int pagina, BaseCallback<ArrayList<MSReview>> callback) {
        mesaManager.getReviews(idUsuario, token, pagina, callback);
    }

    /**
     * Both token strings are positional, so swapping them still compiles but sends them in the
     * wrong slots.
     */
    public void postNews(String token, String token2, BaseCallback<NewResponse.DataResponse> callback) {
        mesaManager.getNews(token, token2, callback);
    }

    public void getFilterData(String token, final BaseCallback<FilterDataResponse.DataResponse> callback) {
        mesaManager.getFilterData(token, callback);
    }

    public void getNotifications(String idUsuario, String token, BaseCallback<ArrayList<MSNotification>> callback) {
        mesaManager.getNotifications(idUsuario, token, callback);
    }

    /**
     * Seven string arguments are passed in this exact order. A transposed pair, such as estrellas
     * and idLocal, still compiles and reaches MesaManager unchanged.
     */
    public void postCommentWithPhoto(String fotoName, String comentario, String estrellas, String idLocal, String idOperacion, String tk, String euai, BaseCallback<Boolean> callback) {
        mesaManager.postCommentWithPhoto(fotoName, comentario, estrellas, idLocal, idOperacion, tk,euai, callback);
    }

    /**
     * Follows the same positional-string rule as postCommentWithPhoto, and score travels as a
     * String rather than a number.
     */
    public void postComment(String idUsuario, String token, String idUserRate, String mensaje, String score,String euai, BaseCallback<String> callback) {
        mesaManager.postComment(idUsuario, token, idUserRate, mensaje, score,euai, callback);
    }

    public void getReservas(String idUsuario, String tk, final BaseCallback<DataMisReservas> callback) {
        mesaManager.getReservas(idUsuario, tk, callback);
    }


    public void postPhoto(String fotoName, String idRate, String token, String us, BaseCallback<Boolean> callback) {
        mesaManager.postPhoto(fotoName, idRate, token, us, callback);
    }


    public void getFilterSearch(String idUsuario, final BaseCallback<ArrayList<ClsFilterOption>> callback) {
        mesaManager.getFilterSearch(idUsuario, callback);
    }

    public void getRestaurantFilterSearch(HashMap<String, String> fields, final BaseCallback<ArrayList<ClsFilterOption>> callback) {
        mesaManager.getRestaurantFilterSearch(fields, callback);
    }

    public void getNearFilterSearch(HashMap<String, String> fields, final BaseCallback<ArrayList<ClsFilterOption>> callback) {
        mesaManager.getNearFilterSearch(fields, callback);
    }

    public void getOptionSearch(HashMap<String, String> fields, final BaseCallback<SearchResponse> callback) {
        mesaManager.getOptionSearch(fields, callback);
    }

    /**
     * The boolean status is forwarded as is, and the String callback receives whatever MesaManager
     * reports for the like.
     */
    public void postLike(String idUsuario, String token, String idOWdevice, String id, boolean status, final BaseCallback<String> callback) {
        mesaManager.postLike(idUsuario, token, idOWdevice, id, status, callback);
    }

    /**
     * Takes a prebuilt GustoRequest instead of a field map.
     */
    public void postGusto(GustoRequest gustoRequest, BaseCallback<Boolean> callback) {
        mesaManager.postGusto(gustoRequest, callback);
    }


    public void postSaveBankForm(HashMap<String, String> hashFields, BaseCallback<String> callback) {
        mesaManager.postSaveBankForm(hashFields, callback);

    }

    public void postSaveUserData(HashMap<String, String> hashFields, BaseCallback<String> callback) {
        mesaManager.postSaveUserData(hashFields, callback);

    }

    public void postGetUserData(HashMap<String, String> hashFields, BaseCallback<Usuario> callback) {
        mesaManager.postGetUserData(hashFields, callback);

    }


    public void postLoadPais(HashMap<String, String> hashFields, BaseCallback<ArrayList<MSCountry>> callback) {
        mesaManager.postLoadPais(hashFields, callback);

    }


    public void getOpiniones(String idUsuario, String idLocal, String usuarioId, final BaseCallback<ShowCommentResponse> callback) {
        mesaManager.getOpiniones(idUsuario, idLocal, usuarioId, callback);
    }


    /**
     * This method and the next three reservation-schedule methods take the same field map and
     * deliver the same ReservationSheduleResponse type. They differ only in the MesaManager method
     * they reach.
     */
    public void getReservationSheduleSpaceReservation(HashMap<String, String> fields, final BaseCallback<ReservationSheduleResponse> callback) {
        mesaManager.getReservationSheduleSpaceReservation(fields, callback);
    }

    public void getReservationSheduleDate(HashMap<String, String> fields, final BaseCallback<ReservationSheduleResponse> callback) {
        mesaManager.getReservationSheduleDate(fields, callback);
    }

    public void getReservationSheduleDateHour(HashMap<String, String> fields, final BaseCallback<ReservationSheduleResponse> callback) {
        mesaManager.getReservationSheduleDateHour(fields, callback);
    }

    public void getReservationEditSpaceReservation(HashMap<String, String> fields, final BaseCallback<ReservationSheduleResponse> callback) {
        mesaManager.getReservationEditSpaceReservation(fields, callback);
    }


    /**
     * The callback parameter is named callback2 but is passed on like every other callback.
     */
    public void postFB(String token, BaseCallback<Boolean> callback2) {
        mesaManager.postFB(token, callback2);
    }

    public void getListContacts(String token, final BaseCallback<ArrayList<MSContact>> callback) {
        mesaManager.getListContacts(token, callback);
    }

    /**
     * Takes a list of phone strings alongside the user string, and an empty list is forwarded like
     * any other.
     */
    public void postPhones(String user,ArrayList<String> phones, BaseCallback<Boolean> callback) {
        mesaManager.postPhones(user, phones, callback);
    }

    public void updateFBToken(String access_token, String uid, String uw, final BaseCallback<Boolean> callback) {
        mesaManager.updateFBToken(access_token, uid, uw, callback);
    }


    public void getLocalRecommendation(HashMap<String, String> fields, final BaseCallback<MSRecommendationResponse> callback) {
        mesaManager.getLocalRecommendation(fields, callback);
    }


    /**
     * Zona, Guarantee and Direct share the field-map input and the PaxDataResponse result. The
     * method chosen is the only difference at this level.
     */
    public void getReservationZona(HashMap<String, String> fields, final BaseCallback<PaxDataResponse> callback) {
        mesaManager.getReservationZona(fields, callback);
    }

    public void getReservationGuarantee(HashMap<String, String> fields, final BaseCallback<PaxDataResponse> callback) {
        mesaManager.getReservationGuarantee(fields, callback);
    }


    public void getReservationDirect(HashMap<String, String> fields, final BaseCallback<PaxDataResponse> callback) {
        mesaManager.getReservationDirect(fields, callback);
    }


    /**
     * The ip string goes to MesaManager.getIp, and the IPResponse comes back through the callback.
     */
    public void getIp(String ip, BaseCallback<IPResponse> callback) {
        mesaManager.getIp(ip, callback);
    }
}
