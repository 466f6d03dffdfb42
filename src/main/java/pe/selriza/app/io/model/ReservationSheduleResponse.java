/*
 * Parses a reservation schedule response into counts, a list of EspacioReserva slots, a list of
 * Comensal entries and a set of display and reservation strings, and passes part of it across
 * Android components as a Parcelable. The one-argument constructor reads a flat format and fills
 * the lists and strings only when Disponibilidad is 1 or 2. The two-argument constructor reads a
 * format with a nested DatosReserva object, sets availability to 1, and also fills the reserva*
 * fields, splitting the stored phone into prefix and number. Only five fields take part in
 * parceling; the rest exist only on instances built from JSON.
 */
package pe.selriza.app.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.server.model.Comensal;
import pe.selriza.server.model.EspacioReserva;

public class ReservationSheduleResponse implements Parcelable {

    /**
     * Taken from Disponibilidad in the one-argument constructor, where it decides whether anything
     * beyond maximumPeople is parsed; always 1 in the two-argument constructor.
     */
    int availability;
    int maximumPeople;
    ArrayList<EspacioReserva> espacioReservas;
    ArrayList<Comensal> comensales;
    String message;

    /**
     * Strings below become "" when their JSON value is null or missing, but stay null when the
     * chosen constructor does not set them; the reserva* fields are set only by the two-argument
     * constructor.
     */
    private String messageGuarante;
    private String prefixPhone;
    private String currency;

    private String libroReservasPorZona;
    private String reservaLocalId;
    private String reservaNombreUsuarioReserva;
    private String reservaEmailUsuarioReserva;
    private String reservaCantidadPersonas;
    private String reservaEspacioReservasId;
    private String reservaPrefixUsuarioReserva;
    private String reservaCelularUsuarioReserva;
    private String reservaAmbienteId;
    private String reservaAmbienteNombre;
    private String reservaComentario;
    private String reservaTipo;
    private String reservaHorario;
    private String reservaNombre;
    private String reservaReservaOtraPersonaId;
    private String reservaPermitirEdicion;
    private String reservaMensajeEdicion;

    /**
     * Disponibilidad and MaximoPersonas are mandatory, since getInt throws JSONException when a
     * key is absent or not numeric. For any other availability value, such as 0 or 3, the method
     * returns with espacioReservas, comensales and every string still null.
     */
    public ReservationSheduleResponse(JSONObject jsonObject) throws JSONException {
        availability = jsonObject.getInt("Disponibilidad");
        maximumPeople = jsonObject.getInt("MaximoPersonas");
        if (availability == 1 || availability == 2){

            espacioReservas = new ArrayList<EspacioReserva>();
            // Programacion is required inside this branch; a missing key throws even when
            // availability is 1 or 2.
            JSONArray espacioReservasArray = jsonObject.getJSONArray("Programacion");
            for (int i=0; i<espacioReservasArray.length(); i++) {
                EspacioReserva espacioReserva = new EspacioReserva(espacioReservasArray.getJSONObject(i));
                espacioReservas.add(espacioReserva);
            }

            comensales = new ArrayList<Comensal>();
            // isNull is true for both a JSON null and an absent key, so a missing Comensales
            // leaves an empty list rather than null.
            if(!jsonObject.isNull("Comensales")){
                JSONArray comensalesArray = jsonObject.getJSONArray("Comensales");
                for (int i=0; i<comensalesArray.length(); i++) {
                    Comensal comensal = new Comensal(comensalesArray.getJSONObject(i));
                    comensales.add(comensal);
                }
            }

            // Each optional string turns both null and missing into "": for example, a response
            // without LocalMoneda gives currency equal to "".
            message = jsonObject.isNull("Mensaje")?"":jsonObject.getString("Mensaje");
            messageGuarante = jsonObject.isNull("DescripcionGarantia")?"":jsonObject.getString("DescripcionGarantia");
            prefixPhone = jsonObject.isNull("LocalPrefijoTelefono")?"":jsonObject.getString("LocalPrefijoTelefono");
            currency = jsonObject.isNull("LocalMoneda")?"":jsonObject.getString("LocalMoneda");
            // Same null-to-empty rule, written with the condition inverted.
            libroReservasPorZona = !jsonObject.isNull("LibroReservasPorZona")?jsonObject.getString("LibroReservasPorZona"):"";

        }
    }

