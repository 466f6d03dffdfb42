/*
 * Mutable data holder whose fields are filled through constructors and setters and read back
 * through getters. writeToParcel flattens part of that state into an Android Parcel, and the
 * protected Parcel constructor, reached through CREATOR, rebuilds it. Those two methods must write
 * and read the same fields in the same order. getStaticMap is the only derived value: it builds a
 * Google Static Maps request URL from the stored coordinates. Two nested Parcelable types,
 * Discount and BotonReserva, can be built from org.json objects with fallback strings for null
 * keys, and they travel inside the outer parcel.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.domain.ClsLocalPromotion;
import pe.selriza.app.domain.MSRecommend;
import pe.selriza.app.domain.experience.MSExperience;

/**
 * No setter validates its argument and no method synchronizes, so callers own any checks and any
 * cross-thread access. The class implements Parcelable so whole instances can be passed through
 * Android Parcel-based channels.
 */
public class Local implements Parcelable{
    /**
     * id is the first value written to and read from the Parcel. Every field that is parceled must
     * keep the same position in writeToParcel and in the Parcel constructor, or later values are
     * read into the wrong fields.
     */
    private int id;
    private String nombre;
    private String urlLocal;
    private String imagenFila;
    private String imagenLogo;
    private String distrito;
    private String tipoComida;
    /**
     * rating is a float that travels with writeFloat/readFloat. Changing its type means changing
     * both Parcel methods together.
     */
    private float rating;
    private String precioPromedio;
    /**
     * latitud and longitud default to 0.0 until set. getStaticMap joins them as "lat,lng", so an
     * unset instance yields a map centred on 0.0,0.0.
     */
    private double latitud;
    private double longitud;
    private String anticipacion;
    private String anticipacion2;
    private String direccion;
    private String cartaLocal;
    private String comentariosConteo;
    /**
     * comentarioAsociado is an int, while comentariosConteo above is kept as text. Both are
     * parceled, in that order.
     */
    private int comentarioAsociado;
    private String mensajeHorarios;
    /**
     * milPuntos and quinientosPuntos travel through the Parcel as single bytes, 1 or 0.
     */
    private boolean milPuntos;
    private boolean quinientosPuntos;
    private String telefono;
    private String espacioReservaId;
    /**
     * sentimientos through distance are never written to the Parcel, with one exception:
     * tiempoAnticipado. A copy rebuilt from a Parcel therefore has these as null, false or 0.
     */
    private ArrayList<Integer> sentimientos;
    private ArrayList<MSExperience> experiences;
    private boolean open;
    /**
     * presentacion has no whole-array getter; callers read single entries through
     * getPresentacion(index).
     */
    private String [] presentacion;
    private String imagenPrincipal;
    /**
     * programacion is read either whole or by position through getEspacioReserva. It is not
     * parceled.
     */
    private EspacioReserva [] programacion;
    private ArrayList<Plato> platos;
    private ArrayList<ClsLocalPromotion> localPromotions;
    private String externalWidget;
    private ArrayList<Comentario> comentarios;
    private int reservaFlag;
    private int ecommerceAtencion;
    private int ecommerceFlag;
    private int distance;
    /**
     * tiempoAnticipado is set only by the seven-argument constructor or its setter. It is parceled
     * right after anticipacion2.
     */
    private String tiempoAnticipado;
    /**
     * libroReservasPorZona and libroOrdenOpciones are the last plain strings in the Parcel layout,
     * written just before the nested Discount and BotonReserva.
     */
    private String libroReservasPorZona;
    private String libroOrdenOpciones;
    /**
     * The showOption values are held as strings, not booleans. Like localFotos and recommends
     * below, they are not parceled.
     */
    private String showOptionAdults;
    private String showOptionChildren;
    private String showOptionBabies;
    private String showOptionPets;
    private ArrayList<LocalFoto> localFotos;
    private ArrayList<MSRecommend> recommends;

    public String getLibroReservasPorZona() {
        return libroReservasPorZona;
    }

    public void setLibroReservasPorZona(String libroReservasPorZona) {
        this.libroReservasPorZona = libroReservasPorZona;
    }

    public String getLibroOrdenOpciones() {
        return libroOrdenOpciones;
    }

    public void setLibroOrdenOpciones(String libroOrdenOpciones) {
        this.libroOrdenOpciones = libroOrdenOpciones;
    }

    public String getShowOptionAdults() {
        return showOptionAdults;
    }

