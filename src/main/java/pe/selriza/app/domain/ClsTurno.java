/*
 * Represents one named shift and its bookable time slots, built from a JSON object whose "turno"
 * key holds the name and whose "horarios" array holds the slots. Each slot becomes an
 * EspacioReserva with "0" and 0 as its first and third constructor arguments, the slot's hour and
 * date, and its formatted hour. For Parcelable, the name is written first and then the slots as a
 * list, and CREATOR reads them back in that order and rebuilds the array.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.server.model.EspacioReserva;

public class ClsTurno implements Parcelable {

    EspacioReserva[] espacioReservas;
    String nombre;

    public ClsTurno(JSONObject jsonObject) throws JSONException {
        nombre = jsonObject.getString("turno");
        JSONArray jsonArray = jsonObject.getJSONArray("horarios");
        // The array is sized to the JSON array so both use the same index, and an empty "horarios"
        // gives a zero-length array. A missing key in any slot throws JSONException and aborts the
        // whole constructor.
        espacioReservas = new EspacioReserva[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject o = jsonArray.getJSONObject(i);
            EspacioReserva espacioReserva = new EspacioReserva("0",o.getString("hora_espacio"),0,o.getString("fecha_espacio"));
            espacioReserva.setHoraFormateada(o.getString("hora_formateada"));
            espacioReservas[i] = espacioReserva;
        }
    }

    public ClsTurno() {
    }

    public EspacioReserva[] getEspacioReservas() {
        return espacioReservas;
    }

    public void setEspacioReservas(EspacioReserva[] espacioReservas) {
        this.espacioReservas = espacioReservas;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nombre);
        // Arrays.asList throws NullPointerException on a null array, so an instance built with the
        // no-arg constructor needs setEspacioReservas before it is parcelled.
        List<EspacioReserva> espacioReservaHolder = new ArrayList<>(Arrays.asList(this.espacioReservas));
        dest.writeList(espacioReservaHolder);
    }

    public static final Parcelable.Creator<ClsTurno> CREATOR = new Parcelable.Creator<ClsTurno>() {
        @Override
        public ClsTurno createFromParcel(Parcel source) {
            String nombre = source.readString();
            List<EspacioReserva> objetosSchedule = new ArrayList<>();
            // readList needs the class loader of EspacioReserva to rebuild each element that
            // writeList wrote.
            source.readList(objetosSchedule, EspacioReserva.class.getClassLoader());
            // Because the target array is sized to the list, toArray fills and returns that same
            // array.
            EspacioReserva[] espacioReservas = objetosSchedule.toArray(
                    new EspacioReserva[objetosSchedule.size()]);
            ClsTurno turno = new ClsTurno();
            turno.setNombre(nombre);
            turno.setEspacioReservas(espacioReservas);
            return turno;
        }
        @Override
        public ClsTurno[] newArray(int size) {
            return new ClsTurno[size];
        }
    };
}
