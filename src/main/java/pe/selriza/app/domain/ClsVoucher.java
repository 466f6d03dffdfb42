/*
 * A mutable holder for the three receipt strings, filled through setters. It can be parcelled by
 * writing and reading dni, ruc and name in that order.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The receipt asked for when closing a bill: a DNI for a boleta, or a RUC and business name for a
 * factura.
 */
public class ClsVoucher implements Parcelable {

    String dni;
    String ruc;
    String name;

    /**
     * Starts with every field null; the setters fill in only what the chosen receipt type needs.
     */
    public ClsVoucher() {
    }

    /**
     * The order must match writeToParcel: dni, ruc, name.
     */
    protected ClsVoucher(Parcel in) {
        dni = in.readString();
        ruc = in.readString();
        name = in.readString();
    }

    public static final Creator<ClsVoucher> CREATOR = new Creator<ClsVoucher>() {
        @Override
        public ClsVoucher createFromParcel(Parcel in) {
            return new ClsVoucher(in);
        }

        @Override
        public ClsVoucher[] newArray(int size) {
            return new ClsVoucher[size];
        }
    };

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getRuc() {
        return ruc;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dni);
        dest.writeString(ruc);
        dest.writeString(name);
    }
}
