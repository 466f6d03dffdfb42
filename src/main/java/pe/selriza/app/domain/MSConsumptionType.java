/*
 * Holds one consumption option with its price, detail and discount kept as strings, plus a
 * selection flag for the interface. It can be built from JSON, where missing or null keys become
 * "", or by hand. Only the five string fields cross a Parcel: the selection flag is not written,
 * so it is null after the object is restored.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MSConsumptionType implements Parcelable {
    String consumpId;
    String name;
    String price;
    String detail;
    String discount;

    /**
     * Returns the boxed flag, which is null until setSelected is called, so unboxing it straight
     * into a boolean throws NullPointerException.
     */
    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    /**
     * Not written to the Parcel, so a selection set before passing the object along is lost on the
     * receiving side.
     */
    private Boolean selected;

    /**
     * Leaves discount null, unlike the JSON constructor, which never leaves a string field null.
     */
    public MSConsumptionType(String consumpId, String name, String price, String detail) {
        this.consumpId = consumpId;
        this.name = name;
        this.price = price;
        this.detail = detail;
    }

    /**
     * Reads every value with isNull guards, so an empty object gives five empty strings and no
     * exception.
     */
    public MSConsumptionType(JSONObject jsonObject) throws JSONException {

        consumpId = jsonObject.isNull("id") ? "" : jsonObject.getString("id");
        name = jsonObject.isNull("name") ? "" : jsonObject.getString("name");
        price = jsonObject.isNull("price") ? "" : jsonObject.getString("price");
        detail = jsonObject.isNull("detail") ? "" : jsonObject.getString("detail");
        discount =  jsonObject.isNull("discount") ? "" : jsonObject.getString("discount");
    }

    /**
     * Reads id, name, price, detail and discount, in the order writeToParcel writes them.
     */
    protected MSConsumptionType(Parcel in) {
        consumpId = in.readString();
        name = in.readString();
        price = in.readString();
        detail = in.readString();
        discount = in.readString();
    }

    public String getConsumpId() {
        return consumpId;
    }

    public void setConsumpId(String consumpId) {
        this.consumpId = consumpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field has to be added both here and to the Parcel constructor, at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(consumpId);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(detail);
        dest.writeString(discount);
    }

    public static final Creator<MSConsumptionType> CREATOR = new Creator<MSConsumptionType>() {
        @Override
        public MSConsumptionType createFromParcel(Parcel in) {
            return new MSConsumptionType(in);
        }

        @Override
        public MSConsumptionType[] newArray(int size) {
            return new MSConsumptionType[size];
        }
    };

    /**
     * Returns the name, which is what a spinner or list built from these objects shows.
     */
    @Override
    public String toString() {
        return name;
    }
}
