/*
 * Models one reservation as a mutable Parcelable value object that can be filled in three ways:
 * from a server JSON object, from a Parcel, or field by field through setters. The JSON
 * constructor reads the top-level keys, then builds a BotonCompartir and a nested Discount from
 * the "BotonCompartir" and "Descuento" sub-objects, both of which must be present. writeToParcel
 * and CREATOR are a pair that must read and write in the same order. They carry only some of the
 * fields, so every other field comes back at its Java default after crossing a Parcel. Discount
 * follows the same pattern on its own, with a JSON constructor, a Parcel constructor and a
 * matching writeToParcel.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setters store references exactly as passed, so arrays such as programacion or comensales are
 * shared with the caller rather than copied.
 */
public class Reserva implements Parcelable {
    /**
     * Filled from the JSON key "Id" with getInt, so the server value is read as an int and only
     * then widened to long; the Parcel path writes and reads it as a full long.
     */
    private long id;
    private String hash;
    private String urlEditor;
    /**
     * Numeric confirmation state; the JSON constructor never sets it, so it only gets a value from
     * the (id, estadoConfirmacion) constructor, its setter or a Parcel.
     */
    private int estadoConfirmacion;
    /**
     * Text status read from the JSON key "Estado", kept apart from the numeric estadoConfirmacion;
     * both travel through the Parcel.
     */
    private String estadoReserva;
    private String via;
    private String usuarioId;
    private int espacioReservaId;
    private String horario;
    private int cantidadPersonas;
    private int localId;
    private String nombreUsuarioReserva;
    private String emailUsuarioReserva;
    private String celularUsuarioReserva;
    private String fijoUsuarioReserva;
    private String distrito;
    private int restauranteId;
    private String nombre;
    private String urlRestaurante;
    private String logo;
    private String fecha;
    private String hora;
    private String comentario;
    /**
     * Set only by the two-int constructor or its setter; it is neither parsed from JSON nor
     * written to a Parcel.
     */
    private int disponibilidad;
    private int maximoPersonas;
    /**
     * Not read from JSON but written to the Parcel, so after a JSON parse it crosses a Parcel as 0
     * unless a caller set it first.
     */
    private int anticipacion;
    private int requerimientoEspecial;
    /**
     * True only when the JSON "MilPuntos" integer is exactly 1; any other number, such as 0 or 2,
     * gives false.
     */
    private boolean milPuntos;
    /**
     * Neither this array nor requerimientos is parsed from JSON or parcelled, so both stay null
     * until a setter fills them.
     */
    private EspacioReserva[] programacion;
    private RequerimientoEspecial[] requerimientos;
    /**
     * Explicitly 0, the same value an int field would default to, so every constructor starts with
     * 0 here.
     */
    private int reservaOtraPersonaId = 0;
    private String mensajePromo;
    private String puntos;
    /**
     * Coordinates are kept as text, and the JSON constructor puts "0" into both when the server
     * sends null or omits the key.
     */
    private String longitud;
    private String latitud;
    private Comensal[] comensales;
    private String tipoDeConsumo;
    private String zona;
    private String textoBanco;
    private String infoGarantia;
    private BotonCompartir botonCompartir;
    /**
     * Kept as text; the JSON constructor does not read it, but the Parcel pair does carry it.
     */
    private String permitirEdicion;
    private String mensajeEdicion;
    private String libroReservasPorZona;
    private String mensajeService;
    private String messageGuarante;
    /**
     * Package-visible with no modifier; the JSON constructor always replaces it with a Discount
     * built from "Descuento", and the Parcel pair writes it as a nested Parcelable.
     */
    Discount discount;
    private String prefixPhone;
    private String currency;

    public String getTipoDeConsumo() {
        return tipoDeConsumo;
    }

    public void setTipoDeConsumo(String tipoDeConsumo) {   this.tipoDeConsumo = tipoDeConsumo; }

    public String getZona() {  return zona;  }

    public void setZona(String zona) { this.zona = zona; }

    public String getTextoBanco() { return textoBanco; }

    public void setTextoBanco(String textoBanco) {   this.textoBanco = textoBanco; }

    public String getInfoGarantia() { return infoGarantia;}

    public void setInfoGarantia(String infoGarantia) {  this.infoGarantia = infoGarantia; }

