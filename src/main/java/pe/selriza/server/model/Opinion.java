/*
 * Holds one user opinion with its author's name, like counts and avatar. It is built either from a
 * server JSON object or rebuilt from an Android Parcel. The JSON constructor reads capitalised
 * keys. writeToParcel and CREATOR write and read the same nine values in one fixed order, and
 * createFromParcel hands them to the field-by-field constructor.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Opinion implements Parcelable{

    /**
     * The only numeric field; every other value, including the like counts and the ownership flag,
     * is kept as text.
     */
    private int id;
    private String opinion;
    private String fechaRegistro;
    private String nombreUsuario;
    private String apellidoUsuario;
    private String totalMeGusta;
    private String meGusta;
    private String owned;
    private String avatar;

    public Opinion(int id, String opinion, String fechaRegistro, String nombreUsuario, String apellidoUsuario, String totalMeGusta, String meGusta, String owned, String avatar) {
        this.id = id;
        this.opinion = opinion;
        this.fechaRegistro = fechaRegistro;
        this.nombreUsuario = nombreUsuario;
        this.apellidoUsuario = apellidoUsuario;
        this.totalMeGusta = totalMeGusta;
        this.meGusta = meGusta;
        this.owned = owned;
        this.avatar = avatar;
    }

    /**
     * Every key except "Avatar" is required. If one is missing, getInt or getString throws
     * JSONException and no object is built.
     */
    public Opinion(JSONObject json) throws JSONException {
        id = json.getInt("Id");
        opinion = json.getString("Opinion");
        fechaRegistro = json.getString("FechaRegistro");
        nombreUsuario = json.getString("NombreUsuario");
        apellidoUsuario = json.getString("ApellidoUsuario");
        totalMeGusta = json.getString("TotalMeGusta");
        meGusta = json.getString("MeGusta");
        owned = json.getString("Owned");
        // A JSON null or a missing "Avatar" becomes the empty string, so opinions parsed from JSON
        // never hold a null avatar. Objects made with the other constructor can still carry null.
        avatar = json.isNull("Avatar") ? "" : json.getString("Avatar");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getFechaRegistro() {
        return fechaRegistro;
    }

    public void setFechaRegistro(String fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }

    public String getApellidoUsuario() {
        return apellidoUsuario;
    }

    public void setApellidoUsuario(String apellidoUsuario) {
        this.apellidoUsuario = apellidoUsuario;
    }

    public String getTotalMeGusta() {
        return totalMeGusta;
    }

    public void setTotalMeGusta(String totalMeGusta) {
        this.totalMeGusta = totalMeGusta;
    }

    public String getMeGusta() {
        return meGusta;
    }

    public void setMeGusta(String meGusta) {
        this.meGusta = meGusta;
    }

    public String getOwned() {
        return owned;
    }

    public void setOwned(String owned) {
        this.owned = owned;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Writes the id first, then the eight strings in declaration order. createFromParcel must read
     * them back in exactly this order, because a Parcel has no field names and a swap would
     * silently move values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.opinion);
        dest.writeString(this.fechaRegistro);
        dest.writeString(this.nombreUsuario);
        dest.writeString(this.apellidoUsuario);
        dest.writeString(this.totalMeGusta);
        dest.writeString(this.meGusta);
        dest.writeString(this.owned);
        dest.writeString(this.avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances, and arrays of them,
     * when unparcelling.
     */
    public static final Parcelable.Creator<Opinion> CREATOR = new Parcelable.Creator<Opinion>() {
        @Override
        public Opinion createFromParcel(Parcel source) {
            // Reading the int before any string mirrors writeToParcel; reading a string first
            // would consume the wrong bytes.
            int id = source.readInt();
            String opinion = source.readString();
            String fechaRegistro = source.readString();
            String nombreUsuario = source.readString();
            String apellidoUsuario = source.readString();
            String totalMeGusta = source.readString();
            String megusta = source.readString();
            String owned = source.readString();
            String avatar = source.readString();
            return new Opinion(id, opinion, fechaRegistro, nombreUsuario, apellidoUsuario, totalMeGusta, megusta, owned, avatar);
        }

        @Override
        public Opinion[] newArray(int size) {
            return new Opinion[size];
        }
    };
}
