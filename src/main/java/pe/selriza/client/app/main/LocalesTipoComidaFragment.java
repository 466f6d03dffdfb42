/*
 * Lists the locales for one food type. cargarDatos reads the TipoComida from the hosting
 * activity's intent extras and sends its id, along with the session token, app version name and
 * language, to the gateway. The result is stored in the inherited mLocales. onActivityCreated sets
 * the empty-state resources before the superclass setup runs, and getScreen returns a fixed label.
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
import pe.selriza.server.model.TipoComida;

public class LocalesTipoComidaFragment extends MesaLocalesFragment {

    public static LocalesTipoComidaFragment newInstance() {
        return new LocalesTipoComidaFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setEmptyResources(R.string.empty_locales_tipo_comida,
                R.drawable.ivlogomesanewsize);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void cargarDatos() throws IOException, GatewayException {
        // TiposComidaFragment.onItemClick uses this same extra key. If the intent has no extras or
        // no such parcelable, tipoComida is null and getId throws a NullPointerException.
        TipoComida tipoComida = getActivity().getIntent().getExtras()
                .getParcelable("pe.selriza.extras.EXTRA_TIPO_COMIDA");

        Bundle reqArgs = new Bundle();
        // Only the numeric id of the food type goes into the request, not the whole parcelable.
        reqArgs.putInt("idTipoComida", tipoComida.getId());
        SessionStore sessionStore = SessionStore.getInstance(getActivity().getApplicationContext());
        reqArgs.putString("token", sessionStore.getToken());
        reqArgs.putString("versionApp", Utils.getVersionName(getActivity().getBaseContext()));
        reqArgs.putString("idioma", Utils.getIdioma());

        mLocales = MainGateway.getLocalesPorTipoComida(reqArgs);
    }

    @Override
    protected String getScreen() {
        return "Tipo de comida";
    }

}
