/*
 * Drives a search screen through an IKatSearchView. Each public method packs its arguments, often
 * with the current language from Utils.getIdioma, into a string map, passes it to PickupIteractor
 * or LocalIteractor with a callback, and the callback forwards the result or error message to the
 * view. Most requests are bracketed by startLoading and stopLoading so the view's indicator
 * follows the request; loadSearchTem leaves loading state alone. Experience details go through
 * experienceDetailAuth, which first obtains pickup authorization with the session token when
 * SessionStore holds no pickup value, then chains into experienceDetail.
 */
package pe.selriza.app.presenter;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.MSAutoCompleteV3;
import pe.selriza.app.domain.MSSearchV3Response;
import pe.selriza.app.domain.experience.MSExperience;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.io.model.ReservationSheduleResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IKatSearchView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;

public class KatSearchPresenter extends BasePresenter {
    PickupIteractor pickupIteractor;
    IKatSearchView iKatSearchView;
    LocalIteractor localIteractor;

    public KatSearchPresenter(IKatSearchView iKatSearchView, PickupIteractor pickupIteractor, LocalIteractor localIteractor) {
        this.iKatSearchView=iKatSearchView;
        this.pickupIteractor=pickupIteractor;
        this.localIteractor=localIteractor;
    }

    @Override
    public IKatSearchView getBaseView() {
        return iKatSearchView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Autocomplete lookup for the text typed so far; term, country_code, lang and types become the
     * request parameters. Results go straight to onSuccessAutoComplete, and onError is empty, so
     * the view gets no callback at all when the lookup fails.
     */
    public void loadSearchTem(String term, String countryCode, String types){
        HashMap<String,String> fields=new HashMap<>();
        String language = Utils.getIdioma();
        fields.put("term",term);
        fields.put("country_code",countryCode);
        fields.put("lang",language);
        fields.put("types",types);
        pickupIteractor.getSearchTem(fields, new BaseCallback<ArrayList<MSAutoCompleteV3>>() {
            @Override
            public void onSuccess(ArrayList<MSAutoCompleteV3> response) {
                getBaseView().onSuccessAutoComplete(response);
            }

            @Override
            public void onError(MesaApiError error) {

            }
        });
    }



    /**
     * Runs the main search. localId and term are alternatives: a non-empty localId is sent as
     * local_id and term is left out, while a null or empty localId sends term instead. For example
     * localId "" with term "sushi" yields term=sushi and no local_id key; localId "12" yields
     * local_id=12 and drops the term.
     */
    public void loadSearchButton( String select, String term, String localId, String countryCode, String date, String hour, String paxs,String types){
        getBaseView().startLoading();
        HashMap<String,String> fields=new HashMap<>();
        String language = Utils.getIdioma();
        fields.put("select",select);

        fields.put("country_code",countryCode);
        fields.put("lang",language);
        if(localId!=null && localId.length()>0){
            fields.put("local_id",localId);
        }else{
            fields.put("term",term);
        }

        fields.put("date",date);
        fields.put("hour",hour);
        fields.put("paxs",paxs);
        fields.put("types",types);
        // type_reservation is the same constant on every search from this presenter, whatever the
        // caller passes.
        fields.put("type_reservation","mesa247");
        Log.i("loglog","hashFields = "+fields.toString());


        // Both callbacks call stopLoading before anything else, so the indicator started above
        // ends on success and on failure alike.
        pickupIteractor.getSearchMain(fields, new BaseCallback<MSSearchV3Response>() {
            @Override
            public void onSuccess(MSSearchV3Response response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessAutoLocals(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }




    /**
     * A non-empty pickup value in SessionStore counts as already authorized and goes straight to
     * experienceDetail. Otherwise pickupAuth is called with the session token and type U, and the
     * detail request starts only from its success callback; the Boolean result is not inspected,
     * so any success proceeds. An auth failure stops loading and shows the message, and no detail
     * request is made.
     */
    public void experienceDetailAuth(MSExperience msExperience) {
        getBaseView().startLoading();
        HashMap<String, String> fields = new HashMap<>();
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        if (SessionStore.getInstance(MesaApp.getContext()).getPickup().length() > 0) {
            experienceDetail(msExperience);
        } else {
            getBaseView().startLoading();
            fields.put("token", token);
            fields.put("type", "U");

            pickupIteractor.pickupAuth(fields, new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    experienceDetail(msExperience);
                }

                @Override
                public void onError(MesaApiError error) {
                    getBaseView().stopLoading();
                    getBaseView().showErrorDialog(error.getMessage());
                }
            });
        }
    }

    public void experienceDetail(MSExperience msExperience) {
        getBaseView().startLoading();
        HashMap<String, String> fields = new HashMap<>();
        String language = Utils.getIdioma();
        fields.put("language", language);
        // The experience id goes as a separate argument and only the language travels in the map.
        pickupIteractor.experienceDetail(fields, msExperience.getExperienceId(), new BaseCallback<MSExperienceDetail>() {
            @Override
            public void onSuccess(MSExperienceDetail response) {
                // Copies the requested id onto the response, so the detail handed to the view
                // carries the same id as the MSExperience that was asked for.
                response.setExperienceId(msExperience.getExperienceId());
                getBaseView().stopLoading();
                getBaseView().onSuccessExperienceDetail(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }


    /**
     * Fetches the reservation schedule for one local on one date; all five arguments go into the
     * map unchanged under their own names.
     */
    public void getReservationSheduleDate(String token, String fecha, String idLocal, String tipo, String idioma){
        getBaseView().startLoading();
        HashMap<String,String> fields=new HashMap<>();
        fields.put("token",token);
        fields.put("fecha",fecha);
        fields.put("idLocal",idLocal);
        fields.put("tipo",tipo);
        fields.put("idioma",idioma);
        localIteractor.getReservationSheduleDate(fields, new BaseCallback<ReservationSheduleResponse>() {
            @Override
            public void onSuccess(ReservationSheduleResponse response) {
                getBaseView().stopLoading();
                // idLocal is handed back with the response, so the view can tell which local the
                // schedule belongs to.
                getBaseView().onSuccesLocalReservation(response,idLocal);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }




}
