/*
 * Runs a restaurant search screen: a hosted BusquedaFragment holds the criteria, and this activity
 * turns them into request bundles and runs them on background tasks. search() reads the fragment's
 * current item, date, hour, party size and keyword, records an analytics event and starts
 * BusquedaTask, which calls LocalGateway.buscarLocales and passes the resulting list back to the
 * fragment. getListProgram() asks MainGateway for the schedules of the selected item's local
 * through HorariosTask, then fills or resets the fragment's combos. Both tasks show a progress
 * dialog while running and report failures in an alert. Every method after onCreate reads
 * mFragment, so onCreate must have set it first.
 */
package pe.selriza.client.app.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.menu.main.BusquedaFragment;
import pe.selriza.client.app.widget.DatePickerFragment;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.os.MesaFragmentActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.LocalGateway;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.ItemBusqueda;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.group.DataHorario;

/**
 * Activity that owns the search fragment and the two network tasks it triggers.
 */
public class BusquedaActivity extends MesaFragmentActivity {

    /**
     * Set in onCreate, either to a new fragment or to the one restored by the fragment manager;
     * every handler below dereferences it.
     */
    private BusquedaFragment mFragment;
    boolean initialStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_busqueda);

        // Always true here, but it reaches only a newly created fragment; a restored fragment
        // returns early and never receives it.
        initialStep=true;

        if (findViewById(R.id.fragment_busqueda_container) != null) {
            // After a recreation the fragment manager has already re-attached the fragment, so it
            // is looked up instead of adding a second one into the same container.
            if (savedInstanceState != null) {
                mFragment = (BusquedaFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_busqueda_container);
                return;
            }

            mFragment = BusquedaFragment.newInstance();
            mFragment.setInitialStep(initialStep);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_busqueda_container, mFragment)
                    .commit();
        }
    }

    public void seleccionarFecha(View view) {
        DatePickerFragment dialog = new DatePickerFragment();
        // The picker is handed the fragment rather than the activity, so the fragment is the
        // object linked to the dialog.
        dialog.setParent(mFragment);
        dialog.show(getSupportFragmentManager(), "frag_date_picker");
    }

    public void search(View view) {
        Bundle params = new Bundle();
        params.putString("token", SessionStore.getInstance(getApplicationContext()).getToken());
        params.putString("idioma", Utils.getIdioma());
        params.putInt("id", mFragment.getCurrentItem().getId());
        params.putString("tipo", mFragment.getCurrentItem().getTipo());
        // The fragment's date is sent as a four-digit year, two-digit month and two-digit day
        // joined by hyphens.
        params.putString("fecha", DateFormat.format("yyyy-MM-dd", mFragment.getCurrentDate()).toString());
        params.putString("hora", mFragment.getHora());
        params.putInt("comensales", mFragment.getMaximo());
        params.putString("busqueda", mFragment.getPalabra());
        // the session token is left out of the log
        Bundle logParams = new Bundle(params);
        logParams.remove("token");
        Log.i("params","params = "+logParams.toString());
        // An item id of 0 is tracked under the fixed label "Solo fecha" instead of an item name.
        if(mFragment.getCurrentItem().getId()==0)
            MesaApp.firebaseTracking("Buscador", "Solo fecha", "Busca tu mesa");
        else
            MesaApp.firebaseTracking("Buscador", mFragment.getCurrentItem().getNombre(), "Busca tu mesa");
        cerrarTeclado();
        new BusquedaTask()
                .execute(params);
    }

    public void cerrarTeclado(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Loads the schedules for the selected item's local; an idLocal of 0 skips the network call
     * and just clears the combos.
     */
    public void getListProgram(){
        final ItemBusqueda item =  mFragment.getCurrentItem();
        if(item.getIdLocal()!= 0) {
            cerrarTeclado();
            Bundle params = new Bundle();
            params.putString("token", SessionStore.getInstance(getApplicationContext()).getToken());
            // The gateway receives the local id as a string, not an int.
            params.putString("idLocal", Integer.toString(item.getIdLocal()));
            params.putString("versionapp", "1.0.4");
            params.putString("fecha", DateFormat.format("yyyy-MM-dd", mFragment.getCurrentDate()).toString());
            new HorariosTask(item).execute(params);
        }else
            mFragment.resetCombos();
    }

    /**
     * Fetches schedules in the background and applies them to the fragment's combos on the UI
     * thread.
     */
    private class HorariosTask extends AsyncTask<Bundle, Void, String> {
        private MesaProgressDialog dialog;
        private DataHorario data;
        /**
         * The item captured when the request started; it is written back into the fragment after
         * the result, whether the call succeeded or failed.
         */
        private ItemBusqueda itemBusqueda;

        public HorariosTask(ItemBusqueda item){
            itemBusqueda = item;
            dialog = new MesaProgressDialog();
            dialog.setStringId(R.string.cargando);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show(getSupportFragmentManager(), "frag_busqueda");
        }

        @Override
        protected String doInBackground(Bundle... params) {
            // Null means success; any non-null string is the message onPostExecute shows in an
            // alert.
            String error = null;
            try {
                data = MainGateway.getHorariosPorLocal(params[0]);
            } catch (GatewayException e) {
                error = e.getMessage();
            } catch (IOException e) {
                // Network failures get a fixed localized message instead of the exception text.
                error = getString(R.string.no_network_connection_toast);
            }
            return error;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws if
            // the activity state was already saved.
            dialog.dismissAllowingStateLoss();
            if (s != null) {
                new AlertDialog.Builder(BusquedaActivity.this)
                        .setMessage(s)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            }
            // The combos are filled only when at least one reservation space came back; an empty
            // result, or a failure that left data null, resets them.
            if(data != null) {
                    if(data.getEspaciosReserva().length > 0)
                        mFragment.updateCombos(data);
                    else
                        mFragment.resetCombos();
            }else
                mFragment.resetCombos();
            mFragment.setmCurrentItem(itemBusqueda);
        }
    }

    /**
     * Runs the restaurant search and hands the result list to the fragment.
     */
    private class BusquedaTask extends AsyncTask<Bundle, Void, String> {
        private MesaProgressDialog dialog;
        private ArrayList<Local> locales;

        public BusquedaTask() {
            dialog = new MesaProgressDialog();
            dialog.setStringId(R.string.searching_restaurant);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show(getSupportFragmentManager(), "frag_busqueda");
        }

        @Override
        protected String doInBackground(Bundle... params) {
            String error = null;
            try {
                locales = LocalGateway.buscarLocales(params[0]);
            } catch (GatewayException e) {
                error = e.getMessage();
            } catch (IOException e) {
                error = getString(R.string.no_network_connection_toast);
            }
            return error;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
                if (s != null) {
                    new AlertDialog.Builder(BusquedaActivity.this)
                            .setMessage(s)
                            .setCancelable(false)
                            .setNeutralButton(R.string.aceptar, null)
                            .show();
                }
                // locales stays null when the gateway threw, so on error the fragment keeps its
                // previous list.
                if (locales != null && mFragment!=null)
                    mFragment.setLocales(locales);

            }
        }
    }
}