    /**
     * Reads the nested format. MaximoCantidadPersonas, HorarioProgramacion and DatosReserva are
     * required and throw JSONException when absent, while every other key falls back to "" or an
     * empty list. availability is set to 1 without reading any availability key, so the lists and
     * strings are always populated. Slots are built with the EspacioReserva constructor that takes
     * a JSONObject and the boolean true.
     */
    public ReservationSheduleResponse(JSONObject data, boolean exchange) throws JSONException {
        availability = 1;
        maximumPeople = data.getInt("MaximoCantidadPersonas");
        espacioReservas = new ArrayList<>();
        JSONArray espacioReservasArray = data.getJSONArray("HorarioProgramacion");
        for (int i = 0; i < espacioReservasArray.length(); i++) {
            EspacioReserva espacioReserva = new EspacioReserva(espacioReservasArray.getJSONObject(i), true);
            espacioReservas.add(espacioReserva);
        }

        comensales = new ArrayList<>();
        if (!data.isNull("Comensales")) {
            JSONArray comensalesArray = data.getJSONArray("Comensales");
            for (int i = 0; i < comensalesArray.length(); i++) {
                Comensal comensal = new Comensal(comensalesArray.getJSONObject(i));
                comensales.add(comensal);
            }
        }

        // Mensaje comes from the top level, but guarantee text, phone prefix, currency and
        // LibroReservasPorZona come from DatosReserva, whereas the one-argument constructor reads
        // them all at the top level.
        message = data.isNull("Mensaje") ? "" : data.getString("Mensaje");

        // getJSONObject throws when DatosReserva is absent or null, aborting the whole
        // construction.
        JSONObject datosReserva = data.getJSONObject("DatosReserva");
        reservaLocalId = datosReserva.isNull("LocalId") ? "" : datosReserva.getString("LocalId");
        messageGuarante = datosReserva.isNull("DescripcionGarantia") ? "" : datosReserva.getString("DescripcionGarantia");
        prefixPhone = datosReserva.isNull("LocalPrefijoTelefono") ? "" : datosReserva.getString("LocalPrefijoTelefono");
        currency = datosReserva.isNull("LocalMoneda") ? "" : datosReserva.getString("LocalMoneda");
        libroReservasPorZona = datosReserva.isNull("LibroReservasPorZona") ? "" : datosReserva.getString("LibroReservasPorZona");
        reservaNombreUsuarioReserva = datosReserva.isNull("NombreUsuarioReserva") ? "" : datosReserva.getString("NombreUsuarioReserva");
        reservaEmailUsuarioReserva = datosReserva.isNull("EmailUsuarioReserva") ? "" : datosReserva.getString("EmailUsuarioReserva");
        reservaCantidadPersonas = datosReserva.isNull("CantidadPersonas") ? "" : datosReserva.getString("CantidadPersonas");
        reservaEspacioReservasId = datosReserva.isNull("EspacioReservasId") ? "" : datosReserva.getString("EspacioReservasId");

        // A null or missing CelularUsuarioReserva becomes "", which split turns into a single
        // empty element, so prefix and number both end up "".
        String celularCompleto = datosReserva.isNull("CelularUsuarioReserva") ? "" : datosReserva.getString("CelularUsuarioReserva");
        // Splits on single spaces. "+51 123456" gives prefix "+51" and number "123456", and
        // "123456" gives prefix "" with the number unchanged. "+51 123 456" keeps only "123"
        // because tokens after the second are dropped, and two spaces in a row leave an empty
        // number.
        String[] celularPartido = celularCompleto.split(" ");

        if (celularPartido.length > 1) {
            // Hay un prefijo antes del número de celular
            reservaPrefixUsuarioReserva = celularPartido[0];
            reservaCelularUsuarioReserva = celularPartido[1];
        } else {
            // No hay prefijo, solo el número de celular
            reservaPrefixUsuarioReserva = "";
            reservaCelularUsuarioReserva = celularPartido[0];
        }

        // The remaining DatosReserva values are copied with the same null-to-empty rule; getString
        // turns numeric or boolean values into their text form, so ids and flags arrive as
        // strings.
        reservaAmbienteId = datosReserva.isNull("AmbienteId") ? "" : datosReserva.getString("AmbienteId");
        reservaAmbienteNombre = datosReserva.isNull("AmbienteNombre") ? "" : datosReserva.getString("AmbienteNombre");
        reservaComentario = datosReserva.isNull("Comentario") ? "" : datosReserva.getString("Comentario");
        reservaTipo = datosReserva.isNull("Tipo") ? "" : datosReserva.getString("Tipo");
        reservaHorario = datosReserva.isNull("Horario") ? "" : datosReserva.getString("Horario");
        reservaNombre = datosReserva.isNull("Nombre") ? "" : datosReserva.getString("Nombre");
        reservaReservaOtraPersonaId = datosReserva.isNull("ReservaOtraPersonaId") ? "" : datosReserva.getString("ReservaOtraPersonaId");
        reservaPermitirEdicion = datosReserva.isNull("PermitirEdicion") ? "" : datosReserva.getString("PermitirEdicion");
        reservaMensajeEdicion = datosReserva.isNull("MensajeEdicion") ? "" : datosReserva.getString("MensajeEdicion");
    }


