/*
 * Holds a payment summary: a total, a coin value and a list of name/value items. The JSON
 * constructor reads total and coin, then turns each entry of the items array into an MSItemSimple
 * from its name and value strings. The parcel path writes and reads the same two strings and the
 * list in one fixed order.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.domain.pickup.MSItemSimple;

public class MSExperiencePayment implements Parcelable {

    String total;
    String coin;
    ArrayList<MSItemSimple> items;

    /**
     * total, coin and items are all required. An empty items array gives an empty list. An element
     * missing name or value throws JSONException partway through the loop, and no payment is made.
     */
    public MSExperiencePayment(JSONObject jsonObject) throws JSONException {
        this.total = jsonObject.getString("total");
        this.coin = jsonObject.getString("coin");
        JSONArray jsonArrayItems = jsonObject.getJSONArray("items");
        this.items = new ArrayList<MSItemSimple>();
        for(int i = 0; i < jsonArrayItems.length(); i++){
            JSONObject jsonItems = jsonArrayItems.getJSONObject(i);
            String name = jsonItems.getString("name");
            String value = jsonItems.getString("value");
            MSItemSimple item = new MSItemSimple(name, value);
            this.items.add(item);
        }
    }

    /**
     * Keeps the given list itself as items, so later changes to it show here.
     */
    public MSExperiencePayment(String total, String coin, ArrayList<MSItemSimple> items) {
        this.total = total;
        this.coin = coin;
        this.items = items;
    }

    /**
     * Rebuilds items through MSItemSimple.CREATOR after the two strings, matching the write order.
     */
    protected MSExperiencePayment(Parcel in) {
        this.total = in.readString();
        this.coin = in.readString();
        this.items = in.createTypedArrayList(MSItemSimple.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeString(coin);
        dest.writeTypedList(items);
    }

    public static final Creator<MSExperiencePayment> CREATOR = new Creator<MSExperiencePayment>() {
        @Override
        public MSExperiencePayment createFromParcel(Parcel in) {
            return new MSExperiencePayment(in);
        }

        @Override
        public MSExperiencePayment[] newArray(int size) {
            return new MSExperiencePayment[size];
        }
    };

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public ArrayList<MSItemSimple> getItems() {
        return items;
    }

    public void setItems(ArrayList<MSItemSimple> items) {
        this.items = items;
    }
}
