/*
 * Groups the available hours for one date and flags whether any of them carries a discount, built
 * from JSON, from a ready list, or from a Parcel. Only the JSON constructor derives the discount
 * flag.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSExperienceDate implements Parcelable {

    String date;
    boolean discount;
    ArrayList<MSExperienceHour> hours;

    public MSExperienceDate(String date, ArrayList<MSExperienceHour> hours) {

        this.date = date;
        this.hours = hours;
    }

    /**
     * date and hours are required keys. Each hour's hourDiscount string is parsed as a double and
     * any value above 0 sets discount; discounts 0 and 5.5 give true, all 0 give false, and an
     * empty hours array gives false. A non-numeric discount makes parseDouble throw
     * NumberFormatException, which is not caught here.
     */
    public MSExperienceDate(JSONObject jDate) throws JSONException {

        this.date = jDate.getString("date");

        this.hours = new ArrayList<>();
        this.discount = false;

        JSONArray jHours = jDate.getJSONArray("hours");
        for (int i = 0; i < jHours.length(); i++) {

            JSONObject jHour = jHours.getJSONObject(i);
            MSExperienceHour hour = new MSExperienceHour(jHour);

            if(Double.valueOf(Double.parseDouble(hour.hourDiscount)) > 0.0)
                this.discount = true;

            this.hours.add(hour);
        }

    }

    protected MSExperienceDate(Parcel in) {
        date = in.readString();
        // The boolean is stored as one byte, 1 for true and 0 for false, matching writeToParcel.
        discount = in.readByte() != 0;
        hours = in.createTypedArrayList(MSExperienceHour.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeByte((byte) (discount ? 1 : 0));
        dest.writeTypedList(hours);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MSExperienceDate> CREATOR = new Creator<MSExperienceDate>() {
        @Override
        public MSExperienceDate createFromParcel(Parcel in) {
            return new MSExperienceDate(in);
        }

        @Override
        public MSExperienceDate[] newArray(int size) {
            return new MSExperienceDate[size];
        }
    };

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<MSExperienceHour> getHours() {
        return hours;
    }

    public void setHours(ArrayList<MSExperienceHour> hours) {
        this.hours = hours;
    }

    public boolean isDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }
}
