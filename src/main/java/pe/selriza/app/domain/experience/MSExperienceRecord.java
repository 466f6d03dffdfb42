/*
 * Pairs an experience detail with a cart, parsed together from one JSON object holding cart and
 * experience keys, and parcels both as nested Parcelables.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MSExperienceRecord implements Parcelable {

    MSExperienceDetail experienceDetail;
    MSExperienceCart experienceCart;

    /**
     * The cart is parsed before the experience; if either key is missing or either nested parse
     * throws, no record is made. The detail parse also puts the main image at index 0 of its image
     * list.
     */
    public MSExperienceRecord(JSONObject jsonObject) throws JSONException {
        this.experienceCart = new MSExperienceCart(jsonObject.getJSONObject("cart"));
        this.experienceDetail = new MSExperienceDetail(jsonObject.getJSONObject("experience"));
    }

    /**
     * Reads the detail then the cart, the order writeToParcel uses; each class loader lets
     * readParcelable find that type's CREATOR.
     */
    protected MSExperienceRecord(Parcel in) {
        this.experienceDetail = in.readParcelable(MSExperienceDetail.class.getClassLoader());
        this.experienceCart = in.readParcelable(MSExperienceCart.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object writes its class name and then its own fields, and the flags are
        // passed on unchanged.
        dest.writeParcelable(this.experienceDetail, flags);
        dest.writeParcelable(this.experienceCart, flags);
    }

    public static final Creator<MSExperienceRecord> CREATOR = new Creator<MSExperienceRecord>() {
        @Override
        public MSExperienceRecord createFromParcel(Parcel in) {
            return new MSExperienceRecord(in);
        }

        @Override
        public MSExperienceRecord[] newArray(int size) {
            return new MSExperienceRecord[size];
        }
    };

    public MSExperienceDetail getExperienceDetail() {
        return experienceDetail;
    }

    public void setExperienceDetail(MSExperienceDetail experienceDetail) {
        this.experienceDetail = experienceDetail;
    }

    public MSExperienceCart getExperienceCart() {
        return experienceCart;
    }

    public void setExperienceCart(MSExperienceCart experienceCart) {
        this.experienceCart = experienceCart;
    }
}