    public void setShowOptionAdults(String showOptionAdults) {
        this.showOptionAdults = showOptionAdults;
    }

    public String getShowOptionChildren() {
        return showOptionChildren;
    }

    public void setShowOptionChildren(String showOptionChildren) {
        this.showOptionChildren = showOptionChildren;
    }

    public String getShowOptionBabies() {
        return showOptionBabies;
    }

    public void setShowOptionBabies(String showOptionBabies) {
        this.showOptionBabies = showOptionBabies;
    }

    public String getShowOptionPets() {
        return showOptionPets;
    }

    public void setShowOptionPets(String showOptionPets) {
        this.showOptionPets = showOptionPets;
    }

    /**
     * Sets only id and nombre. Every other field keeps its Java default (null, 0, 0.0 or false)
     * until a setter runs.
     */
    public Local(int id, String nombre){
        this.id = id;
        this.nombre = nombre;
    }

    public String getUrlLocal() {
        return urlLocal;
    }

    public void setUrlLocal(String urlLocal) {
        this.urlLocal = urlLocal;
    }

    /**
     * The ciudad argument is stored in distrito, so getDistrito returns it. No separate city field
     * exists.
     */
    public Local(int id, String nombre, String ciudad, String tipoComida,
                 float rating, String precioPromedio) {
        this.id = id;
        this.nombre = nombre;
        this.distrito = ciudad;
        this.tipoComida = tipoComida;
        this.rating = rating;
        this.precioPromedio = precioPromedio;
    }

