/*
 * Holds one ordered banner entry, populated from JSON through loadJson or restored from an Android
 * Parcel for passing between components. Compared with the plain banner it reads its id from the
 * key Id and adds an order string, kept as text. The Parcel constructor and writeToParcel must
 * stay in the same field order, with photoRes last, and photoRes is filled only by the setter or
 * the parcel.
 */
package pe.selriza.app.domain.banner;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MSBannerCustom implements Parcelable {

    String bannerCID;
    String type;
    String mainMenu;
    String collectionID;
    String photo;
    String value;
    String order;
    /**
     * Defaults to 0 when no resource has been assigned.
     */
    int photoRes = 0;

    public MSBannerCustom() {}

    /**
     * Mirrors writeToParcel field for field; value and order come after photo, then the int
     * photoRes.
     */
    protected MSBannerCustom(Parcel in) {
        bannerCID = in.readString();
        type = in.readString();
        mainMenu = in.readString();
        collectionID = in.readString();
        photo = in.readString();
        value = in.readString();
        order = in.readString();
        photoRes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bannerCID);
        dest.writeString(type);
        dest.writeString(mainMenu);
        dest.writeString(collectionID);
        dest.writeString(photo);
        dest.writeString(value);
        dest.writeString(order);
        dest.writeInt(photoRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The id is read from the key Id, not bannerCID. Every key except value must exist or
     * JSONException is thrown; a missing or null value becomes an empty string. order is stored as
     * the string getString returns, so a JSON number 3 is kept as the text 3.
     */
    public void loadJson(JSONObject json) throws JSONException {
        this.bannerCID = json.getString("Id");
        this.type = json.getString("type");
        this.mainMenu = json.getString("mainMenu");
        this.collectionID = json.getString("collectionId");
        this.photo = json.getString("photo");
        this.value = (json.isNull("value")) ? "" : json.getString("value");
        this.order = json.getString("order");
    }

    public static final Creator<MSBannerCustom> CREATOR = new Creator<MSBannerCustom>() {
        @Override
        public MSBannerCustom createFromParcel(Parcel in) {
            return new MSBannerCustom(in);
        }

        @Override
        public MSBannerCustom[] newArray(int size) {
            return new MSBannerCustom[size];
        }
    };

    public String getBannerCID() {
        return bannerCID;
    }

    public void setBannerCID(String bannerCID) {
        this.bannerCID = bannerCID;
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

    public String getCollectionID() {
        return collectionID;
    }

    public void setCollectionID(String collectionID) {
        this.collectionID = collectionID;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getPhotoRes() {
        return photoRes;
    }

    public void setPhotoRes(int photoRes) {
        this.photoRes = photoRes;
    }
}
