/*
 * Holds one priced time entry of an experience (start, end, id, prices, currency, capacity,
 * discount and a list of per-person entries) parsed from JSON and passed between components as a
 * Parcelable. The JSON constructor fills a default for each optional key, so after parsing none of
 * the alternate price, discount, pax limit or place fields is null. It builds the person list from
 * an optional paxes array. writeToParcel and the Parcel constructor handle ten strings and one
 * list in one fixed order that both must keep.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSExperienceHour implements Parcelable {

    String hourInit;
    String hourEnd;
    String hourId;
    String hourPrice;
    String hourPriceAlt;
    String hourCurrency;
    String hourPlaces;
    String hourMaxPax;
    String hourMinPax;
    String hourDiscount;

    ArrayList<MSPersonCount> hourPaxs;

    /**
     * start, end, _id, price and currency are required; a missing one throws JSONException and no
     * entry is made.
     */
    public MSExperienceHour(JSONObject jsonObject) throws JSONException {
        this.hourInit = jsonObject.getString("start");
        this.hourEnd = jsonObject.getString("end");
        this.hourId = jsonObject.getString("_id");
        this.hourPrice = jsonObject.getString("price");
        // An absent or null price_alt falls back to price, so price "40" alone gives hourPriceAlt
        // "40"; price must be read before this line.
        this.hourPriceAlt = jsonObject.isNull("price_alt") ? this.hourPrice : jsonObject.getString("price_alt");
        this.hourCurrency = jsonObject.getString("currency");
        this.hourDiscount = jsonObject.isNull("discount") ? "0" : jsonObject.getString("discount");
        // Pax limits default to a maximum of "0" and a minimum of "1" when absent or null.
        this.hourMaxPax = jsonObject.isNull("max_pax") ? "0" : jsonObject.getString("max_pax");
        this.hourMinPax = jsonObject.isNull("min_pax") ? "1" : jsonObject.getString("min_pax");
        // The condition is written the other way round from its neighbours but acts the same: an
        // absent or null qty gives "0".
        this.hourPlaces = !jsonObject.isNull("qty") ? jsonObject.getString("qty") : "0";
        hourPaxs = new ArrayList<>();
        // paxes is optional; without it the list stays empty rather than null. Each element is
        // parsed by MSPersonCount's JSON constructor in order.
        if (!jsonObject.isNull("paxes")) {
            JSONArray jsonPaxs = jsonObject.getJSONArray("paxes");
            for (int i = 0; i < jsonPaxs.length(); i++) {
                MSPersonCount personCount = new MSPersonCount(jsonPaxs.getJSONObject(i));
                hourPaxs.add(personCount);
            }
        }
    }

    /**
     * Reads in the same order writeToParcel writes; the person list comes last and is rebuilt
     * through MSPersonCount.CREATOR.
     */
    protected MSExperienceHour(Parcel in) {
        this.hourInit = in.readString();
        this.hourEnd = in.readString();
        this.hourId = in.readString();
        this.hourPrice = in.readString();
        this.hourPriceAlt = in.readString();
        this.hourCurrency = in.readString();
        this.hourPlaces = in.readString();
        this.hourMaxPax = in.readString();
        this.hourMinPax = in.readString();
        this.hourDiscount = in.readString();
        this.hourPaxs = in.createTypedArrayList(MSPersonCount.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hourInit);
        dest.writeString(hourEnd);
        dest.writeString(hourId);
        dest.writeString(hourPrice);
        dest.writeString(hourPriceAlt);
        dest.writeString(hourCurrency);
        dest.writeString(hourPlaces);
        dest.writeString(hourMaxPax);
        dest.writeString(hourMinPax);
        dest.writeString(hourDiscount);
        dest.writeTypedList(hourPaxs);
    }

    public static final Creator<MSExperienceHour> CREATOR = new Creator<MSExperienceHour>() {
        @Override
        public MSExperienceHour createFromParcel(Parcel in) {
            return new MSExperienceHour(in);
        }

        @Override
        public MSExperienceHour[] newArray(int size) {
            return new MSExperienceHour[size];
        }
    };

    public String getHourInit() {
        return hourInit;
    }

    public void setHourInit(String hourInit) {
        this.hourInit = hourInit;
    }

    public String getHourEnd() {
        return hourEnd;
    }

    public void setHourEnd(String hourEnd) {
        this.hourEnd = hourEnd;
    }

    public String getHourId() {
        return hourId;
    }

    public void setHourId(String hourId) {
        this.hourId = hourId;
    }

    public String getHourPrice() {
        return hourPrice;
    }

    public void setHourPrice(String hourPrice) {
        this.hourPrice = hourPrice;
    }

    public String getHourCurrency() {
        return hourCurrency;
    }

    public void setHourCurrency(String hourCurrency) {
        this.hourCurrency = hourCurrency;
    }

    public String getHourPlaces() {
        return hourPlaces;
    }

    public void setHourPlaces(String hourPlaces) {
        this.hourPlaces = hourPlaces;
    }

    public String getHourMaxPax() {
        return hourMaxPax;
    }

    public void setHourMaxPax(String hourMaxPax) {
        this.hourMaxPax = hourMaxPax;
    }

    public String getHourMinPax() {
        return hourMinPax;
    }

    public void setHourMinPax(String hourMinPax) {
        this.hourMinPax = hourMinPax;
    }

    public String getHourDiscount() {
        return hourDiscount;
    }

    public void setHourDiscount(String hourDiscount) {
        this.hourDiscount = hourDiscount;
    }

    public String getHourPriceAlt() {
        return hourPriceAlt;
    }

    public void setHourPriceAlt(String hourPriceAlt) {
        this.hourPriceAlt = hourPriceAlt;
    }

    /**
     * Returns the stored list itself, so callers share it with this object.
     */
    public ArrayList<MSPersonCount> getHourPaxs() {
        return hourPaxs;
    }

    public void setHourPaxs(ArrayList<MSPersonCount> hourPaxs) {
        this.hourPaxs = hourPaxs;
    }
}