    /**
     * Same as the six-argument form, and it also stores tiempoAnticipado, which is one of the
     * parceled strings.
     */
    public Local (int id, String nombre, String ciudad, String tipoComida,
                  float rating, String precioPromedio, String tiempoAnticipado) {
        this.id = id;
        this.nombre = nombre;
        this.distrito = ciudad;
        this.tipoComida = tipoComida;
        this.rating = rating;
        this.precioPromedio = precioPromedio;
        this.tiempoAnticipado = tiempoAnticipado;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getAnticipacion() {
        return anticipacion;
    }

    public void setAnticipacion(String anticipacion) {
        this.anticipacion = anticipacion;
    }

    public String getAnticipacion2() {
        return anticipacion2;
    }

    public void setAnticipacion2(String anticipacion2) {
        this.anticipacion2 = anticipacion2;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return this.nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getImagenFila() {
        return imagenFila;
    }

    public void setImagenFila(String imagenFila) {
        this.imagenFila = imagenFila;
    }

    public String getImagenLogo() {
        return imagenLogo;
    }

    public void setImagenLogo(String imagenLogo) {
        this.imagenLogo = imagenLogo;
    }

    public String getDistrito() {
        return distrito;
    }

    public void setDistrito(String distrito) {
        this.distrito = distrito;
    }

    public String getTipoComida() {
        return tipoComida;
    }

    public void setTipoComida(String tipoComida) {
        this.tipoComida = tipoComida;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getExternalWidget() {
        return externalWidget;
    }

    public void setExternalWidget(String externalWidget) {
        this.externalWidget = externalWidget;
    }

    public String getHorarioAtencion() {
        return horarioAtencion;
    }

    public void setHorarioAtencion(String horarioAtencion) {
        this.horarioAtencion = horarioAtencion;
    }

    /**
     * horarioAtencion is declared after its accessors. It is not parceled.
     */
    private String horarioAtencion;
    public String getAtencionMilPtos() {
        return atencionMilPtos;
    }

    public void setAtencionMilPtos(String atencionMilPtos) {
        this.atencionMilPtos = atencionMilPtos;
    }

    /**
     * atencionMilPtos is not parceled, so a Parcel copy has it null.
     */
    private String atencionMilPtos;
    public String getAtencionQuiPtos() {
        return atencionQuiPtos;
    }

    public void setAtencionQuiPtos(String atencionQuiPtos) {
        this.atencionQuiPtos = atencionQuiPtos;
    }

    /**
     * atencionQuiPtos is not parceled either.
     */
    private String atencionQuiPtos;

    public String getPaginaWeb() {
        return paginaWeb;
    }

    public void setPaginaWeb(String paginaWeb) {
        this.paginaWeb = paginaWeb;
    }

    /**
     * paginaWeb lives only in this instance; the Parcel layout omits it.
     */
    private String paginaWeb;

    public float getRating() {
        return this.rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public double getLatitud() {
        return this.latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return this.longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public boolean isQuinientosPuntos() {
        return quinientosPuntos;
    }

    public void setQuinientosPuntos(boolean quinientosPuntos) {
        this.quinientosPuntos = quinientosPuntos;
    }

    /**
     * Builds the URL by plain string concatenation: coordinates and sizes are inserted unchecked.
     * Example: latitud -12.1, longitud -77.03, mapWidth 600 and mapHeight 300 give
     * center=-12.1,-77.03&zoom=17&size=600x300, and the marker uses the same point. The %7C
     * sequences are URL-encoded vertical bars that separate marker options.
     */
    public String getStaticMap(int mapWidth, int mapHeight){
        // A double concatenates in Java's default decimal form, so the URL carries whatever
        // precision the stored value has.
        String point = this.latitud + "," + this.longitud;

        String url = "http://maps.googleapis.com/maps/api/staticmap?center=" + point +
                "&zoom=17&size=" + mapWidth + "x" + mapHeight +
                "&markers=colorUnseleted:red%7Clabel:A%7C" + point +
                "&sensor=true&key=YOUR_GOOGLE_MAPS_API_KEY";
        return url;
    }

    public String getPrecioPromedio() {
        return precioPromedio;
    }

    public void setPrecioPromedio(String precioPromedio) {
        this.precioPromedio = precioPromedio;
    }

    public String getImagenPrincipal() {
        return imagenPrincipal;
    }
    public void setImagenPrincipal(String imagenPrincipal) {
        this.imagenPrincipal = imagenPrincipal;
    }

    /**
     * index must lie within the array given to setPresentacion. If the array was never set, this
     * throws NullPointerException; out of range, it throws ArrayIndexOutOfBoundsException.
     */
    public String getPresentacion(int index) {
        return presentacion[index];
    }
    public void setPresentacion(String [] presentacion) {
        this.presentacion = presentacion;
    }

    public String getImagenAcercaDe() {
        return imagenAcercaDe;
    }

    public void setImagenAcercaDe(String imagenAcercaDe) {
        this.imagenAcercaDe = imagenAcercaDe;
    }

    public String getAcercaDe() {
        return acercaDe;
    }
    public void setAcercaDe(String acercaDe) {
        this.acercaDe = acercaDe;
    }
    /**
     * imagenAcercaDe and acercaDe are declared after their accessors and are not parceled.
     */
    private String imagenAcercaDe;
    private String acercaDe;
    public String getMensajeHorarios() {
        return mensajeHorarios;
    }

    public void setMensajeHorarios(String mensajeHorarios) {
        this.mensajeHorarios = mensajeHorarios;
    }
    public boolean isMilPuntos() {
        return milPuntos;
    }

    public void setMilPuntos(boolean milPuntos) {
        this.milPuntos = milPuntos;
    }

    public boolean isAtencionEnLocal() {
        return atencionEnLocal;
    }
    public void setAtencionEnLocal(boolean atencionEnLocal) {
        this.atencionEnLocal = atencionEnLocal;
    }
    /**
     * atencionEnLocal defaults to false and is not carried through the Parcel.
     */
    private boolean atencionEnLocal;

    /**
     * Returns the stored array itself, so writes into it change this object's state.
     */
    public EspacioReserva[] getProgramacion() {
        return programacion;
    }
    /**
     * Keeps the caller's array reference. Later changes the caller makes to that array show up
     * here.
     */
    public void setProgramacion(EspacioReserva [] horarios) {
        this.programacion = horarios;
    }

    /**
     * Same preconditions as getPresentacion: programacion must be set, and index must be in range.
     */
    public EspacioReserva getEspacioReserva(int index) {
        return programacion[index];
    }
    /**
     * The list getters return the stored list references, so adding to a returned list changes
     * this object.
     */
    public ArrayList<Plato> getPlatos() {
        return platos;
    }

    public void setPlatos(ArrayList<Plato> platos) {
        this.platos = platos;
    }
    public ArrayList<ClsLocalPromotion> getLocalPromotions() {
        return localPromotions;
    }

    public void setLocalPromotions(ArrayList<ClsLocalPromotion> localPromotions) {
        this.localPromotions = localPromotions;
    }
    public ArrayList<Comentario> getComentarios() {
        return comentarios;
    }

    public void setComentarios(ArrayList<Comentario> comentarios) {
        this.comentarios = comentarios;
    }

    public String getCartaLocal() {
        return cartaLocal;
    }

    public void setCartaLocal(String cartaLocal) {
        this.cartaLocal = cartaLocal;
    }
    public String getComentariosConteo() {
        return comentariosConteo;
    }

    public void setComentariosConteo(String comentariosConteo) {
        this.comentariosConteo = comentariosConteo;
    }

    public int getComentarioAsociado() {
        return comentarioAsociado;
    }

    public void setComentarioAsociado(int comentarioAsociado) {
        this.comentarioAsociado = comentarioAsociado;
    }
    public ArrayList<Integer> getSentimientos() {
        return sentimientos;
    }

    public void setSentimientos(ArrayList<Integer> sentimientos) {
        this.sentimientos = sentimientos;
    }

    public ArrayList<MSExperience> getExperiences() {
        return experiences;
    }

    public void setExperiences(ArrayList<MSExperience> experiences) {
        this.experiences = experiences;
    }

    public String getTiempoAnticipado() {
        return tiempoAnticipado;
    }

    public void setTiempoAnticipado(String tiempoAnticipado) {
        this.tiempoAnticipado = tiempoAnticipado;
    }

    public String getEspacioReservaId() {
        return espacioReservaId;
    }

    public void setEspacioReservaId(String espacioReservaId) {
        this.espacioReservaId = espacioReservaId;
    }

    public int getEcommerceAtencion() {
        return ecommerceAtencion;
    }

    public void setEcommerceAtencion(int ecommerceAtencion) {
        this.ecommerceAtencion = ecommerceAtencion;
    }

    public int getEcommerceFlag() {
        return ecommerceFlag;
    }

    public void setEcommerceFlag(int ecommerceFlag) {
        this.ecommerceFlag = ecommerceFlag;
    }
    public int getReservaFlag() {
        return reservaFlag;
    }

    public void setReservaFlag(int reservaFlag) {
        this.reservaFlag = reservaFlag;
    }
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
    public ArrayList<LocalFoto> getLocalFotos() {
        return localFotos;
    }

    public void setLocalFotos(ArrayList<LocalFoto> localFotos) {
        this.localFotos = localFotos;
    }

    public ArrayList<MSRecommend> getRecommends() {
        return recommends;
    }

    public void setRecommends(ArrayList<MSRecommend> recommends) {
        this.recommends = recommends;
    }
    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor replays exactly. When adding
     * a field, add it at the same position in both methods. flags is passed on unchanged to the
     * nested parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nombre);
        dest.writeString(this.urlLocal);
        dest.writeString(this.imagenFila);
        dest.writeString(this.imagenLogo);
        dest.writeString(this.distrito);
        dest.writeString(this.tipoComida);
        dest.writeFloat(this.rating);
        dest.writeString(this.precioPromedio);
        dest.writeDouble(this.latitud);
        dest.writeDouble(this.longitud);
        dest.writeString(this.anticipacion);
        dest.writeString(this.anticipacion2);
        dest.writeString(this.tiempoAnticipado);
        dest.writeString(this.direccion);
        dest.writeString(this.cartaLocal);
        dest.writeString(this.comentariosConteo);
        dest.writeInt(this.comentarioAsociado);
        dest.writeString(this.mensajeHorarios);
        // A boolean is stored as a byte, 1 for true and 0 for false, because this write uses
        // writeByte.
        dest.writeByte((byte) (this.milPuntos ? 1 : 0));
        dest.writeByte((byte) (this.quinientosPuntos ? 1 : 0));
        dest.writeString(this.telefono);
        dest.writeString(this.espacioReservaId);
        dest.writeString(this.libroReservasPorZona);
        dest.writeString(this.libroOrdenOpciones);
        // writeParcelable records the nested object's class name before its data, and a null
        // reference is written as a null marker. So discount and botonReserva may be unset without
        // breaking the stream.
        dest.writeParcelable(discount, flags);
        dest.writeParcelable(botonReserva, flags);
    }

    /**
     * Rebuilds an instance from data produced by writeToParcel. It is reached through CREATOR, and
     * only the fields written there get values here.
     */
    protected Local(Parcel in) {
        this.id = in.readInt();
        this.nombre = in.readString();
        this.urlLocal = in.readString();
        this.imagenFila = in.readString();
        this.imagenLogo = in.readString();
        this.distrito = in.readString();
        this.tipoComida = in.readString();
        this.rating = in.readFloat();
        this.precioPromedio = in.readString();
        this.latitud = in.readDouble();
        this.longitud = in.readDouble();
        this.anticipacion = in.readString();
        this.anticipacion2 = in.readString();
        this.tiempoAnticipado = in.readString();
        this.direccion = in.readString();
        this.cartaLocal = in.readString();
        this.comentariosConteo = in.readString();
        this.comentarioAsociado = in.readInt();
        this.mensajeHorarios = in.readString();
        // Any non-zero byte reads back as true, mirroring the 1/0 written for the two flags.
        this.milPuntos = in.readByte() != 0;
        this.quinientosPuntos = in.readByte() != 0;
        this.telefono = in.readString();
        this.espacioReservaId = in.readString();
        this.libroReservasPorZona = in.readString();
        this.libroOrdenOpciones = in.readString();
        // The nested class's class loader is passed so readParcelable can resolve the recorded
        // class name and its CREATOR. A null written earlier reads back as null.
        this.discount = in.readParcelable(Discount.class.getClassLoader());
        this.botonReserva = in.readParcelable(BotonReserva.class.getClassLoader());
    }

    /**
     * Android locates this public static CREATOR field when it unmarshals a Local, for example
     * through readParcelable. Renaming it or making it non-public breaks that lookup.
     */
    public static final Creator<Local> CREATOR = new Creator<Local>() {
        @Override
        public Local createFromParcel(Parcel source) {
            return new Local(source);
        }

        @Override
        public Local[] newArray(int size) {
            return new Local[size];
        }
    };

    /**
     * Returns only nombre, which is null when that field was never set, so anything that prints a
     * Local shows the name.
     */
    public String toString() {
        return nombre;
    }
    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public BotonReserva getBotonReserva() {
        return botonReserva;
    }

    public void setBotonReserva(BotonReserva botonReserva) {
        this.botonReserva = botonReserva;
    }

    /**
     * discount and botonReserva have package access, so classes in this package can reach them
     * without the accessors. Both are parceled as nested Parcelables.
     */
    Discount discount;
    BotonReserva botonReserva;
    /**
     * Holds one discount record with its numbers kept as strings. It is parceled field by field in
     * the same order its Parcel constructor reads.
     */
    public static class Discount implements Parcelable {
        int id;
        String type;
        String name;
        String terms;
        String discountPercentage;
        String discountAmount;
        String consumptionMin;
        String typeCosumptionName;
        /**
         * Starts with id 0 and every string empty, unlike the JSON constructor, whose fallbacks
         * are mostly "0".
         */
        public Discount(){
            this.id = 0;
            this.type = "";
            this.name = "";
            this.terms = "";
            this.discountPercentage = "";
            this.discountAmount = "";
            this.consumptionMin = "";
            this.typeCosumptionName = "";
        }


        /**
         * isNull is true for an absent key as well as an explicit JSON null, and each such key
         * falls back to a default. Example: for {"id":5,"type":"x"}, id becomes 5, type "x", name,
         * terms, discountAmount and typeCosumptionName "0", and discountPercentage and
         * consumptionMin "". getInt throws JSONException when "id" holds a value that cannot be
         * read as an int.
         */
        public Discount(JSONObject jsonObject) throws JSONException {
            this.id = jsonObject.isNull("id") ? 0 : jsonObject.getInt("id");
            this.type = jsonObject.isNull("type") ? "0" : jsonObject.getString("type");
            this.name = jsonObject.isNull("name") ? "0" : jsonObject.getString("name");
            this.terms = jsonObject.isNull("terms") ? "0" : jsonObject.getString("terms");
            // discount_percentage and consumption_min fall back to an empty string, while the
            // other string keys fall back to "0".
            this.discountPercentage = jsonObject.isNull("discount_percentage") ? "" : jsonObject.getString("discount_percentage");
            this.discountAmount = jsonObject.isNull("discount_amount") ? "0" : jsonObject.getString("discount_amount");
            // The negated test picks the same branch as the other lines: the stored value when
            // present, otherwise the fallback.
            this.consumptionMin = jsonObject.isNull("consumption_min") == false ? jsonObject.getString("consumption_min") : "";
            this.typeCosumptionName = jsonObject.isNull("type_cosumption_name") == false ? jsonObject.getString("type_cosumption_name") : "0";
        }

        /**
         * Assigns the arguments as given, with no fallbacks, so null arguments are stored as null.
         * Only the declared fields are kept.
         */
        public Discount(int id, String type, String name, String terms, String discount_percentage, String discountAmountMax, String discount_amount, String consumption_min, String type_cosumption_name) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.terms = terms;
            this.discountPercentage = discount_percentage;
            this.discountAmount = discount_amount;
            this.consumptionMin = consumption_min;
            this.typeCosumptionName = type_cosumption_name;
        }

        /**
         * Reads the eight fields in exactly the order writeToParcel writes them.
         */
        protected Discount(Parcel in) {
            this.id = in.readInt();
            this.type = in.readString();
            this.name = in.readString();
            this.terms = in.readString();
            this.discountPercentage = in.readString();
            this.discountAmount = in.readString();
            this.consumptionMin = in.readString();
            this.typeCosumptionName = in.readString();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTerms() {
            return terms;
        }

        public void setTerms(String terms) {
            this.terms = terms;
        }

        public String getDiscountPercentage() {
            return discountPercentage;
        }

        public void setDiscountPercentage(String discountPercentage) {
            this.discountPercentage = discountPercentage;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }


        public String getConsumptionMin() {
            return consumptionMin;
        }

        public void setConsumptionMin(String consumptionMin) {
            this.consumptionMin = consumptionMin;
        }

        public String getTypeCosumptionName() {
            return typeCosumptionName;
        }

        public void setTypeCosumptionName(String typeCosumptionName) {
            this.typeCosumptionName = typeCosumptionName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The id is written as an int and the seven strings follow. Keep this order in step with
         * the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.type);
            dest.writeString(this.name);
            dest.writeString(this.terms);
            dest.writeString(this.discountPercentage);
            dest.writeString(this.discountAmount);
            dest.writeString(this.consumptionMin);
            dest.writeString(this.typeCosumptionName);
        }

        /**
         * Used by readParcelable in Local's Parcel constructor to rebuild the nested discount.
         */
        public static final Creator<Discount> CREATOR = new Creator<Discount>() {
            @Override
            public Discount createFromParcel(Parcel source) {
                return new Discount(source);
            }

            @Override
            public Discount[] newArray(int size) {
                return new Discount[size];
            }
        };
    }

    /**
     * Carries two string values for a reservation button. It is parceled inside Local right after
     * Discount.
     */
    public static class BotonReserva implements  Parcelable {
        String buttonEnabled;
        String externalUrl;

        /**
         * Both values start empty, which differs from the "0" fallbacks of the JSON constructor.
         */
        public BotonReserva() {
            this.buttonEnabled = "";
            this.externalUrl = "";
        }

        /**
         * Example: for {"external_url":"abc"}, buttonEnabled becomes "0" because the key is
         * missing, and externalUrl becomes "abc". A JSON null in either key also yields "0".
         */
        public BotonReserva(JSONObject jsonObject) throws JSONException {
            this.buttonEnabled = jsonObject.isNull("button_enabled") ? "0" : jsonObject.getString("button_enabled");
            this.externalUrl = jsonObject.isNull("external_url") == false ? jsonObject.getString("external_url") : "0";
        }

        /**
         * Stores both arguments unchanged, including null.
         */
        public BotonReserva(String buttonEnabled, String externalUrl) {
            this.buttonEnabled = buttonEnabled;
            this.externalUrl = externalUrl;
        }

        /**
         * Reads buttonEnabled, then externalUrl, matching the write order below.
         */
        protected BotonReserva(Parcel in) {
            this.buttonEnabled = in.readString();
            this.externalUrl = in.readString();
        }

        public String getButtonEnabled() {
            return buttonEnabled;
        }

        public void setButtonEnabled(String buttonEnabled) {
            this.buttonEnabled = buttonEnabled;
        }

        public String getExternalUrl() {
            return externalUrl;
        }

        public void setExternalUrl(String externalUrl) {
            this.externalUrl = externalUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Two strings in fixed order. Any new field must be added at the same position in the
         * Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.buttonEnabled);
            dest.writeString(this.externalUrl);
        }

        /**
         * Used by readParcelable in Local's Parcel constructor to rebuild the nested button data.
         */
        public static final Creator<BotonReserva> CREATOR = new Creator<BotonReserva>() {
            @Override
            public BotonReserva createFromParcel(Parcel source) {
                return new BotonReserva(source);
            }

            @Override
            public BotonReserva[] newArray(int size) {
                return new BotonReserva[size];
            }
        };
    }
}
