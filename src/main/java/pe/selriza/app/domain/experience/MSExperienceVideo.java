/*
 * Wraps a single video URL read from the required "url" key, so a missing key throws
 * JSONException, and passes it through a Parcel as one string.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video of an experience (videos[]).
 */
public class MSExperienceVideo implements Parcelable {

    /**
     * The URL as received, with no validation.
     */
    String videoUrl;

    public MSExperienceVideo(JSONObject jsonObject) throws JSONException {
        this.videoUrl = jsonObject.getString("url");
    }

    /**
     * Reads the one string that writeToParcel writes.
     */
    protected MSExperienceVideo(Parcel in) {
        this.videoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
    }

    public static final Creator<MSExperienceVideo> CREATOR = new Creator<MSExperienceVideo>() {
        @Override
        public MSExperienceVideo createFromParcel(Parcel in) {
            return new MSExperienceVideo(in);
        }

        @Override
        public MSExperienceVideo[] newArray(int size) {
            return new MSExperienceVideo[size];
        }
    };
}
