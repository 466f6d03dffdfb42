/*
 * Holds a party size and the amount to charge, both raw and formatted, parsed from JSON and passed
 * between Android components as a Parcel. The JSON constructor and the Parcel constructor fill the
 * same three strings, the latter in the order writeToParcel writes them.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaxMontoCobrar implements Parcelable {

    String pax;
    String montoCobrar;
    String montoCobrarFormato;

    /**
     * isNull is true both for an explicit null and for an absent key, so a missing value becomes
     * an empty string instead of throwing.
     */
    public PaxMontoCobrar(JSONObject json) throws JSONException {
        this.pax = json.isNull("Pax") ? "": json.getString("Pax");
        this.montoCobrar = json.isNull("MontoCobrar") ? "": json.getString("MontoCobrar");
        this.montoCobrarFormato = json.isNull("MontoCobrarFormato") ? "": json.getString("MontoCobrarFormato");
    }

    /**
     * Must read pax, montoCobrar and montoCobrarFormato in the same order writeToParcel writes
     * them.
     */
    protected PaxMontoCobrar(Parcel in) {
        this.pax = in.readString();
        this.montoCobrar = in.readString();
        this.montoCobrarFormato = in.readString();
    }

    public static final Creator<PaxMontoCobrar> CREATOR = new Creator<PaxMontoCobrar>() {
        @Override
        public PaxMontoCobrar createFromParcel(Parcel in) {
            return new PaxMontoCobrar(in);
        }

        @Override
        public PaxMontoCobrar[] newArray(int size) {
            return new PaxMontoCobrar[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pax);
        dest.writeString(this.montoCobrar);
        dest.writeString(this.montoCobrarFormato);
    }

    public String getPax() {
        return pax;
    }

    public void setPax(String pax) {
        this.pax = pax;
    }

    public String getMontoCobrar() {
        return montoCobrar;
    }

    public void setMontoCobrar(String montoCobrar) {
        this.montoCobrar = montoCobrar;
    }

    public String getMontoCobrarFormato() {
        return montoCobrarFormato;
    }

    public void setMontoCobrarFormato(String montoCobrarFormato) {
        this.montoCobrarFormato = montoCobrarFormato;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
