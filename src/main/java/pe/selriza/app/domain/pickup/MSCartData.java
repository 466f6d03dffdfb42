/*
 * Holds a whole cart or order as it moves through the pickup and delivery screens: the product
 * lines, location, dates, tracking and payment state, coupons, tip, delivery choice, credit and
 * the available schedules. Most fields are plain values behind getters and setters. getBasicData
 * reduces the product lines to one count per product id for MSCartBasicData. The Parcel
 * constructor and writeToParcel move a fixed set of fields in one shared order, and some lists are
 * kept only in memory and are not carried across a Parcel.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;

public class MSCartData implements Parcelable {

    int qty;
    String total;
    ArrayList<MSProductFull> productFulls;
    ArrayList<MSItemSimple> itemSimples;
    /**
     * Coordinates are doubles and travel through the Parcel with writeDouble and readDouble.
     */
    double latitud, longitud;
    String name;
    String image;
    int idOrder;
    String totalCurrency;
    String time;
    String district;
    String trackerState;
    String datePickup;
    String dateDelivery;
    String orderNumber;
    String rejectionMessage;
    int paymentState;
    String address;
    String message;
    String couponCode;
    String couponDelivery;
    String tip, tipCurrency, tipPercent;
    String deliveryType;
    String dni;

    Credit credit;

    /**
     * Integer flag that starts at 0; it is parcelled, so its value survives recreation.
     */
    int isDelivery = 0;

    /**
     * Only this schedule list is parcelled; shedules2 and shedules3 are not written, so they are
     * null in a copy rebuilt from a Parcel.
     */
    ArrayList<MSDayTogo> shedules;
    ArrayList<MSDayPickup> shedules2;
    ArrayList<MSDayPickup> shedules3;
    MSPrebuildData prebuildData;

    /**
     * The tips, delivery items and credit options are never written to the Parcel, so they have to
     * be set again after a copy is rebuilt.
     */
    ArrayList<MSTipData> tips;
    ArrayList<MSDeliveryItem> deliveryItems;
    ArrayList<MSCreditOption> creditOptions;

    MSProductFull deliveryItem;

    /**
     * Sets only the listed fields; the rest stay null or zero until their setters are called.
     */
    public MSCartData(int qty, String total, ArrayList<MSProductFull> productFulls, ArrayList<MSItemSimple> itemSimples, double latitud, double longitud, String name, String time, String district, String address, String deliveryType) {
        this.qty = qty;
        this.total = total;
        this.productFulls = productFulls;
        this.itemSimples = itemSimples;
        this.latitud = latitud;
        this.longitud = longitud;
        this.name = name;
        this.time = time;
        this.district = district;
        this.address = address;
        this.deliveryType = deliveryType;
    }

    /**
     * Must read in exactly the order writeToParcel writes: idOrder comes first even though the
     * public constructor never sets it, then qty and the rest. Any change to one method without
     * the other shifts every later field.
     */
    protected MSCartData(Parcel in) {
        idOrder = in.readInt();
        qty = in.readInt();
        total = in.readString();
        totalCurrency = in.readString();
        productFulls = in.createTypedArrayList(MSProductFull.CREATOR);
        itemSimples = in.createTypedArrayList(MSItemSimple.CREATOR);
        latitud = in.readDouble();
        longitud = in.readDouble();
        name = in.readString();
        image = in.readString();
        time = in.readString();
        district = in.readString();
        trackerState = in.readString();
        datePickup = in.readString();
        dateDelivery = in.readString();
        orderNumber = in.readString();
        rejectionMessage = in.readString();
        message = in.readString();
        address = in.readString();
        couponCode = in.readString();
        couponDelivery = in.readString();
        paymentState = in.readInt();
        shedules = in.createTypedArrayList(MSDayTogo.CREATOR);
        // readParcelable returns null when writeParcelable was given null, so prebuildData,
        // deliveryItem and credit may come back null.
        prebuildData = in.readParcelable(MSPrebuildData.class.getClassLoader());
        deliveryItem = in.readParcelable(MSProductFull.class.getClassLoader());
        tip = in.readString();
        tipCurrency = in.readString();
        tipPercent = in.readString();
        deliveryType = in.readString();
        isDelivery = in.readInt();
        dni = in.readString();
        credit = in.readParcelable(Credit.class.getClassLoader());

    }

    public static final Creator<MSCartData> CREATOR = new Creator<MSCartData>() {
        @Override
        public MSCartData createFromParcel(Parcel in) {
            return new MSCartData(in);
        }

        @Override
        public MSCartData[] newArray(int size) {
            return new MSCartData[size];
        }
    };

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<MSProductFull> getProductFulls() {
        return productFulls;
    }

    public void setProductFulls(ArrayList<MSProductFull> productFulls) {
        this.productFulls = productFulls;
    }

    public ArrayList<MSItemSimple> getItemSimples() {
        return itemSimples;
    }

    public void setItemSimples(ArrayList<MSItemSimple> itemSimples) {
        this.itemSimples = itemSimples;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTrackerState() {
        return trackerState;
    }

    public void setTrackerState(String trackerState) {
        this.trackerState = trackerState;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIdOrder() {
        return idOrder;
    }

    public void setIdOrder(int idOrder) {
        this.idOrder = idOrder;
    }

    public String getDatePickup() {
        return datePickup;
    }

    public void setDatePickup(String datePickup) {
        this.datePickup = datePickup;
    }

    public String getDateDelivery() {
        return dateDelivery;
    }

    public void setDateDelivery(String dateDelivery) {
        this.dateDelivery = dateDelivery;
    }

    public String getTotalCurrency() {
        return totalCurrency;
    }

    public void setTotalCurrency(String totalCurrency) {
        this.totalCurrency = totalCurrency;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getRejectionMessage() {
        return rejectionMessage;
    }

    public void setRejectionMessage(String rejectionMessage) {
        this.rejectionMessage = rejectionMessage;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponDelivery() {
        return couponDelivery;
    }

    public void setCouponDelivery(String couponDelivery) {
        this.couponDelivery = couponDelivery;
    }

    public ArrayList<MSDayTogo> getShedules() {
        return shedules;
    }

    public void setShedules(ArrayList<MSDayTogo> shedules) {
        this.shedules = shedules;
    }

    public ArrayList<MSDayPickup> getShedules2() {
        return shedules2;
    }

    public void setShedules2(ArrayList<MSDayPickup> shedules2) {
        // The list is logged before it is stored, so passing null here throws a
        // NullPointerException; the same holds for setShedules3.
        Log.i("loglog","setShedules2.count = " + shedules2.size());
        this.shedules2 = shedules2;
    }

    public ArrayList<MSDayPickup> getShedules3() {
        return shedules3;
    }

    public void setShedules3(ArrayList<MSDayPickup> shedules3) {
        Log.i("loglog","setShedules3.count = " + shedules3.size());
        this.shedules3 = shedules3;
    }

    public MSPrebuildData getPrebuildData() {
        return prebuildData;
    }

    public void setPrebuildData(MSPrebuildData prebuildData) {
        this.prebuildData = prebuildData;
    }

    public ArrayList<MSTipData> getTips() {
        return tips;
    }

    public void setTips(ArrayList<MSTipData> tips) {
        this.tips = tips;
    }

    public ArrayList<MSDeliveryItem> getDeliveryItems() {
        return deliveryItems;
    }

    public ArrayList<MSCreditOption> getCreditOptions() {
        return creditOptions;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTipCurrency() {
        return tipCurrency;
    }

    public void setTipCurrency(String tipCurrency) {
        this.tipCurrency = tipCurrency;
    }

    public String getTipPercent() {
        return tipPercent;
    }

    public void setTipPercent(String tipPercent) {
        this.tipPercent = tipPercent;
    }

    public void setDeliveryItems(ArrayList<MSDeliveryItem> deliveryItems) {
        this.deliveryItems = deliveryItems;
    }

    public void setCreditOptions(ArrayList<MSCreditOption> creditOptions) {
        this.creditOptions = creditOptions;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public MSProductFull getDeliveryItem() {
        return deliveryItem;
    }

    public void setDeliveryItem(MSProductFull deliveryItem) {
        this.deliveryItem = deliveryItem;
    }

    public int getIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(int isDelivery) {
        this.isDelivery = isDelivery;
    }

    public Credit getCredit() {
        return credit;
    }

    public void setCredit(Credit credit) {
        this.credit = credit;
    }

    /**
     * Merges productFulls into one MSProductBasic per product id, summing their counts; qty and
     * total are passed through as they are and are not recomputed from the merged lines. For
     * example, lines A with count 2, B with 1 and A with 3 give A with 5 and B with 1.
     * productFulls must not be null.
     */
    public MSCartBasicData getBasicData() {
        ArrayList<MSProductBasic> basics = new ArrayList<>();
        for (MSProductFull productFull : productFulls) {
            MSProductBasic basicFind = null;
            // basics never holds two entries with the same id, because each id is added only the
            // first time it appears, so at most one entry can match.
            for (MSProductBasic productBasic : basics) {
                if (productBasic.getProductId().compareTo(productFull.getProductId()) == 0) {
                    basicFind = productBasic;
                }
            }
            if (basicFind != null) {
                // Counts are strings, so both are parsed, added and turned back into a string; a
                // count that is not an integer throws NumberFormatException.
                basicFind.setCount(String.valueOf( Integer.parseInt(basicFind.getCount()) + Integer.parseInt(productFull.getCount()) ) );
            }else{
                // The first line for an id becomes a new entry that starts from that line's own
                // count.
                basics.add(new MSProductBasic(productFull.getProductId(),
                        productFull.getCount()));
            }
        }
        // The new object shares the basics list it is given.
        return new MSCartBasicData(qty,total,basics);
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes idOrder before qty, which is not the order the fields are declared in; keep it
     * matched line for line with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idOrder);
        dest.writeInt(qty);
        dest.writeString(total);
        dest.writeString(totalCurrency);
        dest.writeTypedList(productFulls);
        dest.writeTypedList(itemSimples);
        dest.writeDouble(latitud);
        dest.writeDouble(longitud);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(time);
        dest.writeString(district);
        dest.writeString(trackerState);
        dest.writeString(datePickup);
        dest.writeString(dateDelivery);
        dest.writeString(orderNumber);
        dest.writeString(rejectionMessage);
        dest.writeString(message);
        dest.writeString(address);
        dest.writeString(couponCode);
        dest.writeString(couponDelivery);
        dest.writeInt(paymentState);
        // shedules is the only schedule list written; shedules2 and shedules3 stay in memory only.
        dest.writeTypedList(shedules);
        dest.writeParcelable(prebuildData,flags);
        dest.writeParcelable(deliveryItem,flags);
        dest.writeString(tip);
        dest.writeString(tipCurrency);
        dest.writeString(tipPercent);
        dest.writeString(deliveryType);
        dest.writeInt(isDelivery);
        dest.writeString(dni);
        // credit is written last and read last, and a null credit is written and read back as
        // null.
        dest.writeParcelable(credit,flags);
    }
}