    public BotonCompartir getBotonCompartir() {   return botonCompartir; }

    public void setBotonCompartir(BotonCompartir botonCompartir) {   this.botonCompartir = botonCompartir; }

    /**
     * Leaves every reference null and every number 0 or false, for callers that fill the object
     * through setters.
     */
    public Reserva(){
    }
    /**
     * Sets only the two capacity values; every other field stays at its default.
     */
    public Reserva(int disponibilidad, int maximoPersonas){
        this.disponibilidad = disponibilidad;
        this.maximoPersonas = maximoPersonas;
    }
    /**
     * CREATOR uses this constructor as its starting point and then applies the remaining parcelled
     * values through setters.
     */
    public Reserva(long id, int estadoConfirmacion){
        this.id = id;
        this.estadoConfirmacion = estadoConfirmacion;
    }

    /**
     * Reads keys by exact, case-sensitive name. A key read with getString or getInt and no isNull
     * guard must be present, or a JSONException is thrown and no object is returned. Fields with
     * no matching key here, such as estadoConfirmacion, comentario and the arrays, keep their
     * defaults.
     */
    public Reserva(JSONObject reserva) throws JSONException {
        this.id = reserva.getInt("Id");
        this.hash = reserva.getString("Hash");
        // isNull is true both for a JSON null and for a missing key, so these guarded fields never
        // throw and fall back to an empty string.
        this.urlEditor = reserva.isNull("UrlEditor") ? "" :reserva.getString("UrlEditor");
        this.estadoReserva = reserva.getString("Estado");
        this.via = reserva.getString("Via");
        // This key is spelled in lower camel case, unlike its neighbours, so it must be matched
        // exactly as written.
        this.usuarioId = reserva.isNull("usuarioId") ? "" : reserva.getString("usuarioId");
        this.espacioReservaId = reserva.getInt("EspacioReservasId");
        this.horario = reserva.getString("Horario");
        this.cantidadPersonas = reserva.getInt("CantidadPersonas");
        this.localId = reserva.getInt("LocalId");
        // The contact fields use plain getString, so each of these keys has to appear in the
        // payload.
        this.nombreUsuarioReserva = reserva.getString("NombreUsuarioReserva");
        this.emailUsuarioReserva = reserva.getString("EmailUsuarioReserva");
        this.celularUsuarioReserva = reserva.getString("CelularUsuarioReserva");
        this.fijoUsuarioReserva = reserva.getString("FijoUsuarioReserva");
        this.distrito = reserva.getString("Distrito");
        this.restauranteId = reserva.getInt("RestauranteId");
        this.nombre = reserva.getString("Nombre");
        this.logo = reserva.getString("Logo");
        this.fecha =reserva.getString("Fecha");
        this.hora = reserva.getString("Hora");
        this.puntos = reserva.getString("Puntos");
        this.urlRestaurante = reserva.getString("UrlRestaurante");
        // A JSON integer becomes a boolean here, for example "MilPuntos": 1 gives true and
        // "MilPuntos": 0 gives false.
        this.milPuntos = reserva.getInt("MilPuntos") == 1;
        // The default is the string "0" rather than an empty string, so callers that parse the
        // coordinate get a number even when the server sent null.
        this.latitud = reserva.isNull("Latitud") ? "0" : reserva.getString("Latitud");
        this.longitud = reserva.isNull("Longitud") ? "0" : reserva.getString("Longitud");

        // These four optional texts default to an empty string, so getters return "" instead of
        // null after a JSON parse.
        this.tipoDeConsumo = reserva.isNull("TipoDeConsumo") ? "" : reserva.getString("TipoDeConsumo");
        this.zona = reserva.isNull("Zona") ? "" : reserva.getString("Zona");
        this.textoBanco = reserva.isNull("TextoBanco") ? "" : reserva.getString("TextoBanco");
        this.infoGarantia = reserva.isNull("InfoGarantia") ? "" : reserva.getString("InfoGarantia");

        // getJSONObject throws if "BotonCompartir" is missing or not an object; only its inner
        // Texto and Enlace are optional, and each defaults to "".
        JSONObject botonCompartir = reserva.getJSONObject("BotonCompartir");
        BotonCompartir boton = new BotonCompartir();
        boton.setTexto(botonCompartir.isNull("Texto") ? "" : botonCompartir.getString("Texto"));
        boton.setEnlace(botonCompartir.isNull("Enlace") ? "" : botonCompartir.getString("Enlace"));
        this.botonCompartir = boton;


        // "Descuento" is required in the same way, and Discount then applies its own per-key
        // defaults to whatever the object contains.
        JSONObject descuento = reserva.getJSONObject("Descuento");

        discount = new Discount(descuento);


    }
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getHash() { return hash; }
    public void setHash(String hash) { this.hash = hash; }
    public String getUrlEditor() { return urlEditor; }
    public void setUrlEditor(String urlEditor) { this.urlEditor = urlEditor; }
    public int getEstadoConfirmacion() { return estadoConfirmacion; }
    public void setEstadoConfirmacion(int estadoConfirmacion) { this.estadoConfirmacion = estadoConfirmacion; }
    public int getDisponibilidad() { return disponibilidad; }
    public void setDisponibilidad(int disponibilidad) { this.disponibilidad = disponibilidad; }
    public int getMaximoPersonas() { return maximoPersonas; }
    public void setMaximoPersonas(int maximoPersonas) { this.maximoPersonas = maximoPersonas; }
    public int getAnticipacion() { return anticipacion; }
    public void setAnticipacion(int anticipacion) { this.anticipacion = anticipacion; }
    public EspacioReserva[] getProgramacion() { return programacion; }
    public void setProgramacion(EspacioReserva[] programacion) { this.programacion = programacion; }
    /**
     * Indexes straight into programacion, so the array must have been set first and the index must
     * lie between 0 and length-1; otherwise the call throws.
     */
    public EspacioReserva getEspacioReserva(int index){  return this.programacion[index]; }
    /**
     * Returns the same array as getRequerimientos; the two getters are interchangeable.
     */
    public RequerimientoEspecial[] getRequerimientosEspeciales(){    return this.requerimientos; }
    public String getVia() { return via; }
    public void setVia(String via) { this.via = via; }
    public String getUsuarioId() { return usuarioId; }
    public void setUsuarioId(String usuarioId) { this.usuarioId = usuarioId; }
    public int getEspacioReservaId() { return espacioReservaId; }
    public void setEspacioReservaId(int espacioReservaId) { this.espacioReservaId = espacioReservaId; }
    public String getHorario() { return horario; }
    public void setHorario(String horario) { this.horario = horario; }
    public int getCantidadPersonas() { return cantidadPersonas; }
    public void setCantidadPersonas(int cantidadPersonas) { this.cantidadPersonas = cantidadPersonas; }
    public int getLocalId() { return localId; }
    public void setLocalId(int localId) { this.localId = localId; }
    public String getNombreUsuarioReserva() { return nombreUsuarioReserva; }
    public void setNombreUsuarioReserva(String nombreUsuarioReserva) {  this.nombreUsuarioReserva = nombreUsuarioReserva; }
    public String getEmailUsuarioReserva() { return emailUsuarioReserva; }
    public void setEmailUsuarioReserva(String emailUsuarioReserva) {   this.emailUsuarioReserva = emailUsuarioReserva; }
    public String getCelularUsuarioReserva() { return celularUsuarioReserva; }
    public void setCelularUsuarioReserva(String celularUsuarioReserva) {   this.celularUsuarioReserva = celularUsuarioReserva; }
    public String getFijoUsuarioReserva() { return fijoUsuarioReserva; }
    public void setFijoUsuarioReserva(String fijoUsuarioReserva) {   this.fijoUsuarioReserva = fijoUsuarioReserva; }
    public String getDistrito() { return distrito; }
    public void setDistrito(String distrito) { this.distrito = distrito; }
    public int getRestauranteId() {  return restauranteId; }
    public void setRestauranteId(int restauranteId) {  this.restauranteId = restauranteId; }
    public String getNombre() { return nombre; }
    public void setNombre(String nombre) {  this.nombre = nombre; }

