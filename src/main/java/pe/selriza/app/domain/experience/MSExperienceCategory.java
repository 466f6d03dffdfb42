/*
 * Holds one experience category read from a JSON object or restored from a Parcel, so the
 * catalogue response can build its category list and pass categories between Android components.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category of the experience catalogue (categories[]). toString is the name the picker shows.
 */
public class MSExperienceCategory implements Parcelable {

    String categoryId;
    String categoryName;

    /**
     * Both keys are read with getString, so a missing key throws JSONException.
     * MSExperienceResponse passes that exception on, so one bad category fails the whole catalogue
     * parse.
     */
    public MSExperienceCategory(JSONObject jsonObject) throws JSONException {
        this.categoryId = jsonObject.getString("_id");
        this.categoryName = jsonObject.getString("name");
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them. Changing the order on only one
     * side would swap id and name.
     */
    protected MSExperienceCategory(Parcel in) {
        this.categoryId = in.readString();
        this.categoryName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
    }

    public static final Creator<MSExperienceCategory> CREATOR = new Creator<MSExperienceCategory>() {
        @Override
        public MSExperienceCategory createFromParcel(Parcel in) {
            return new MSExperienceCategory(in);
        }

        @Override
        public MSExperienceCategory[] newArray(int size) {
            return new MSExperienceCategory[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String toString() {
        return categoryName;
    }
}
