/*
 * Holds a place's id, name and list of dates, filled either from a JSON object or from a Parcel,
 * so it can be passed between Android components. The Parcel constructor must read fields in the
 * same order that writeToParcel writes them: id, name, then the typed list.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSSearchLocal implements Parcelable{
    String id,name;
    ArrayList<MSLocalDate> dates;

    public MSSearchLocal(String id, String name, ArrayList<MSLocalDate> dates) {
        this.id = id;
        this.name = name;
        this.dates = dates;
    }

    /**
     * A null list written by writeTypedList comes back as null from createTypedArrayList, so dates
     * can stay null across a round trip.
     */
    protected MSSearchLocal(Parcel in) {
        id = in.readString();
        name = in.readString();
        dates = in.createTypedArrayList(MSLocalDate.CREATOR);
    }

    /**
     * Only the id is set here; name and dates stay null until they are set or loaded.
     */
    public MSSearchLocal() {
        id = "0";
    }

    /**
     * Throws JSONException if a key is missing or has the wrong type. id and name are assigned
     * before "dates" is read, so a missing array leaves the new id and name with the old list.
     */
    public void loadJson(JSONObject object) throws JSONException {
        id = object.getString("id");
        name = object.getString("name");

        // Replaced by a new list rather than appended to; a three-element "dates" array gives
        // three MSLocalDate entries in array order.
        dates = new ArrayList<>();
        JSONArray dat = object.getJSONArray("dates");
        for (int x = 0;x<dat.length();x++){
            MSLocalDate localDate = new MSLocalDate(dat.getJSONObject(x));

            dates.add(localDate);
        }
    }

    public static final Creator<MSSearchLocal> CREATOR = new Creator<MSSearchLocal>() {
        @Override
        public MSSearchLocal createFromParcel(Parcel in) {
            return new MSSearchLocal(in);
        }

        @Override
        public MSSearchLocal[] newArray(int size) {
            return new MSSearchLocal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(dates);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so any change the caller makes shows up in this object.
     */
    public ArrayList<MSLocalDate> getDates() {
        return dates;
    }

    public void setDates(ArrayList<MSLocalDate> dates) {
        this.dates = dates;
    }
}