    /**
     * Restores only availability, maximumPeople, the two lists and message, in the order
     * writeToParcel writes them; guarantee text, phone prefix, currency, LibroReservasPorZona and
     * all reserva* fields are null on an instance rebuilt from a Parcel.
     */
    protected ReservationSheduleResponse(Parcel in) {
        availability = in.readInt();
        maximumPeople = in.readInt();
        espacioReservas = in.createTypedArrayList(EspacioReserva.CREATOR);
        comensales = in.createTypedArrayList(Comensal.CREATOR);
        message = in.readString();
    }

    /**
     * Required by Parcelable: Android uses it to rebuild instances through the protected Parcel
     * constructor and to allocate typed arrays.
     */
    public static final Creator<ReservationSheduleResponse> CREATOR = new Creator<ReservationSheduleResponse>() {
        @Override
        public ReservationSheduleResponse createFromParcel(Parcel in) {
            return new ReservationSheduleResponse(in);
        }

        @Override
        public ReservationSheduleResponse[] newArray(int size) {
            return new ReservationSheduleResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the Parcel constructor; a new parceled field has to be written and
        // read at the same position on both sides.
        parcel.writeInt(availability);
        parcel.writeInt(maximumPeople);
        // writeTypedList writes -1 for a null list, as left by the one-argument constructor when
        // availability was not 1 or 2, and createTypedArrayList reads that back as null.
        parcel.writeTypedList(espacioReservas);
        parcel.writeTypedList(comensales);
        parcel.writeString(message);
    }

    public int getAvailability() {
        return availability;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public int getMaximumPeople() {
        return maximumPeople;
    }

    public void setMaximumPeople(int maximumPeople) {
        this.maximumPeople = maximumPeople;
    }

    /**
     * Returns the live list, or null when the one-argument constructor saw an availability other
     * than 1 or 2.
     */
    public ArrayList<EspacioReserva> getEspacioReservas() {
        return espacioReservas;
    }

    public void setEspacioReservas(ArrayList<EspacioReserva> espacioReservas) {
        this.espacioReservas = espacioReservas;
    }

    public ArrayList<Comensal> getComensales() {
        return comensales;
    }

    public void setComensales(ArrayList<Comensal> comensales) {
        this.comensales = comensales;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageGuarante() {
        return messageGuarante;
    }

    public void setMessageGuarante(String messageGuarante) {
        this.messageGuarante = messageGuarante;
    }

    public String getPrefixPhone() {
        return prefixPhone;
    }

    public void setPrefixPhone(String prefixPhone) {
        this.prefixPhone = prefixPhone;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * reserva* getters return null unless the instance came from the two-argument constructor.
     */
    public String getReservaLocalId() {
        return reservaLocalId;
    }

    public void setReservaLocalId(String reservaLocalId) {
        this.reservaLocalId = reservaLocalId;
    }

    public String getReservaNombreUsuarioReserva() {
        return reservaNombreUsuarioReserva;
    }

    public void setReservaNombreUsuarioReserva(String reservaNombreUsuarioReserva) {
        this.reservaNombreUsuarioReserva = reservaNombreUsuarioReserva;
    }

    public String getReservaEmailUsuarioReserva() {
        return reservaEmailUsuarioReserva;
    }

    public void setReservaEmailUsuarioReserva(String reservaEmailUsuarioReserva) {
        this.reservaEmailUsuarioReserva = reservaEmailUsuarioReserva;
    }

    public String getReservaCantidadPersonas() {
        return reservaCantidadPersonas;
    }

    public void setReservaCantidadPersonas(String reservaCantidadPersonas) {
        this.reservaCantidadPersonas = reservaCantidadPersonas;
    }

    public String getReservaEspacioReservasId() {
        return reservaEspacioReservasId;
    }

    public void setReservaEspacioReservasId(String reservaEspacioReservasId) {
        this.reservaEspacioReservasId = reservaEspacioReservasId;
    }

    /**
     * Holds the second space-separated token of CelularUsuarioReserva, or the whole value when it
     * contains no space.
     */
    public String getReservaCelularUsuarioReserva() {
        return reservaCelularUsuarioReserva;
    }

    public void setReservaCelularUsuarioReserva(String reservaCelularUsuarioReserva) {
        this.reservaCelularUsuarioReserva = reservaCelularUsuarioReserva;
    }

    /**
     * Holds the first token when CelularUsuarioReserva contains a space, otherwise "".
     */
    public String getReservaPrefixUsuarioReserva() {
        return reservaPrefixUsuarioReserva;
    }

    public void setReservaPrefixUsuarioReserva(String reservaPrefixUsuarioReserva) {
        this.reservaPrefixUsuarioReserva = reservaPrefixUsuarioReserva;
    }

    public String getReservaComentario() {
        return reservaComentario;
    }

    public void setReservaComentario(String reservaComentario) {
        this.reservaComentario = reservaComentario;
    }

    public String getReservaTipo() {
        return reservaTipo;
    }

    public void setReservaTipo(String reservaTipo) {
        this.reservaTipo = reservaTipo;
    }

    public String getReservaHorario() {
        return reservaHorario;
    }

    public void setReservaHorario(String reservaHorario) {
        this.reservaHorario = reservaHorario;
    }

    public String getReservaNombre() {
        return reservaNombre;
    }

    public void setReservaNombre(String reservaNombre) {
        this.reservaNombre = reservaNombre;
    }

    public String getReservaReservaOtraPersonaId() {
        return reservaReservaOtraPersonaId;
    }

    public void setReservaReservaOtraPersonaId(String reservaReservaOtraPersonaId) {
        this.reservaReservaOtraPersonaId = reservaReservaOtraPersonaId;
    }

    public String getReservaPermitirEdicion() {
        return reservaPermitirEdicion;
    }

    public void setReservaPermitirEdicion(String reservaPermitirEdicion) {
        this.reservaPermitirEdicion = reservaPermitirEdicion;
    }

    public String getReservaMensajeEdicion() {
        return reservaMensajeEdicion;
    }

    public void setReservaMensajeEdicion(String reservaMensajeEdicion) {
        this.reservaMensajeEdicion = reservaMensajeEdicion;
    }

    public String getReservaAmbienteId() {
        return reservaAmbienteId;
    }

    public void setReservaAmbienteId(String reservaAmbienteId) {
        this.reservaAmbienteId = reservaAmbienteId;
    }

    public String getReservaAmbienteNombre() {
        return reservaAmbienteNombre;
    }

    public void setReservaAmbienteNombre(String reservaAmbienteNombre) {
        this.reservaAmbienteNombre = reservaAmbienteNombre;
    }
    /**
     * "" when LibroReservasPorZona is null or missing; null after parceling or when the
     * one-argument constructor skipped parsing.
     */
    public String getLibroReservasPorZona() {
        return libroReservasPorZona;
    }

    public void setLibroReservasPorZona(String libroReservasPorZona) {
        this.libroReservasPorZona = libroReservasPorZona;
    }
}
