/*
 * Holds a saved card: its brand, number, holder names, hash, id and a default flag. loadJson fills
 * it from JSON and treats some keys as optional, the Parcelable methods copy the seven fields in
 * one fixed order, and getLastFourDigits takes the tail of the stored number.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase para manejar los datos de la tarjeta de un comensal en inforest
 */
public class ClsInforestTarjeta implements Parcelable {

    String tarjetaMarca;

    String tarjetaNumero;

    String tarjetaApellido;

    String tarjetaNombre;

    String tarjetaHash;

    String tarjetaId;

    /**
     * Stores the default flag as an int; loadJson sets it to 0 when the JSON value is null or
     * missing.
     */
    int porDefecto;

    public ClsInforestTarjeta() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, with the int last.
     */
    protected ClsInforestTarjeta(Parcel in) {
        tarjetaMarca = in.readString();
        tarjetaNumero = in.readString();
        tarjetaApellido = in.readString();
        tarjetaNombre = in.readString();
        tarjetaHash = in.readString();
        tarjetaId = in.readString();
        porDefecto = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tarjetaMarca);
        dest.writeString(this.tarjetaNumero);
        dest.writeString(this.tarjetaApellido);
        dest.writeString(this.tarjetaNombre);
        dest.writeString(this.tarjetaHash);
        dest.writeString(this.tarjetaId);
        dest.writeInt(this.porDefecto);
    }

    public static final Creator<ClsInforestTarjeta> CREATOR = new Creator<ClsInforestTarjeta>() {
        @Override
        public ClsInforestTarjeta createFromParcel(Parcel in) {
            return new ClsInforestTarjeta(in);
        }

        @Override
        public ClsInforestTarjeta[] newArray(int size) {
            return new ClsInforestTarjeta[size];
        }
    };

    /**
     * Number, brand, surname and hash are required and throw JSONException if absent. isNull is
     * true both for a JSON null and for a missing key, so the name becomes "", the id becomes "0"
     * and the default flag becomes 0 in those cases.
     */
    public void loadJson(JSONObject jsonObject) throws JSONException {
        this.tarjetaNumero = jsonObject.getString("TarjetaNumero");
        this.tarjetaMarca = jsonObject.getString("TarjetaMarca");
        this.tarjetaApellido = jsonObject.getString("TarjetaApellido");
        this.tarjetaNombre = jsonObject.isNull("TarjetaNombre") ? "" :jsonObject.getString("TarjetaNombre");
        this.tarjetaHash = jsonObject.getString("TarjetaHash");
        this.tarjetaId = jsonObject.isNull("Id") ? "0" : jsonObject.getString("Id");
        this.porDefecto = jsonObject.isNull("PorDefecto") ? 0 : jsonObject.getInt("PorDefecto");
    }

    public String getTarjetaMarca() {
        return tarjetaMarca;
    }

    public void setTarjetaMarca(String tarjetaMarca) {
        this.tarjetaMarca = tarjetaMarca;
    }

    public String getTarjetaNumero() {
        return tarjetaNumero;
    }

    public void setTarjetaNumero(String tarjetaNumero) {
        this.tarjetaNumero = tarjetaNumero;
    }

    public String getTarjetaHash() {
        return tarjetaHash;
    }

    public void setTarjetaHash(String tarjetaHash) {
        this.tarjetaHash = tarjetaHash;
    }

    public String getTarjetaId() {
        return tarjetaId;
    }

    public void setTarjetaId(String tarjetaId) {
        this.tarjetaId = tarjetaId;
    }

    public int getPorDefecto() {
        return porDefecto;
    }

    public void setPorDefecto(int porDefecto) {
        this.porDefecto = porDefecto;
    }

    /**
     * Returns the last four characters, so "XXXXXXXXXXXX1234" gives "1234". A number shorter than
     * four characters throws StringIndexOutOfBoundsException, and a null number throws
     * NullPointerException.
     */
    public String getLastFourDigits() {

        return  this.tarjetaNumero.substring(this.tarjetaNumero.length() - 4, this.tarjetaNumero.length());

    }
}
