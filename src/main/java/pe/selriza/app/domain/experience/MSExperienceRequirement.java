/*
 * Carries one attendee requirement, a required name plus an optional detail, built from JSON or
 * from a Parcel.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Something an attendee must bring or meet (requirements[]).
 */
public class MSExperienceRequirement implements Parcelable {

    String name;
    String detail;

    /**
     * A missing "name" throws JSONException. A missing or null "detail" becomes "", so getDetail
     * never returns null for objects built from JSON.
     */
    public MSExperienceRequirement(JSONObject jsonObject) throws JSONException {
        this.name = jsonObject.getString("name");
        this.detail = jsonObject.isNull("detail") ? "" : jsonObject.getString("detail");
    }

    /**
     * Reads name then detail, matching writeToParcel.
     */
    protected MSExperienceRequirement(Parcel in) {
        this.name = in.readString();
        this.detail = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(detail);
    }

    public static final Creator<MSExperienceRequirement> CREATOR = new Creator<MSExperienceRequirement>() {
        @Override
        public MSExperienceRequirement createFromParcel(Parcel in) {
            return new MSExperienceRequirement(in);
        }

        @Override
        public MSExperienceRequirement[] newArray(int size) {
            return new MSExperienceRequirement[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }
}
