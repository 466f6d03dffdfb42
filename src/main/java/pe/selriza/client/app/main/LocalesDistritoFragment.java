/*
 * Loads a district's restaurants for the list shown by MesaLocalesFragment. It reads the district
 * from the activity intent and sends its id as idUbigeo, with the token, the app version name and
 * the language, to MainGateway.getLocalesPorDistrito, which fills mLocales.
 */
package pe.selriza.client.app.main;

import android.os.Bundle;

import java.io.IOException;

import pe.selriza.R;
import pe.selriza.client.os.MesaLocalesFragment;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.Distrito;

public class LocalesDistritoFragment extends MesaLocalesFragment {

    public static LocalesDistritoFragment newInstance() {
        LocalesDistritoFragment fragment = new LocalesDistritoFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Uses the district-specific empty message when the district has no restaurants.
        setEmptyResources(R.string.empty_locales_distrito, R.drawable.ivlogomesanewsize);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void cargarDatos() throws IOException, GatewayException {
        // Requires the intent extras to hold EXTRA_DISTRITO; with no extras this line throws.
        Distrito distrito =
                (Distrito) this.getActivity().getIntent().getExtras()
                        .getParcelable("pe.selriza.extras.EXTRA_DISTRITO");

        Bundle args = new Bundle();
        args.putInt("idUbigeo", distrito.getId());
        args.putString("token", SessionStore.getInstance(this.getActivity().getApplicationContext()).getToken());
        // Sends the installed app's version name with the request.
        args.putString("versionApp", Utils.getVersionName(this.getActivity().getBaseContext()));
        args.putString("idioma", Utils.getIdioma());
        mLocales = MainGateway.getLocalesPorDistrito(args);
    }

    @Override
    protected String getScreen() {
        // Returns the screen name used for this list, "Ubicacion".
        return "Ubicacion";
    }

}
