/*
 * Runs the two free-text lookups behind the search-term view, one by restaurant text and one by
 * location text, through the local interactor. Each method builds a field map with the token, the
 * typed term and a fixed guest count. Only a successful result reaches the view. Neither method
 * shows a loading indicator, and errors are dropped silently.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsFilterOption;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.ISearchTermView;

public class SearchTermPresenter extends BasePresenter {

    ISearchTermView iSearchTermView;
    LocalIteractor localIteractor;

    public SearchTermPresenter(ISearchTermView iSearchTermView, LocalIteractor localIteractor) {
        this.iSearchTermView = iSearchTermView;
        this.localIteractor = localIteractor;
    }

    @Override
    public ISearchTermView getBaseView() {
        return iSearchTermView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void getRestaurantFilterSearch(String token, String restaurant) {
        // A fresh map is built per call, so repeated lookups never share fields. The term goes
        // under busqueda_antojo here and under busqueda_ubicacion in getNearFilterSearch.
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("token", token);
        hashFields.put("busqueda_antojo", restaurant);
        // The guest count is sent as the string "1" because the map holds only strings.
        hashFields.put("guests", "1");
        localIteractor.getRestaurantFilterSearch(hashFields,new BaseCallback<ArrayList<ClsFilterOption>>() {
            @Override
            public void onSuccess(ArrayList<ClsFilterOption> clsFilterOptions) {
                getBaseView().onSuccesFilter(clsFilterOptions);
            }

            @Override
            public void onError(MesaApiError error) {
            }
        });
    }

    public void getNearFilterSearch(String token, String near) {
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("token", token);
        hashFields.put("busqueda_ubicacion", near);
        hashFields.put("guests", "1");
        localIteractor.getNearFilterSearch(hashFields,new BaseCallback<ArrayList<ClsFilterOption>>() {
            @Override
            public void onSuccess(ArrayList<ClsFilterOption> clsFilterOptions) {
                getBaseView().onSuccesFilter(clsFilterOptions);
            }

            @Override
            public void onError(MesaApiError error) {
            }
        });
    }
}
