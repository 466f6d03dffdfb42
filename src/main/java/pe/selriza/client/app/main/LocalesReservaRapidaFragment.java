/*
 * Lists locales offered for quick reservation. cargarDatos builds a request Bundle from the
 * session token, the app version name and the language, then stores the gateway's answer in the
 * inherited mLocales. onActivityCreated sets the empty-state text and image first. getScreen
 * returns a fixed label for this screen.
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

public class LocalesReservaRapidaFragment extends MesaLocalesFragment {

    public static LocalesReservaRapidaFragment newInstance() {
        return new LocalesReservaRapidaFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Called before super.onActivityCreated, so the empty-state resources are already set when
        // the inherited setup runs.
        setEmptyResources(R.string.empty_locales_reserva_rapida, R.drawable.ivlogomesanewsize);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void cargarDatos() throws IOException, GatewayException {
        Bundle reqArgs = new Bundle();
        SessionStore sessionStore = SessionStore.getInstance(getActivity().getApplicationContext());
        reqArgs.putString("token", sessionStore.getToken());
        reqArgs.putString("versionApp", Utils.getVersionName(getActivity().getBaseContext()));
        reqArgs.putString("idioma", Utils.getIdioma());

        // If the gateway throws IOException or GatewayException, the assignment never happens and
        // mLocales keeps its previous value; both exceptions go to the caller.
        mLocales = MainGateway.getLocalesPorReservaRapida(reqArgs);
    }

    @Override
    protected String getScreen() {
        return "Reservas Instantaneas";
    }
}