    public String getUrlRestaurante() {return urlRestaurante;  }
    public void setUrlRestaurante(String urlRestaurante) { this.urlRestaurante = urlRestaurante;  }

    public String getLogo() {  return logo; }
    public void setLogo(String logo) {  this.logo = logo; }
    public String getFecha() {  return fecha; }
    public void setFecha(String fecha) {  this.fecha = fecha; }
    public String getHora() {  return hora; }
    public void setHora(String hora) {  this.hora = hora; }
    public RequerimientoEspecial[] getRequerimientos() {  return requerimientos; }
    public void setRequerimientos(RequerimientoEspecial[] requerimientos) {  this.requerimientos = requerimientos; }
    /**
     * Builds the array only while requerimientos is still null, so once it is filled, by this
     * method or by setRequerimientos, later calls are silently ignored. On that first call the
     * argument must not be null, because its length is read.
     */
    public void setRequerimientosEspeciales(String[] requerimientos) {
        if (this.requerimientos == null){
            // The array gets one slot per input string, so an empty input leaves an empty array
            // rather than null, and that still blocks later calls.
            this.requerimientos = new RequerimientoEspecial[requerimientos.length];
            for (int i = 0 ; i< requerimientos.length ; i ++){
                // Each entry is built from its position and its text; for example {"A","B"} gives
                // entries built from (0,"A") and (1,"B").
                this.requerimientos[i] = new RequerimientoEspecial(i,requerimientos[i]);
            }
        }
    }

