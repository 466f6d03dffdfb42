/*
 * Loads the filter options and the search results for the search view through the local
 * interactor. getFilterSearch and getOptionSearch each show the loading indicator first and clear
 * it in both callbacks. They then pass either the result or the error message to the view.
 * getFilterSearchTemp issues the same filter request without touching the view.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsFilterOption;
import pe.selriza.app.io.model.SearchResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.ISearchView;

public class SearchPresenter extends BasePresenter {

    ISearchView iSearchView;
    LocalIteractor localIteractor;

    public SearchPresenter(ISearchView iSearchView, LocalIteractor localIteractor) {
        this.iSearchView = iSearchView;
        this.localIteractor = localIteractor;
    }

    @Override
    public ISearchView getBaseView() {
        return iSearchView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void getFilterSearch(String token) {
        getBaseView().startLoading();
        localIteractor.getFilterSearch(token,new BaseCallback<ArrayList<ClsFilterOption>>() {
            @Override
            public void onSuccess(ArrayList<ClsFilterOption> clsFilterOptions) {
                getBaseView().stopLoading();
                getBaseView().onSuccesFilter(clsFilterOptions);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Both callbacks are empty, so the result and any error are dropped, and no loading indicator
     * is shown.
     */
    public void getFilterSearchTemp(String token) {
        localIteractor.getFilterSearch(token,new BaseCallback<ArrayList<ClsFilterOption>>() {
            @Override
            public void onSuccess(ArrayList<ClsFilterOption> clsFilterOptions) {

            }

            @Override
            public void onError(MesaApiError error) {

            }
        });
    }

    /**
     * hashFields goes to the interactor as the caller built it; this presenter adds no fields of
     * its own.
     */
    public void getOptionSearch(HashMap<String, String> hashFields) {
        getBaseView().startLoading();
        localIteractor.getOptionSearch(hashFields,new BaseCallback<SearchResponse>() {
            @Override
            public void onSuccess(SearchResponse objSearch) {
                getBaseView().stopLoading();
                // The response is unpacked into the view's five arguments in this order: locals,
                // turnos, cantDiner, message, typeMessage.
                getBaseView().onSuccesLocals(objSearch.getLocals(),objSearch.getTurnos(),
                        objSearch.getCantDiner(),objSearch.getMessage(),objSearch.getTypeMessage());
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
}
