/*
 * Loads a collection's restaurants for the list held by MesaLocalesFragment. It reads the
 * collection from the activity intent and sends its id, or its name when the id is 0, with the
 * token, the stored department's abbreviation and the language. After mLocales is filled, the
 * collection name is posted to the UI thread as the activity title.
 */
package pe.selriza.client.app.main;

import android.os.Bundle;

import java.io.IOException;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.client.os.MesaLocalesFragment;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.Coleccion;

public class LocalesColeccionOldFragment extends MesaLocalesFragment {
    Coleccion coleccion;

    public static LocalesColeccionOldFragment newInstance() {
        LocalesColeccionOldFragment fragment = new LocalesColeccionOldFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Shows the food-type empty text and the logo when the collection has no restaurants.
        setEmptyResources(R.string.empty_locales_tipo_comida, R.drawable.ivlogomesanewsize);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void cargarDatos() throws IOException, GatewayException {
        coleccion =
                (Coleccion) this.getActivity().getIntent().getExtras()
                        .getParcelable("pe.selriza.extras.EXTRA_COLECCION");

        Bundle args = new Bundle();
        if (coleccion.getId() != 0) {
            args.putInt("idColeccion", coleccion.getId());
        } else {
            args.putString("slugColeccion", coleccion.getNombre());
        }
        args.putString("token", SessionStore.getInstance(this.getActivity().getApplicationContext()).getToken());
        // Narrows the query to the department saved in the session store, through its
        // abbreviation.
        args.putString("department_code", SessionStore.getInstance(MesaApp.getInstance()).getDept().getAbbreviation());
        args.putString("idioma", Utils.getIdioma());
        mLocales = MainGateway.getLocalesPorColeccion(args, coleccion);
        final LocalesColeccionActivity activity = (LocalesColeccionActivity) getActivity();
        // If the fragment has been detached while the load ran, getActivity returns null, so the
        // title update is skipped.
        if (activity == null) {
            return;
        }
        // The title change is posted to the UI thread because views may only be changed there;
        // cargarDatos itself touches no view.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateTitle(coleccion.getNombre());
            }
        });
    }

    @Override
    protected String getScreen() {
        return "Colecciones";
    }

}
