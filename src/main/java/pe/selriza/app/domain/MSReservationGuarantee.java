/*
 * Carries the guarantee shown for a reservation schedule: a title, a text, a detail and the
 * numeric schedule id. It is filled field by field, from a JSON object whose keys start with
 * capitals, or from a Parcel. writeToParcel and the Parcel constructor move the fields in the same
 * order: detail, id, text, title.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MSReservationGuarantee  implements Parcelable {

    String detalleGarantia;
    int programacionReservasId;
    String textoGarantia;
    String tituloGarantia;

    public MSReservationGuarantee(String detalleGarantia, int programacionReservasId, String textoGarantia, String tituloGarantia) {
        this.detalleGarantia = detalleGarantia;
        this.programacionReservasId = programacionReservasId;
        this.textoGarantia = textoGarantia;
        this.tituloGarantia = tituloGarantia;
    }

    /**
     * A missing or null key does not throw. Text fields fall back to "" and ProgramacionReservasId
     * falls back to 0, so an absent id cannot be told apart from an explicit id of 0. Present
     * values of other types are coerced, so a numeric TextoGarantia of 5 becomes "5".
     */
    public MSReservationGuarantee(JSONObject jsonObject) throws JSONException{
        this.detalleGarantia = jsonObject.isNull("DetalleGarantia")? "": jsonObject.getString("DetalleGarantia");
        this.programacionReservasId = jsonObject.isNull("ProgramacionReservasId")? 0: jsonObject.getInt("ProgramacionReservasId");
        this.textoGarantia = jsonObject.isNull("TextoGarantia")? "": jsonObject.getString("TextoGarantia");
        this.tituloGarantia = jsonObject.isNull("TituloGarantia")? "": jsonObject.getString("TituloGarantia");
    }

    /**
     * The int is read second, between two strings, matching writeToParcel; reading it at any other
     * position would misalign every later value.
     */
    protected MSReservationGuarantee(Parcel in) {
        detalleGarantia = in.readString();
        programacionReservasId = in.readInt();
        textoGarantia = in.readString();
        tituloGarantia = in.readString();
    }

    public static final Creator<MSReservationGuarantee> CREATOR = new Creator<MSReservationGuarantee>() {
        @Override
        public MSReservationGuarantee createFromParcel(Parcel in) {
            return new MSReservationGuarantee(in);
        }

        @Override
        public MSReservationGuarantee[] newArray(int size) {
            return new MSReservationGuarantee[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detalleGarantia);
        dest.writeInt(programacionReservasId);
        dest.writeString(textoGarantia);
        dest.writeString(tituloGarantia);
    }

    public String getDetalleGarantia() {
        return detalleGarantia;
    }

    public void setDetalleGarantia(String detalleGarantia) {
        this.detalleGarantia = detalleGarantia;
    }

    public int getProgramacionReservasId() {
        return programacionReservasId;
    }

    public void setProgramacionReservasId(int programacionReservasId) {
        this.programacionReservasId = programacionReservasId;
    }

    public String getTextoGarantia() {
        return textoGarantia;
    }

    public void setTextoGarantia(String textoGarantia) {
        this.textoGarantia = textoGarantia;
    }

    public String getTituloGarantia() {
        return tituloGarantia;
    }

    public void setTituloGarantia(String tituloGarantia) {
        this.tituloGarantia = tituloGarantia;
    }
}
