/*
 * Carries one banner entry, filled either from a server JSON object through loadJson or rebuilt
 * from an Android Parcel so it can be passed between components. The Parcel constructor and
 * writeToParcel are a pair that must list fields in the same order, with value before photoRes.
 * loadJson does not touch photoRes, so it stays 0 unless setPhotoRes is called or a parcel
 * supplies it.
 */
package pe.selriza.app.domain.banner;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MSBanner implements Parcelable {

    String bannerId;
    String type;
    String mainMenu;
    String collectionId;
    String photo;
    /**
     * Local image resource id; 0 means none has been assigned, and only the setter and the parcel
     * fill it.
     */
    int photoRes = 0;
    String value;

    public MSBanner() {}

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field in one without the
     * other shifts every later value.
     */
    protected MSBanner(Parcel in) {
        bannerId = in.readString();
        type = in.readString();
        mainMenu = in.readString();
        collectionId = in.readString();
        photo = in.readString();
        value = in.readString();
        photoRes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bannerId);
        dest.writeString(type);
        dest.writeString(mainMenu);
        dest.writeString(collectionId);
        dest.writeString(photo);
        dest.writeString(value);
        dest.writeInt(photoRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * getString throws JSONException if any of the first five keys is absent. value is optional:
     * isNull is true for a missing key or a JSON null, so both give an empty string instead of an
     * exception or a null marker.
     */
    public void loadJson(JSONObject json) throws JSONException {
        this.bannerId = json.getString("bannerId");
        this.type = json.getString("type");
        this.mainMenu = json.getString("mainMenu");
        this.collectionId = json.getString("collectionId");
        this.photo = json.getString("photo");
        this.value = (json.isNull("value")) ? "" : json.getString("value");
    }

    public static final Creator<MSBanner> CREATOR = new Creator<MSBanner>() {
        @Override
        public MSBanner createFromParcel(Parcel in) {
            return new MSBanner(in);
        }

        @Override
        public MSBanner[] newArray(int size) {
            return new MSBanner[size];
        }
    };

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMainMenu() {
        return mainMenu;
    }

    public void setMainMenu(String mainMenu) {
        this.mainMenu = mainMenu;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getPhotoRes() {
        return photoRes;
    }

    public void setPhotoRes(int photoRes) {
        this.photoRes = photoRes;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
