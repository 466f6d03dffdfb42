/*
 * Describes one image by name, id, url and a type tag, built from values, from a JSON object or
 * from a parcel. It meets IExperienceDetail by returning detailType. The JSON constructor fixes
 * that value at "image", while the three-value constructor leaves it null until setDetailType is
 * called. Parceling writes the four strings in the order the Parcel constructor reads them.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MSExperienceImage implements IExperienceDetail, Parcelable {

    String imageName;
    String imageId;
    String imageUrl;
    String detailType;

    public MSExperienceImage(String imageName, String imageId, String imageUrl) {
        this.imageName = imageName;
        this.imageId = imageId;
        this.imageUrl = imageUrl;
    }

    /**
     * name, _id and url are required; a missing one throws JSONException.
     */
    public MSExperienceImage(JSONObject jsonObject) throws JSONException {
        this.imageName = jsonObject.getString("name");
        this.imageId = jsonObject.getString("_id");
        this.imageUrl = jsonObject.getString("url");
        this.detailType = "image";
    }

    /**
     * Reads the four strings in write order; detailType comes last and may be null for images
     * built from values.
     */
    protected MSExperienceImage(Parcel in) {
        this.imageName = in.readString();
        this.imageId = in.readString();
        this.imageUrl = in.readString();
        this.detailType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageName);
        dest.writeString(imageId);
        dest.writeString(imageUrl);
        dest.writeString(detailType);
    }

    public static final Creator<MSExperienceImage> CREATOR = new Creator<MSExperienceImage>() {
        @Override
        public MSExperienceImage createFromParcel(Parcel in) {
            return new MSExperienceImage(in);
        }

        @Override
        public MSExperienceImage[] newArray(int size) {
            return new MSExperienceImage[size];
        }
    };

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    @Override
    public String getDetailType() {
        return detailType;
    }
}
