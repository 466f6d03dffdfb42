/*
 * Turns one entry of an experience's details into a flat set of strings, where the type string
 * decides which of the others matter, and lets the whole row travel through a Parcel. After JSON
 * construction no field is null: only the type key is required, and every other key falls back to
 * the empty string.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of an experience's details (details[]). type is "simple-detail", "profile-local",
 * "detail", "map" or "calendar" and says which of the other values the row shows; the others may
 * be absent and then read "".
 */
public class MSExperienceItem implements IExperienceDetail, Parcelable {

    String detailType;
    String name;
    String title;
    String detail;
    String photo;
    String url;
    String latitude;
    String longitude;

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so either case gives
     * "". A numeric value such as latitude -12.05 is read as its text "-12.05". Only a missing
     * "type" throws JSONException.
     */
    public MSExperienceItem(JSONObject jsonObject) throws JSONException {
        this.detailType = jsonObject.getString("type");
        this.name = jsonObject.isNull("name") ? "" : jsonObject.getString("name");
        this.title = jsonObject.isNull("title") ? "" : jsonObject.getString("title");
        this.detail = jsonObject.isNull("detail") ? "" : jsonObject.getString("detail");
        this.photo = jsonObject.isNull("photo") ? "" : jsonObject.getString("photo");
        this.url = jsonObject.isNull("url") ? "" : jsonObject.getString("url");
        this.latitude = jsonObject.isNull("latitude") ? "" : jsonObject.getString("latitude");
        this.longitude = jsonObject.isNull("longitude") ? "" : jsonObject.getString("longitude");
    }

    /**
     * Eight strings are read back in exactly the order writeToParcel writes them. A new field has
     * to be added at the same position on both sides.
     */
    protected MSExperienceItem(Parcel in) {
        this.detailType = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.detail = in.readString();
        this.photo = in.readString();
        this.url = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detailType);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeString(photo);
        dest.writeString(url);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    public static final Creator<MSExperienceItem> CREATOR = new Creator<MSExperienceItem>() {
        @Override
        public MSExperienceItem createFromParcel(Parcel in) {
            return new MSExperienceItem(in);
        }

        @Override
        public MSExperienceItem[] newArray(int size) {
            return new MSExperienceItem[size];
        }
    };

    /**
     * Implements the IExperienceDetail method by returning the required "type" text unchanged.
     */
    @Override
    public String getDetailType() {
        return detailType;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * For a "map" row, the static map image.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Coordinates stay as text and are "" when absent, so code that turns them into numbers has to
     * handle the empty case first.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
