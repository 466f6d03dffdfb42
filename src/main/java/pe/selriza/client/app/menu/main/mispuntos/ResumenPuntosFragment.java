/*
 * Shows a points summary from a DataMisPuntos object or, when that is absent, from a bare message
 * string, both set through setObjects before onActivityCreated binds the text views. With data,
 * every counter, both balances and a country-specific message are filled. Otherwise only the
 * message, when present, and a total of "00" are written.
 */
package pe.selriza.client.app.menu.main.mispuntos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.model.group.DataMisPuntos;

public class ResumenPuntosFragment extends Fragment {

    private DataMisPuntos mObjects;
    private String mMensaje;
    TextView textPromociones;
    TextView textGanados;
    TextView textCanjeados;
    TextView textInasistencias;
    TextView textRecomendaciones;
    TextView textSaldoFinal;
    TextView textMessage;
    TextView textTotal;
    TextView textExpirados;

    public static ResumenPuntosFragment newInstance() {
        return new ResumenPuntosFragment();
    }

    /**
     * Neither overload touches the views, so data set after onActivityCreated is not displayed.
     */
    public void setObjects(DataMisPuntos object){
        this.mObjects = object;
    }

    public void setObjects(String mensaje){
        this.mMensaje = mensaje;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_mis_puntos_resumen, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        textPromociones = (TextView)getView().findViewById(R.id.text_promociones);
        textCanjeados = (TextView)getView().findViewById(R.id.text_canjeados);
        textGanados = (TextView)getView().findViewById(R.id.text_ganados);
        textInasistencias = (TextView)getView().findViewById(R.id.text_inasistencia);
        textRecomendaciones = (TextView)getView().findViewById(R.id.text_recomendaciones);
        textSaldoFinal = (TextView)getView().findViewById(R.id.text_saldo);
        textTotal = (TextView)getView().findViewById(R.id.text_total);
        textExpirados = (TextView)getView().findViewById(R.id.text_expirado);
        textMessage = (TextView)getView().findViewById(R.id.text_message);

        super.onActivityCreated(savedInstanceState);
        if (mObjects != null) {
            // The "" + prefix turns each getter's value into text by string concatenation before
            // setText.
            textPromociones.setText("" + mObjects.getpPromociones());
            textGanados.setText("" + mObjects.getpGanados());
            textCanjeados.setText("" + mObjects.getpCanjeados());
            textRecomendaciones.setText("" + mObjects.getpRecomendacion());
            textInasistencias.setText("" + mObjects.getpNoShow());
            textExpirados.setText("" + mObjects.getpExpirados());
            // The header shows the partial balance followed by a label, so 120 becomes "120 " plus
            // the puntos_cabecera string. The same partial balance is shown again as the final
            // balance.
            textTotal.setText(mObjects.getSaldoParcial() + " " + getResources().getString(R.string.puntos_cabecera));
            textSaldoFinal.setText("" + mObjects.getSaldoParcial());
            // An exact, case-sensitive match on the country abbreviation "PE" selects the Peru
            // message resource, and any other code uses the generic one. Both are formatted with
            // the server's message.
            if (SessionStore.getInstance(MesaApp.getInstance()).getCountry().getAbreviacion().compareTo("PE") == 0) {
                textMessage.setText(getString(R.string.point_message_variable_peru, mObjects.getMensaje()));
            } else {
                textMessage.setText(getString(R.string.point_message_variable, mObjects.getMensaje()));
            }
        }
        else{
            // Without data the counters keep their layout text, and only the message and the total
            // change.
            if (mMensaje != null) {
                if (SessionStore.getInstance(MesaApp.getInstance()).getCountry().getAbreviacion().compareTo("PE") == 0) {
                    textMessage.setText(getString(R.string.point_message_variable_peru, mMensaje));
                } else {
                    textMessage.setText(getString(R.string.point_message_variable, mMensaje));
                }
            }
            textTotal.setText("00" +  " " + getResources().getString(R.string.puntos_cabecera));
        }
    }
}
