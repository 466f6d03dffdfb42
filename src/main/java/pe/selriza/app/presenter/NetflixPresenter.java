/*
 * Loads the category data shown by an INetflixView, either straight from LocalIteractor or by
 * first showing categories stored in the app database and then asking LocalIteractor for fresh
 * data. Both paths drive the view's loading indicator through startLoading and stopLoading. They
 * end in onSuccesNetflix or an error dialog. The view and interactor are fixed in the constructor
 * and shared by every call.
 */
package pe.selriza.app.presenter;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.database.domain.netflix.MSCategoriaNetflix;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.INetflixView;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.group.DataNetflix;

public class NetflixPresenter extends BasePresenter {
    INetflixView iNetflixView;
    LocalIteractor localIteractor;

    public NetflixPresenter(INetflixView iNetflixView, LocalIteractor localIteractor) {
        this.iNetflixView = iNetflixView;
        this.localIteractor = localIteractor;
    }


    @Override
    public INetflixView getBaseView() {
        return iNetflixView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Network-only load: loading starts before the request, and both callbacks stop it before
     * handing the view either the DataNetflix or the error message.
     */
    public void getNetflix(HashMap<String, String> fields) {
        getBaseView().startLoading();
        localIteractor.postNetflix(fields, new BaseCallback<DataNetflix>() {
            @Override
            public void onSuccess(DataNetflix response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesNetflix(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Cache-first load: the delegate turns stored MSCategoriaNetflix rows into CategoriaNetflix
     * objects and shows them if any exist. It then always asks LocalIteractor for the same data
     * with the given fields.
     */
    public void getNetflixBD(final HashMap<String, String> fields) {
        SimpleDelegate delegate = new SimpleDelegate() {
            DataNetflix dataNetflix;
            // Filled by onBackground and read by onPost and both network callbacks, so its size
            // afterwards records whether cached data was already shown.
            ArrayList<CategoriaNetflix> categoriaNetflixes = new ArrayList<>();

            @Override
            public void onPre() {
                getBaseView().startLoading();
            }

            @Override
            public void onBackground() {
                List<MSCategoriaNetflix> listCories = MesaApp.getInstance().getAppDatabase().netflixDao().loadCategorias();
                ArrayList<MSCategoriaNetflix> results = new ArrayList<>(listCories);
                for (MSCategoriaNetflix categoriaDB : results) {
                    // idLocales holds ids joined by semicolons; for example "4;9;12" becomes the
                    // three strings "4", "9" and "12", and an empty string gives a single empty
                    // id.
                    String[] splitIDs = categoriaDB.idLocales.split(";");
                    ArrayList<String> ids = new ArrayList<>(splitIDs.length);
                    for (int j = 0; j < splitIDs.length; j++) {
                        ids.add(splitIDs[j]);
                    }
                    CategoriaNetflix categoriaNetflix = new CategoriaNetflix(categoriaDB.titulo, ids);
                    categoriaNetflixes.add(categoriaNetflix);
                }

                dataNetflix = new DataNetflix();
                dataNetflix.setCategorias(categoriaNetflixes);
            }

            @Override
            public void onPost() {
                Log.i("loglog", "onPost getNetflixBD1");
                // With cached rows the view gets them at once and loading ends; with none, loading
                // stays on until a network callback answers.
                if (categoriaNetflixes.size() > 0) {
                    getBaseView().onSuccesNetflix(dataNetflix);
                    getBaseView().stopLoading();
                }
                Log.i("loglog", "onPost getNetflixBD2");
                localIteractor.postNetflixBD(fields, new BaseCallback<DataNetflix>() {
                    @Override
                    public void onSuccess(DataNetflix response) {
                        Log.i("loglog", "onPost getNetflixBD3A");
                        // Without cached data the network response becomes the first display;
                        // otherwise the view is not given it and an update notification is posted
                        // instead.
                        if (categoriaNetflixes.size() == 0) {
                            getBaseView().stopLoading();
                            getBaseView().onSuccesNetflix(response);
                        } else {
                            MesaApp.getInstance().postNotification("notification_update_netflix", true);
                        }
                        Log.i("loglog", "onPost getNetflixBD4A");
                    }

                    @Override
                    public void onError(MesaApiError error) {
                        Log.i("loglog", "onPost getNetflixBD3B");
                        // A failed refresh only surfaces when nothing was cached, so a view
                        // already showing stored categories gets no error dialog.
                        if (categoriaNetflixes.size() == 0) {
                            getBaseView().stopLoading();
                            getBaseView().showErrorDialog(error.getMessage());
                        }
                        Log.i("loglog", "onPost getNetflixBD4B");
                    }
                });

            }
        };
        startDelegate(delegate);
    }
}
