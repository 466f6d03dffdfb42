/*
 * Holds a fast payment together with its line items. loadJson fills the object from a server JSON
 * object, and the Parcelable methods carry it between Android components. The parcel constructor
 * and writeToParcel must handle the fields in the same order, with the item list written last
 * through the item class's own parcel code.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase para manejar los datos de un pago rápido
 *
 */
public class ClsFastPayment implements Parcelable {

    String idFastPayment;

    String idReservation;

    /**
     * Like every amount field here, the total is kept as the string it was received as; nothing in
     * this class parses it as a number.
     */
    String totalPayment;

    String nameRestaurant;

    String flagCoin;

    String coin;

    String igv;

    String onlineCommission;

    String subTotalPayment;

    String service;

    String discount;

    ArrayList<ClsFastPaymentItem> items;

    public ClsFastPayment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change of order in one method
     * without the other mixes up the values.
     */
    protected ClsFastPayment(Parcel in) {
        idFastPayment = in.readString();
        idReservation = in.readString();
        totalPayment = in.readString();
        nameRestaurant = in.readString();
        flagCoin = in.readString();
        coin = in.readString();
        igv = in.readString();
        onlineCommission = in.readString();
        subTotalPayment = in.readString();
        service = in.readString();
        discount = in.readString();
        // Matches writeTypedList in writeToParcel and rebuilds each item through
        // ClsFastPaymentItem.CREATOR.
        items = in.createTypedArrayList(ClsFastPaymentItem.CREATOR);
    }

    public static final Creator<ClsFastPayment> CREATOR = new Creator<ClsFastPayment>() {
        @Override
        public ClsFastPayment createFromParcel(Parcel in) {
            return new ClsFastPayment(in);
        }

        @Override
        public ClsFastPayment[] newArray(int size) {
            return new ClsFastPayment[size];
        }
    };

    public String getIdFastPayment() {
        return idFastPayment;
    }

    public void setIdFastPayment(String idFastPayment) {
        this.idFastPayment = idFastPayment;
    }

    public String getIdReservation() {
        return idReservation;
    }

    public void setIdReservation(String idReservation) {
        this.idReservation = idReservation;
    }

    public String getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(String totalPayment) {
        this.totalPayment = totalPayment;
    }

    public String getNameRestaurant() {
        return nameRestaurant;
    }

    public void setNameRestaurant(String nameRestaurant) {
        this.nameRestaurant = nameRestaurant;
    }

    public String getFlagCoin() {
        return flagCoin;
    }

    public void setFlagCoin(String flagCoin) {
        this.flagCoin = flagCoin;
    }

    public String getIgv() {
        return igv;
    }

    public void setIgv(String igv) {
        this.igv = igv;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getOnlineCommission() {
        return onlineCommission;
    }

    public void setOnlineCommission(String onlineCommission) {
        this.onlineCommission = onlineCommission;
    }

    public String getSubTotalPayment() {
        return subTotalPayment;
    }

    public void setSubTotalPayment(String subTotalPayment) {
        this.subTotalPayment = subTotalPayment;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public ArrayList<ClsFastPaymentItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ClsFastPaymentItem> items) {
        this.items = items;
    }

    /**
     * Every key is required: getString and getJSONArray throw JSONException when a key is missing,
     * and fields assigned before the failing key keep their new values. getString turns a numeric
     * value into its text, so an amount of 12.5 is stored as "12.5".
     */
    public void loadJson(JSONObject jsonObject) throws JSONException {
        this.idFastPayment = jsonObject.getString("Id");
        this.idReservation = jsonObject.getString("ReservaId");
        this.totalPayment = jsonObject.getString("TotalPagar");
        this.nameRestaurant = jsonObject.getString("NombreRestaurante");
        this.flagCoin = jsonObject.getString("MonedaSimbolo");
        this.coin = jsonObject.getString("Moneda");
        this.igv = jsonObject.getString("Igv");
        this.onlineCommission = jsonObject.getString("ComisionOnline");
        this.subTotalPayment = jsonObject.getString("Subtotal");
        this.service = jsonObject.getString("Servicio");
        this.discount = jsonObject.getString("Descuento");
        // Each call starts a fresh list, so loading twice replaces the items rather than adding to
        // them.
        this.items = new ArrayList<>();

        JSONArray jsonArray = jsonObject.getJSONArray("items");

        // Items keep the order they have in the JSON array; an empty array leaves an empty list,
        // not null.
        for (int i = 0; i < jsonArray.length(); i++) {
            ClsFastPaymentItem paymentItem = new ClsFastPaymentItem();
            paymentItem.loadJson(jsonArray.getJSONObject(i));

            this.items.add(paymentItem);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(idFastPayment);
        parcel.writeString(idReservation);
        parcel.writeString(totalPayment);
        parcel.writeString(nameRestaurant);
        parcel.writeString(flagCoin);
        parcel.writeString(coin);
        parcel.writeString(igv);
        parcel.writeString(onlineCommission);
        parcel.writeString(subTotalPayment);
        parcel.writeString(service);
        parcel.writeString(discount);
        // A null items list is written as a null list, and createTypedArrayList reads it back as
        // null.
        parcel.writeTypedList(items);
    }
}