    public String getEstadoReserva() {  return estadoReserva; }
    public void setEstadoReserva(String estadoReserva) { this.estadoReserva = estadoReserva; }
    public String getComentario() {  return comentario; }
    public void setComentario(String comentario) { this.comentario = comentario; }
    public int getRequerimientoEspecial() {  return requerimientoEspecial; }
    public void setRequerimientoEspecial(int requerimientoEspecial) { this.requerimientoEspecial = requerimientoEspecial; }
    public boolean isMilPuntos() { return milPuntos; }
    public void setMilPuntos(boolean milPuntos) { this.milPuntos = milPuntos; }

    public Comensal[] getComensales() { return this.comensales; }
    public void setComensales(Comensal[] comensales){this.comensales = comensales;}

    public int getReservaOtraPersonaId() {
        return reservaOtraPersonaId;
    }

    public void setReservaOtraPersonaId(int reservaOtraPersonaId) {
        this.reservaOtraPersonaId = reservaOtraPersonaId;
    }

    public String getMensajePromo() {
        return mensajePromo;
    }

    public void setMensajePromo(String mensajePromo) {
        this.mensajePromo = mensajePromo;
    }

    public String getPuntos() {
        return puntos;
    }

    public void setPuntos(String puntos) {
        this.puntos = puntos;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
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
     * Rebuilds a Reserva from a Parcel written by writeToParcel. The reads must follow exactly the
     * same type and order as the writes, because a Parcel has no field names and any mismatch
     * shifts every later value.
     */
    public static final Creator<Reserva> CREATOR = new Creator<Reserva>() {
        @Override
        public Reserva createFromParcel(Parcel in) {
            // The sequence starts long, String, String, int to match the first four writes; adding
            // a field means adding it at the same position on both sides.
            long id = in.readLong();
            String hash = in.readString();
            String urlEditor = in.readString();
            int estadoConfirmacion = in.readInt();
            String nombre =  in.readString();
            String nombreUsuarioReserva =  in.readString();
            String horario =  in.readString();
            int localId = in.readInt();
            int cantidadPersonas =  in.readInt();
            int anticipacion = in.readInt();
            int maximoPersonas = in.readInt();
            String fecha =  in.readString();
            String hora = in.readString();
            String tipoDeConsumo = in.readString();
            String zona = in.readString();
            String textoBanco = in.readString();
            String infoGarantia = in.readString();
            // The local is named estadoReserba but carries the estadoReserva value written at the
            // same position.
            String estadoReserba = in.readString();
            // Nested Parcelables need a class loader to be recreated, so this one and the Discount
            // read use the loader of their own class.
            BotonCompartir botonCompartir = in.readParcelable(BotonCompartir.class.getClassLoader());
            String permitirEdicion = in.readString();
            Discount discount = in.readParcelable(Discount.class.getClassLoader());
            // Only the fields read above are restored; the others, such as via,
            // emailUsuarioReserva and latitud, stay at their defaults in the rebuilt object.
            Reserva reserva = new Reserva(id,estadoConfirmacion);
            reserva.setHash(hash);
            reserva.setUrlEditor(urlEditor);
            reserva.setNombre(nombre);
            reserva.setNombreUsuarioReserva(nombreUsuarioReserva);
            reserva.setHorario(horario);
            reserva.setLocalId(localId);
            reserva.setCantidadPersonas(cantidadPersonas);
            reserva.setAnticipacion(anticipacion);
            reserva.setMaximoPersonas(maximoPersonas);
            reserva.setFecha(fecha);
            reserva.setHora(hora);
            reserva.setTipoDeConsumo(tipoDeConsumo);
            reserva.setZona(zona);
            reserva.setTextoBanco(textoBanco);
            reserva.setInfoGarantia(infoGarantia);
            reserva.setEstadoReserva(estadoReserba);
            reserva.setBotonCompartir(botonCompartir);
            reserva.setPermitirEdicion(permitirEdicion);
            reserva.setDiscount(discount);
            return reserva;
        }

        @Override
        public Reserva[] newArray(int size) {
            return new Reserva[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(hash);
        dest.writeString(urlEditor);
        dest.writeInt(estadoConfirmacion);
        dest.writeString(nombre);
        dest.writeString(nombreUsuarioReserva);
        dest.writeString(horario);
        dest.writeInt(localId);
        dest.writeInt(cantidadPersonas);
        dest.writeInt(anticipacion);
        dest.writeInt(maximoPersonas);
        dest.writeString(fecha);
        dest.writeString(hora);
        dest.writeString(tipoDeConsumo);
        dest.writeString(zona);
        dest.writeString(textoBanco);
        dest.writeString(infoGarantia);
        dest.writeString(estadoReserva);
        // The nested BotonCompartir and Discount are written with the same flags and read back
        // through their own CREATORs.
        dest.writeParcelable(botonCompartir,flags);
        dest.writeString(permitirEdicion);
        dest.writeParcelable(discount,flags);

    }

    public String getPermitirEdicion() {
        return permitirEdicion;
    }

    public void setPermitirEdicion(String permitirEdicion) {
        this.permitirEdicion = permitirEdicion;
    }

    public String getMensajeEdicion() {
        return mensajeEdicion;
    }

    public void setMensajeEdicion(String mensajeEdicion) {
        this.mensajeEdicion = mensajeEdicion;
    }

    public String getMensajeService() {
        return mensajeService;
    }

    public void setMensajeService(String mensajeService) {
        this.mensajeService = mensajeService;
    }

    public String getLibroReservasPorZona() {
        return libroReservasPorZona;
    }

    public void setLibroReservasPorZona(String libroReservasPorZona) {
        this.libroReservasPorZona = libroReservasPorZona;
    }

    @Override
    public String toString() {
        return "Reserva{" +
                "id=" + id +
                ", hash=" + hash +
                ", urlEditor=" + urlEditor +
                ", estadoConfirmacion=" + estadoConfirmacion +
                ", estadoReserva='" + estadoReserva + '\'' +
                ", via='" + via + '\'' +
                ", usuarioId='" + usuarioId + '\'' +
                ", espacioReservaId=" + espacioReservaId +
                ", horario='" + horario + '\'' +
                ", cantidadPersonas=" + cantidadPersonas +
                ", localId=" + localId +
                ", nombreUsuarioReserva='" + nombreUsuarioReserva + '\'' +
                ", emailUsuarioReserva='" + emailUsuarioReserva + '\'' +
                ", celularUsuarioReserva='" + celularUsuarioReserva + '\'' +
                ", fijoUsuarioReserva='" + fijoUsuarioReserva + '\'' +
                ", distrito='" + distrito + '\'' +
                ", restauranteId=" + restauranteId +
                ", nombre='" + nombre + '\'' +
                ", urlRestaurante='" + urlRestaurante + '\'' +
                ", logo='" + logo + '\'' +
                ", fecha='" + fecha + '\'' +
                ", hora='" + hora + '\'' +
                ", comentario='" + comentario + '\'' +
                ", disponibilidad=" + disponibilidad +
                ", maximoPersonas=" + maximoPersonas +
                ", anticipacion=" + anticipacion +
                ", requerimientoEspecial=" + requerimientoEspecial +
                ", milPuntos=" + milPuntos +
                ", programacion=" + Arrays.toString(programacion) +
                ", requerimientos=" + Arrays.toString(requerimientos) +
                ", reservaOtraPersonaId=" + reservaOtraPersonaId +
                ", mensajePromo='" + mensajePromo + '\'' +
                ", puntos='" + puntos + '\'' +
                ", longitud='" + longitud + '\'' +
                ", latitud='" + latitud + '\'' +
                ", comensales=" + Arrays.toString(comensales) +
                ", tipoDeConsumo='" + tipoDeConsumo + '\'' +
                ", zona='" + zona + '\'' +
                ", textoBanco='" + textoBanco + '\'' +
                ", infoGarantia='" + infoGarantia + '\'' +
                '}';
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    /**
     * Holds the data of the "Descuento" sub-object. Its ids are ints and its amounts and
     * percentages are kept as strings, so callers must parse them before doing any arithmetic.
     */
    public static class Discount implements Parcelable {


        /**
         * Every key is guarded by isNull, so even an empty object parses without error. Missing
         * ints become 0, most missing strings become "0", and only Monto and Nombre fall back to
         * "".
         */
        public Discount(JSONObject discount) throws JSONException {
            // The id is read from the lowercase key "id", not "Id" as in the outer object.
            this.IdDiscount =  discount.isNull("id") ? 0 : discount.getInt("id");
            this.DescuentoId = discount.isNull("DescuentoId") ? 0 :  discount.getInt("DescuentoId");
            this.TipoConsumoId =  discount.isNull("TipoConsumoId") ? 0 :  discount.getInt("TipoConsumoId");
            this.ReservaId = discount.isNull("ReservaId") ? 0 : discount.getInt("ReservaId");
            this.ConsumoMinimo = discount.isNull("ConsumoMinimo") ? "0" : discount.getString("ConsumoMinimo");
            this.Descripcion = discount.isNull("Descripcion") ? "0" : discount.getString("Descripcion");
            this.DescripcionEN = discount.isNull("DescripcionEN") ? "0" : discount.getString("DescripcionEN");
            // Unlike the other string fields, a missing amount becomes an empty string, so a
            // numeric parse of it needs a check for "".
            this.Monto = discount.isNull("Monto") ?  "" : discount.getString("Monto");
            this.MontoMaximo = discount.isNull("MontoMaximo") ? "0" : discount.getString("MontoMaximo");
            // The JSON key "Nombre" is stored in NombreDiscount.
            this.NombreDiscount = discount.isNull("Nombre") ?  "" : discount.getString("Nombre");
            this.NombreEN =  discount.isNull("NombreEN") ?  "0" : discount.getString("NombreEN");
            this.Porcentaje =   discount.isNull("Porcentaje") ?  "0" : discount.getString("Porcentaje");
            this.Terminos =   discount.isNull("Terminos") ? "0" : discount.getString("Terminos");
            this.TerminosEN =   discount.isNull("TerminosEN") ? "0" : discount.getString("TerminosEN");
            this.TipoConsumoNombre =   discount.isNull("TipoConsumoNombre") ? "0" : discount.getString("TipoConsumoNombre");
            this.TipoConsumoNombreEN =   discount.isNull("TipoConsumoNombreEN") ? "0" : discount.getString("TipoConsumoNombreEN");
            this.TipoDescuento = discount.isNull("TipoDescuento") ? "0" : discount.getString("TipoDescuento");

        }

        /**
         * Reads in exactly the order writeToParcel writes, starting with ConsumoMinimo rather than
         * with the id, so both methods must change together.
         */
        protected Discount(Parcel in) {

            ConsumoMinimo = in.readString();
            Descripcion = in.readString();
            DescripcionEN = in.readString();
            DescuentoId =  in.readInt();
            IdDiscount = in.readInt();
            Monto = in.readString();
            MontoMaximo = in.readString();
            NombreDiscount = in.readString();
            NombreEN = in.readString();
            Porcentaje = in.readString();
            ReservaId = in.readInt();
            Terminos = in.readString();
            TerminosEN = in.readString();
            TipoConsumoId = in.readInt();
            TipoConsumoNombre = in.readString();
            TipoConsumoNombreEN = in.readString();
            TipoDescuento = in.readString();
        }

        /**
         * Delegates to the Parcel constructor; newArray just allocates an empty array of the
         * requested size.
         */
        public static final Creator<Discount> CREATOR = new Creator<Discount>() {
            @Override
            public Discount createFromParcel(Parcel in) {
                return new Discount(in);
            }

            @Override
            public Discount[] newArray(int size) {
                return new Discount[size];
            }
        };

        public int getIdDiscount() {
            return IdDiscount;
        }

        public void setIdDiscount(int idDiscount) {
            IdDiscount = idDiscount;
        }

        public String getNombreDiscount() {
            return NombreDiscount;
        }

        public void setNombreDiscount(String nombreDiscount) {
            NombreDiscount = nombreDiscount;
        }

        public String getConsumoMinimo() {
            return ConsumoMinimo;
        }

        public void setConsumoMinimo(String consumoMinimo) {
            ConsumoMinimo = consumoMinimo;
        }

        public String getDescripcion() {
            return Descripcion;
        }

        public void setDescripcion(String descripcion) {
            Descripcion = descripcion;
        }

        public String getDescripcionEN() {
            return DescripcionEN;
        }

        public void setDescripcionEN(String descripcionEN) {
            DescripcionEN = descripcionEN;
        }

        public int getDescuentoId() {
            return DescuentoId;
        }

        public void setDescuentoId(int descuentoId) {
            DescuentoId = descuentoId;
        }

        public String getMonto() {
            return Monto;
        }

        public void setMonto(String monto) {
            Monto = monto;
        }

        public String getMontoMaximo() {
            return MontoMaximo;
        }

        public void setMontoMaximo(String montoMaximo) {
            MontoMaximo = montoMaximo;
        }

        public String getNombreEN() {
            return NombreEN;
        }

        public void setNombreEN(String nombreEN) {
            NombreEN = nombreEN;
        }

        public String getPorcentaje() {
            return Porcentaje;
        }

        public void setPorcentaje(String porcentaje) {
            Porcentaje = porcentaje;
        }

        public int getReservaId() {
            return ReservaId;
        }

        public void setReservaId(int reservaId) {
            ReservaId = reservaId;
        }

        public String getTerminos() {
            return Terminos;
        }

        public void setTerminos(String terminos) {
            Terminos = terminos;
        }

        public String getTerminosEN() {
            return TerminosEN;
        }

        public void setTerminosEN(String terminosEN) {
            TerminosEN = terminosEN;
        }

        public int getTipoConsumoId() {
            return TipoConsumoId;
        }

        public void setTipoConsumoId(int tipoConsumoId) {
            TipoConsumoId = tipoConsumoId;
        }

        public String getTipoConsumoNombre() {
            return TipoConsumoNombre;
        }

        public void setTipoConsumoNombre(String tipoConsumoNombre) {
            TipoConsumoNombre = tipoConsumoNombre;
        }

        public String getTipoConsumoNombreEN() {
            return TipoConsumoNombreEN;
        }

        public void setTipoConsumoNombreEN(String tipoConsumoNombreEN) {
            TipoConsumoNombreEN = tipoConsumoNombreEN;
        }

        public String getTipoDescuento() {
            return TipoDescuento;
        }

        public void setTipoDescuento(String tipoDescuento) {
            TipoDescuento = tipoDescuento;
        }

        /**
         * Public as well as reachable through getters and setters, so other code can change these
         * values directly without going through a setter.
         */
        public int IdDiscount;
        public String NombreDiscount;

        public String ConsumoMinimo;
        public String Descripcion;
        public String DescripcionEN;
        public int DescuentoId;
        public String Monto;
        public String MontoMaximo;
        public String NombreEN;
        public String Porcentaje;
        public int ReservaId;
        public String Terminos;
        public String TerminosEN;
        public int TipoConsumoId;
        public String TipoConsumoNombre;
        public String TipoConsumoNombreEN;
        public String TipoDescuento;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(ConsumoMinimo);
            dest.writeString(Descripcion);
            dest.writeString(DescripcionEN);
            dest.writeInt(DescuentoId);
            dest.writeInt(IdDiscount);
            dest.writeString(Monto);
            dest.writeString(MontoMaximo);
            dest.writeString(NombreDiscount);
            dest.writeString(NombreEN);
            dest.writeString(Porcentaje);
            dest.writeInt(ReservaId);
            dest.writeString(Terminos);
            dest.writeString(TerminosEN);
            dest.writeInt(TipoConsumoId);
            dest.writeString(TipoConsumoNombre);
            dest.writeString(TipoConsumoNombreEN);
            dest.writeString(TipoDescuento);
        }
    }

}
