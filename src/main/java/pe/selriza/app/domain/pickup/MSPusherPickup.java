/*
 * Carries pickup order data: the order id, a tracker id, the pickup and delivery dates as strings,
 * and a payment state code. It is Parcelable, so writeToParcel and the Parcel constructor must
 * agree on order and types: an int, three strings, then an int. The date strings and the payment
 * state are stored as given, and nothing here parses or checks them.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;

public class MSPusherPickup implements Parcelable {
    int idOrder;
    String trackerId;
    String datePickupIso;
    String dateDeliveryIso;
    int paymentState;
    String comentarioRechazo;

    /**
     * Stores the values as given. No date is parsed, so a malformed string is only noticed by
     * whatever code reads it later.
     */
    public MSPusherPickup(int idOrder, String trackerId, String datePickupIso, String dateDeliveryIso, int paymentState) {
        this.idOrder = idOrder;
        this.trackerId = trackerId;
        this.datePickupIso = datePickupIso;
        this.dateDeliveryIso = dateDeliveryIso;
        this.paymentState = paymentState;
    }

    /**
     * Reads the two ints and three strings in the same order writeToParcel writes them.
     */
    protected MSPusherPickup(Parcel in) {
        idOrder = in.readInt();
        trackerId = in.readString();
        datePickupIso = in.readString();
        dateDeliveryIso = in.readString();
        paymentState = in.readInt();
    }

    public int getIdOrder() {
        return idOrder;
    }

    public void setIdOrder(int idOrder) {
        this.idOrder = idOrder;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    public String getDatePickupIso() {
        return datePickupIso;
    }

    public void setDatePickupIso(String datePickupIso) {
        this.datePickupIso = datePickupIso;
    }

    public String getDateDeliveryIso() {
        return dateDeliveryIso;
    }

    public void setDateDeliveryIso(String dateDeliveryIso) {
        this.dateDeliveryIso = dateDeliveryIso;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    public String getComentarioRechazo() {
        return comentarioRechazo;
    }

    public void setComentarioRechazo(String comentarioRechazo) {
        this.comentarioRechazo = comentarioRechazo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format and must match the reads in the Parcel
        // constructor.
        dest.writeInt(idOrder);
        dest.writeString(trackerId);
        dest.writeString(datePickupIso);
        dest.writeString(dateDeliveryIso);
        dest.writeInt(paymentState);
    }

    /**
     * Android finds this field by name to rebuild MSPusherPickup objects and arrays.
     */
    public static final Creator<MSPusherPickup> CREATOR = new Creator<MSPusherPickup>() {
        @Override
        public MSPusherPickup createFromParcel(Parcel in) {
            return new MSPusherPickup(in);
        }

        @Override
        public MSPusherPickup[] newArray(int size) {
            return new MSPusherPickup[size];
        }
    };
}
