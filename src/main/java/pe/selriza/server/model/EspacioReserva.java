/*
 * Holds one bookable time slot read from server JSON, with its party-size options, per-pax
 * charges, card-payment values, guarantee texts and an optional nested Discount. Two JSON
 * constructors read different key sets: one uses "EspacioReservasId"/"FechaEspacio" and tolerates
 * null card fields, while the edit variant uses "Id"/"Fecha" and requires them. The object travels
 * between Android components as a Parcelable, so writeToParcel and the Parcel constructor must
 * list the fields in the same order. toString turns the 24-hour "Hora" text into a 12-hour label
 * with AM or PM.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EspacioReserva implements Parcelable {

    /**
     * Only the two full JSON constructors set this to false. After the other constructors or a
     * Parcel round trip it is null, and unboxing null to boolean throws NullPointerException.
     */
    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    private Boolean selected;

    /**
     * Unparcels by delegating to the protected Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Creator<EspacioReserva> CREATOR = new Creator<EspacioReserva>() {
        @Override
        public EspacioReserva createFromParcel(Parcel in) {
            return new EspacioReserva(in);
        }

        @Override
        public EspacioReserva[] newArray(int size) {
            return new EspacioReserva[size];
        }
    };
    /**
     * The identifier comes from "EspacioReservasId" in the first JSON constructor and from "Id" in
     * the edit variant.
     */
    private String id;
    private String hora;
    private int dia;
    private String fecha;
    private String progamacionReservasId;
    /**
     * No constructor derives this from hora; it is set only through its setter or restored from a
     * Parcel.
     */
    private String horaFormateada;

    /**
     * Sets only hora, so every other field, including both lists and discount, stays null;
     * toString still works because it reads only hora.
     */
    public EspacioReserva(String hora) {
        this.hora = hora;
    }

    /**
     * getString, getInt and getJSONArray throw JSONException when their key is absent, so the id,
     * time, date, day, schedule id and both arrays must be present. Card-payment and guarantee
     * fields fall back to defaults instead, because org.json isNull is true for a missing key as
     * well as for a JSON null.
     */
    public EspacioReserva(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getString("EspacioReservasId");
        this.hora = jsonObject.getString("Hora");
        this.fecha = jsonObject.getString("FechaEspacio");
        this.dia = jsonObject.getInt("Dia");
        this.progamacionReservasId = jsonObject.getString("ProgramacionReservasId");

        // Each element is read with getString, so numeric entries are kept in their string form,
        // for example 4 becomes "4".
        this.cantidadPersonasArr = new ArrayList<String>();
        JSONArray jsonArray = jsonObject.getJSONArray("CantidadPersonasArr");
        for (int i = 0; i < jsonArray.length(); i++) {
            this.cantidadPersonasArr.add(jsonArray.getString(i));
        }

        this.paxMontoCobrars = new ArrayList<PaxMontoCobrar>();
        // Each element must be a JSON object; PaxMontoCobrar parses its own fields from it.
        JSONArray jsonArray1 = jsonObject.getJSONArray("PaxMontoCobrar");
        for (int i = 0; i < jsonArray1.length(); i++) {
            this.paxMontoCobrars.add(new PaxMontoCobrar(jsonArray1.getJSONObject(i)));
        }
        // A missing or null amount becomes the string "0", so later readers never see null for
        // these four card fields.
        this.pagoTarjetaMonto = jsonObject.isNull("PagoTarjetaMonto") ? "0" : jsonObject.getString("PagoTarjetaMonto");
        this.pagoTarjetaVariable = jsonObject.isNull("PagoTarjetaVariable") ? "0" : jsonObject.getString("PagoTarjetaVariable");
        this.pagoTarjetaCantidadPax = jsonObject.isNull("PagoTarjetaCantidadPax") ? "0" : jsonObject.getString("PagoTarjetaCantidadPax");
        this.pagoTarjetaTipoReservante = !jsonObject.isNull("PagoTarjetaTipoReservante") ? jsonObject.getString("PagoTarjetaTipoReservante") : "0";


        // Guarantee texts default to the empty string rather than "0", unlike the card fields
        // above.
        this.garantiaTitulo = jsonObject.isNull("TituloGarantia") ? "" : jsonObject.getString("TituloGarantia");
        this.garantiaTexto = jsonObject.isNull("TextoGarantia") ? "" : jsonObject.getString("TextoGarantia");
        this.garantiaDetalle = !jsonObject.isNull("DetalleGarantia") ? jsonObject.getString("DetalleGarantia") : "";
        this.selected = false;
        // discount stays null unless the key is present with a non-null object, so callers must
        // check getDiscount before use.
        if(jsonObject.has("discount") && !jsonObject.isNull("discount")){
            this.discount = new Discount(jsonObject.getJSONObject("discount"));
        }
    }
    /**
     * Fills only the four card-payment fields, using the same "0" defaults as the first JSON
     * constructor; all other fields remain null.
     */
    public EspacioReserva(JSONObject jsonObject,String i) throws JSONException {
        this.pagoTarjetaMonto = jsonObject.isNull("PagoTarjetaMonto") ? "0" : jsonObject.getString("PagoTarjetaMonto");
        this.pagoTarjetaVariable = jsonObject.isNull("PagoTarjetaVariable") ? "0" : jsonObject.getString("PagoTarjetaVariable");
        this.pagoTarjetaCantidadPax = jsonObject.isNull("PagoTarjetaCantidadPax") ? "0" : jsonObject.getString("PagoTarjetaCantidadPax");
        this.pagoTarjetaTipoReservante = !jsonObject.isNull("PagoTarjetaTipoReservante") ? jsonObject.getString("PagoTarjetaTipoReservante") : "0";
    }
    /**
     * Reads the edit-form shape: keys "Id" and "Fecha" replace "EspacioReservasId" and
     * "FechaEspacio".
     */
    public EspacioReserva(JSONObject jsonObject,boolean edit) throws JSONException {
        this.id = jsonObject.getString("Id");
        this.hora = jsonObject.getString("Hora");
        this.fecha = jsonObject.getString("Fecha");
        this.dia = jsonObject.getInt("Dia");
        this.progamacionReservasId = jsonObject.getString("ProgramacionReservasId");

        this.cantidadPersonasArr = new ArrayList<String>();
        JSONArray jsonArray = jsonObject.getJSONArray("CantidadPersonasArr");
        for (int i = 0; i < jsonArray.length(); i++) {
            this.cantidadPersonasArr.add(jsonArray.getString(i));
        }

        this.paxMontoCobrars = new ArrayList<PaxMontoCobrar>();
        JSONArray jsonArray1 = jsonObject.getJSONArray("PaxMontoCobrar");
        for (int i = 0; i < jsonArray1.length(); i++) {
            this.paxMontoCobrars.add(new PaxMontoCobrar(jsonArray1.getJSONObject(i)));
        }
        // Unlike the other JSON constructors, these use plain getString with no default, so a
        // missing card-payment key raises JSONException and aborts construction.
        this.pagoTarjetaMonto = jsonObject.getString("PagoTarjetaMonto");
        this.pagoTarjetaVariable = jsonObject.getString("PagoTarjetaVariable");
        this.pagoTarjetaCantidadPax = jsonObject.getString("PagoTarjetaCantidadPax");
        this.pagoTarjetaTipoReservante = jsonObject.getString("PagoTarjetaTipoReservante");


        this.garantiaTitulo = jsonObject.isNull("TituloGarantia")?"":jsonObject.getString("TituloGarantia");
        this.garantiaTexto = jsonObject.isNull("TextoGarantia")?"":jsonObject.getString("TextoGarantia");
        this.garantiaDetalle = !jsonObject.isNull("DetalleGarantia")?jsonObject.getString("DetalleGarantia"):"";
        this.selected = false;
        if(jsonObject.has("discount") && !jsonObject.isNull("discount")){
            this.discount = new Discount(jsonObject.getJSONObject("discount"));
        }
    }

    /**
     * Sets only id, time, day and date; lists, card fields, guarantees, discount and selected stay
     * null.
     */
    public EspacioReserva(String id, String hora, int dia, String fecha) {
        this.id = id;
        this.hora = hora;
        this.dia = dia;
        this.fecha = fecha;
    }

    /**
     * Must read in exactly the order writeToParcel writes; inserting or reordering a field on one
     * side only shifts every later value. selected is not part of the stream, so the copy has it
     * null.
     */
    protected EspacioReserva(Parcel in) {
        id = in.readString();
        hora = in.readString();
        dia = in.readInt();
        fecha = in.readString();
        progamacionReservasId = in.readString();
        horaFormateada = in.readString();
        // createStringArrayList pairs with writeStringList; a null list written as null comes back
        // as null.
        cantidadPersonasArr = in.createStringArrayList();
        pagoTarjetaMonto = in.readString();
        pagoTarjetaVariable = in.readString();
        pagoTarjetaCantidadPax = in.readString();
        pagoTarjetaTipoReservante = in.readString();
        paxMontoCobrars = in.createTypedArrayList(PaxMontoCobrar.CREATOR);
        garantiaTitulo = in.readString();
        garantiaTexto = in.readString();
        garantiaDetalle = in.readString();
        // readParcelable uses Discount's class loader to find its CREATOR, and returns null when
        // writeToParcel wrote a null discount.
        discount = (Discount) in.readParcelable(Discount.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the Parcel format shared with the constructor above.
        dest.writeString(id);
        dest.writeString(hora);
        dest.writeInt(dia);
        dest.writeString(fecha);
        dest.writeString(progamacionReservasId);
        dest.writeString(horaFormateada);
        dest.writeStringList(cantidadPersonasArr);
        dest.writeString(pagoTarjetaMonto);
        dest.writeString(pagoTarjetaVariable);
        dest.writeString(pagoTarjetaCantidadPax);
        dest.writeString(pagoTarjetaTipoReservante);
        // writeTypedList relies on PaxMontoCobrar being Parcelable; the reader rebuilds each entry
        // with PaxMontoCobrar.CREATOR.
        dest.writeTypedList(paxMontoCobrars);
        dest.writeString(garantiaTitulo);
        dest.writeString(garantiaTexto);
        dest.writeString(garantiaDetalle);
        dest.writeParcelable(discount, flags);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    public String getProgamacionReservasId() {
        return progamacionReservasId;
    }

    public void setProgamacionReservasId(String progamacionReservasId) {
        this.progamacionReservasId = progamacionReservasId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public int getDia() {
        return dia;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHoraFormateada() {
        return horaFormateada;
    }

    public void setHoraFormateada(String horaFormateada) {
        this.horaFormateada = horaFormateada;
    }

    public String getGarantiaTitulo() {
        return garantiaTitulo;
    }

    public void setGarantiaTitulo(String garantiaTitulo) {
        this.garantiaTitulo = garantiaTitulo;
    }

    public String getGarantiaTexto() {
        return garantiaTexto;
    }

    public void setGarantiaTexto(String garantiaTexto) {
        this.garantiaTexto = garantiaTexto;
    }

    public String getGarantiaDetalle() {
        return garantiaDetalle;
    }

    public void setGarantiaDetalle(String garantiaDetalle) {
        this.garantiaDetalle = garantiaDetalle;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    private String garantiaTitulo;
    private String garantiaTexto;
    private String garantiaDetalle;
    /**
     * Package-private, unlike the other fields; null whenever the source JSON lacked a usable
     * "discount" object.
     */
    Discount discount;

    /**
     * Builds a 12-hour label from hora. Length 8 keeps the first 5 characters ("14:30:00" becomes
     * "14:30"), length 7 keeps 4 ("9:05:00" becomes "9:05"), any other length is used whole. The
     * text must contain a colon with a numeric hour, otherwise parts[1] or parseInt throws.
     */
    @Override
    public String toString() {
        String[] parts;
        String part1;
        if (hora.length() == 8) {
            part1 = hora.substring(0, 5);
        } else {
            if(hora.length() == 7) {
                part1 = hora.substring(0, 4);
            }else{
                part1=hora;
            }
        }
        parts = part1.split(":");
        // Hours above 12 lose 12 and the leading zero: "14:30" yields "2:30 PM". Exactly 12 stays
        // "12:30 PM". Lower hours keep their digits as written, so "08:15" yields "08:15 AM" and
        // "00:15" yields "00:15 AM".
        if (Integer.parseInt(parts[0]) > 12) {
            return (Integer.parseInt(parts[0]) - 12) + ":" + parts[1] + " PM";
        } else {
            if(Integer.parseInt(parts[0]) == 12){
                return (parts[0]+ ":" + parts[1] + " PM");
            }else {
                return (parts[0] + ":" + parts[1] + " AM");
            }
        }

    }
    /**
     * Strings copied one by one from the JSON array "CantidadPersonasArr".
     */
    private ArrayList<String> cantidadPersonasArr;

    private String pagoTarjetaMonto;
    private String pagoTarjetaVariable;
    private String pagoTarjetaCantidadPax;
    private String pagoTarjetaTipoReservante;
    /**
     * Built from the JSON array "PaxMontoCobrar", one PaxMontoCobrar per element.
     */
    private ArrayList<PaxMontoCobrar> paxMontoCobrars;
    /**
     * Nested Parcelable holding eleven string fields of a discount; it is written and read inside
     * EspacioReserva's parcel through writeParcelable and readParcelable.
     */
    public static class Discount implements Parcelable{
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
        String id;
        String type;
        String name;
        String terms;
        String discountPercentage;
        String discountAmount;
        String consumptionMin;
        String typeCosumptionName;
        String color;
        String background;
        String logo;
        /**
         * Every key is optional: a missing or null value defaults to "0", except
         * discount_percentage and consumption_min, which default to the empty string. No field is
         * ever null after this constructor.
         */
        public Discount(JSONObject jsonObject) throws JSONException{
            this.id = jsonObject.isNull("id")?"0":jsonObject.getString("id");
            this.type = jsonObject.isNull("type")?"0":jsonObject.getString("type");
            this.name = jsonObject.isNull("name")?"0":jsonObject.getString("name");
            this.terms = jsonObject.isNull("terms")?"0":jsonObject.getString("terms");
            this.discountPercentage = jsonObject.isNull("discount_percentage")?"":jsonObject.getString("discount_percentage");
            this.discountAmount = jsonObject.isNull("discount_amount")?"0":jsonObject.getString("discount_amount");
            this.consumptionMin = !jsonObject.isNull("consumption_min")?jsonObject.getString("consumption_min"):"";
            this.typeCosumptionName = jsonObject.isNull("type_cosumption_name")?"0":jsonObject.getString("type_cosumption_name");
            this.color = jsonObject.isNull("color")?"0":jsonObject.getString("color");
            this.background = jsonObject.isNull("background")?"0":jsonObject.getString("background");
            this.logo = !jsonObject.isNull("logo")?jsonObject.getString("logo"):"0";
        }
        /**
         * Arguments are positional and all strings, so callers must pass them in declaration
         * order; swapping two compiles silently.
         */
        public Discount(String id, String type, String name, String terms, String discount_percentage, String discount_amount, String consumption_min, String type_cosumption_name, String color, String background, String logo) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.terms = terms;
            this.discountPercentage = discount_percentage;
            this.discountAmount = discount_amount;
            this.consumptionMin = consumption_min;
            this.typeCosumptionName = type_cosumption_name;
            this.color = color;
            this.background = background;
            this.logo = logo;
        }

        /**
         * Reads in the same order writeToParcel below writes, from id through logo.
         */
        protected Discount(Parcel in) {
            id = in.readString();
            type = in.readString();
            name = in.readString();
            terms = in.readString();
            discountPercentage = in.readString();
            discountAmount = in.readString();
            consumptionMin = in.readString();
            typeCosumptionName = in.readString();
            color = in.readString();
            background = in.readString();
            logo = in.readString();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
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

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here must stay aligned with the Parcel constructor; a new field must be added
         * at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(type);
            dest.writeString(name);
            dest.writeString(terms);
            dest.writeString(discountPercentage);
            dest.writeString(discountAmount);
            dest.writeString(consumptionMin);
            dest.writeString(typeCosumptionName);
            dest.writeString(color);
            dest.writeString(background);
            dest.writeString(logo);
        }
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this object and by
     * later parceling.
     */
    public ArrayList<String> getCantidadPersonasArr() {
        return cantidadPersonasArr;
    }

    public void setCantidadPersonasArr(ArrayList<String> cantidadPersonasArr) {
        this.cantidadPersonasArr = cantidadPersonasArr;
    }

    public String getPagoTarjetaMonto() {
        return pagoTarjetaMonto;
    }

    public void setPagoTarjetaMonto(String pagoTarjetaMonto) {
        this.pagoTarjetaMonto = pagoTarjetaMonto;
    }

    public String getPagoTarjetaVariable() {
        return pagoTarjetaVariable;
    }

    public void setPagoTarjetaVariable(String pagoTarjetaVariable) {
        this.pagoTarjetaVariable = pagoTarjetaVariable;
    }

    public String getPagoTarjetaCantidadPax() {
        return pagoTarjetaCantidadPax;
    }

    public void setPagoTarjetaCantidadPax(String pagoTarjetaCantidadPax) {
        this.pagoTarjetaCantidadPax = pagoTarjetaCantidadPax;
    }

    public String getPagoTarjetaTipoReservante() {
        return pagoTarjetaTipoReservante;
    }

    public void setPagoTarjetaTipoReservante(String pagoTarjetaTipoReservante) {
        this.pagoTarjetaTipoReservante = pagoTarjetaTipoReservante;
    }

    /**
     * Returns the stored list itself rather than a copy; it is null for instances built by the
     * short constructors.
     */
    public ArrayList<PaxMontoCobrar> getPaxMontoCobrars() {
        return paxMontoCobrars;
    }

    /**
     * Stores the given reference directly; a null list is accepted and is written to the parcel as
     * null.
     */
    public void setPaxMontoCobrars(ArrayList<PaxMontoCobrar> paxMontoCobrars) {
        this.paxMontoCobrars = paxMontoCobrars;
    }
}
