/*
 * Diner record that can be built in three ways: from explicit values, from a JSON object or from a
 * Parcel. writeToParcel and the Parcel constructor move the seven fields in one fixed order, with
 * idComensal first as an int and then the six strings.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Comensal implements Parcelable {
    int idComensal;
    String nombre;
    String apellido;
    String empresa;
    String datos;
    String correo;
    String celular;

    /**
     * The read order must match writeToParcel exactly. Reading a field out of turn would shift
     * every later string into the wrong field.
     */
    protected Comensal(Parcel in) {
        this.idComensal = in.readInt();
        this.nombre = in.readString();
        this.apellido = in.readString();
        this.empresa = in.readString();
        this.datos = in.readString();
        this.correo = in.readString();
        this.celular = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.idComensal);
        parcel.writeString(this.nombre);
        parcel.writeString(this.apellido);
        parcel.writeString(this.empresa);
        parcel.writeString(this.datos);
        parcel.writeString(this.correo);
        parcel.writeString(this.celular);
    }

    public static final Creator<Comensal> CREATOR = new Creator<Comensal>() {
        @Override
        public Comensal createFromParcel(Parcel in) {
            return new Comensal(in);
        }

        @Override
        public Comensal[] newArray(int size) {
            return new Comensal[size];
        }
    };

    public int getIdComensal() {
        return idComensal;
    }

    public void setIdComensal(int idComensal) {
        this.idComensal = idComensal;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getDatos() {
        return datos;
    }

    public void setDatos(String datos) {
        this.datos = datos;
    }

    public Comensal(int idComensal, String nombre, String apellido, String empresa, String datos, String correo, String celular) {
        this.idComensal = idComensal;
        this.nombre = nombre;
        this.apellido = apellido;
        this.empresa = empresa;
        this.datos = datos;
        this.correo = correo;
        this.celular = celular;
    }

    public Comensal() {

    }

    /**
     * Reads the capitalized server keys ComensalId, Nombre, Apellido, Empresa and DatosComensal.
     * getInt and getString throw JSONException if any of them is missing.
     */
    public Comensal(JSONObject json) throws JSONException{
        idComensal = json.getInt("ComensalId");
        nombre = json.getString("Nombre");
        apellido = json.getString("Apellido");
        empresa = json.getString("Empresa");
        datos = json.getString("DatosComensal");
        // The JSON reply does not supply correo and celular, so they start as empty strings
        // instead of null.
        correo = "";
        celular = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns only datos, so any string conversion of a Comensal shows that field alone. It
     * returns null if datos was never set.
     */
    @Override
    public String toString(){
        return this.datos;
    }
}
