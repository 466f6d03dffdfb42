/*
 * Carries one pending reservation as eleven string fields, coordinates and party size included. An
 * instance can come from Gson using the SerializedName keys, from the field-by-field constructor,
 * or as a copy of a MSReservaPendiente database entity. It implements Parcelable so it can move
 * between Android components, for example inside an Intent. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel stores values by position
 * and not by name.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import pe.selriza.app.io.database.domain.pendiente.MSReservaPendiente;

public class ClsReservaPendiente implements Parcelable{
    @SerializedName("Fecha")
    String fecha;
    @SerializedName("Hora")
    String hora;
    @SerializedName("IdLocal")
    String idLocal;
    @SerializedName("Latitud")
    String latitud;
    @SerializedName("Longitud")
    String longitud;
    @SerializedName("Logo")
    String logo;
    @SerializedName("Personas")
    String personas;
    @SerializedName("ReservaId")
    String reservaId;
    @SerializedName("Restaurante")
    String restaurante;
    @SerializedName("UsuarioId")
    String usuarioId;
    @SerializedName("NombreUsuarioReserva")
    String nombreUsuarioReserva;


    /**
     * Leaves every field null until the setters or Gson fill it.
     */
    public ClsReservaPendiente(){

    }

    /**
     * Every parameter is a String, so swapping two arguments, such as latitud and longitud, still
     * compiles but silently stores the values in the wrong fields.
     */
    public ClsReservaPendiente(String fecha, String hora, String idLocal, String latitud, String longitud,
                               String logo, String personas, String reservaId, String restaurante,
                               String usuarioId,String nombreUsuarioReserva) {
        this.fecha = fecha;
        this.hora = hora;
        this.idLocal = idLocal;
        this.latitud = latitud;
        this.longitud = longitud;
        this.logo = logo;
        this.personas = personas;
        this.reservaId = reservaId;
        this.restaurante = restaurante;
        this.usuarioId = usuarioId;
        this.nombreUsuarioReserva = nombreUsuarioReserva;
    }

    /**
     * Reads the entity's fields directly, so a null argument throws NullPointerException; strings
     * are immutable, so later changes to the entity's fields do not reach this copy.
     */
    public ClsReservaPendiente(MSReservaPendiente msReservaPendiente){
        this.fecha = msReservaPendiente.fecha;
        this.hora = msReservaPendiente.hora;
        this.idLocal = msReservaPendiente.idLocal;
        this.latitud = msReservaPendiente.latitud;
        this.longitud = msReservaPendiente.longitud;
        this.logo = msReservaPendiente.logo;
        this.personas = msReservaPendiente.personas;
        this.reservaId = msReservaPendiente.reservaId;
        this.restaurante = msReservaPendiente.restaurante;
        this.usuarioId = msReservaPendiente.usuarioId;
        this.nombreUsuarioReserva = msReservaPendiente.nombreUsuarioReserva;
    }


    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getIdLocal() {
        return idLocal;
    }

    public void setIdLocal(String idLocal) {
        this.idLocal = idLocal;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPersonas() {
        return personas;
    }

    public void setPersonas(String personas) {
        this.personas = personas;
    }

    public String getReservaId() {
        return reservaId;
    }

    public void setReservaId(String reservaId) {
        this.reservaId = reservaId;
    }

    public String getRestaurante() {
        return restaurante;
    }

    public void setRestaurante(String restaurante) {
        this.restaurante = restaurante;
    }

    public String getUsuarioId() {
        return usuarioId;
    }

    public void setUsuarioId(String usuarioId) {
        this.usuarioId = usuarioId;
    }

    public String getNombreUsuarioReserva() {
        return nombreUsuarioReserva;
    }

    public void setNombreUsuarioReserva(String nombreUsuarioReserva) {
        this.nombreUsuarioReserva = nombreUsuarioReserva;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of these eleven writes is the layout the Parcel constructor reads back. A new
        // field has to be added at the same position in both places. writeString accepts null, and
        // readString returns null for it.
        parcel.writeString(fecha);
        parcel.writeString(hora);
        parcel.writeString(idLocal);
        parcel.writeString(latitud);
        parcel.writeString(longitud);
        parcel.writeString(logo);
        parcel.writeString(personas);
        parcel.writeString(reservaId);
        parcel.writeString(restaurante);
        parcel.writeString(usuarioId);
        parcel.writeString(nombreUsuarioReserva);
    }

    /**
     * Reads in exactly the order writeToParcel writes; reading one value out of place shifts every
     * later value into the wrong field.
     */
    protected ClsReservaPendiente(Parcel in) {
        fecha = in.readString();
        hora = in.readString();
        idLocal = in.readString();
        latitud = in.readString();
        longitud = in.readString();
        logo = in.readString();
        personas = in.readString();
        reservaId = in.readString();
        restaurante = in.readString();
        usuarioId = in.readString();
        nombreUsuarioReserva = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel;
     * newArray lets it allocate typed arrays when whole arrays are unparcelled.
     */
    public static final Creator<ClsReservaPendiente> CREATOR = new Creator<ClsReservaPendiente>() {
        @Override
        public ClsReservaPendiente createFromParcel(Parcel in) {
            return new ClsReservaPendiente(in);
        }

        @Override
        public ClsReservaPendiente[] newArray(int size) {
            return new ClsReservaPendiente[size];
        }
    };
}
