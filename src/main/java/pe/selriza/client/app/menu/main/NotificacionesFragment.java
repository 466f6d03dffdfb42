/*
 * Lists the notifications kept in the session store instead of fetching them from the server.
 * cargarDatos parses the stored strings into mNotificaciones. mostrarComponentes then fills the
 * adapter created in onActivityCreated or switches to the empty state, so both of those must run
 * before it.
 */
package pe.selriza.client.app.menu.main;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import pe.selriza.R;
import pe.selriza.client.app.widget.adapter.NotificacionAdapter;
import pe.selriza.client.os.MesaProgressFragment;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.GatewayException;
import pe.selriza.server.model.Notificacion;

public class NotificacionesFragment extends MesaProgressFragment {

    private ArrayList<Notificacion> mNotificaciones;
    private NotificacionAdapter mAdapter;

    public static NotificacionesFragment newInstance() {
        return new NotificacionesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_menu_notificaciones, container, false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the text and image that the parent's empty state shows when setContentEmpty(true)
        // is called.
        setEmptyResources(R.string.empty_notificaciones, R.drawable.ivlogomesanewsize);
        mAdapter = new NotificacionAdapter(getActivity());
        ListView lvPd = (ListView) mContentView.findViewById(android.R.id.list);
        lvPd.setAdapter(mAdapter);
    }

    @Override
    public void cargarDatos() throws IOException, GatewayException {
        SessionStore sessionStore = SessionStore.getInstance(getActivity().getApplicationContext());
        String[] arreliga = sessionStore.getNotifications();
        mNotificaciones = new ArrayList<Notificacion>();
        for(int i = 0; i < arreliga.length; i++) {

            // The first null entry ends the read, so for {a, b, null, c} only a and b are parsed.
            if(arreliga[i] == null)
                break;
            else {
                try {
                    // Each entry is parsed by the Notificacion constructor. An entry that throws
                    // JSONException is logged and skipped, and the loop goes on with the rest.
                    mNotificaciones.add(new Notificacion(arreliga[i]));
                } catch (JSONException e) {
                    Log.e(NotificacionesFragment.this.getClass().getCanonicalName(), e.getMessage(), e);
                }
            }

        }


    }

    @Override
    public void mostrarComponentes(Message msg) {
        // msg is not inspected here, so the outcome depends only on the parsed list.
        if(mNotificaciones.size() == 0)
            setContentEmpty(true);
        else
            mAdapter.addAll(mNotificaciones);

        setHasOptionsMenu(true);
        setContentShown(true);
    }
}
