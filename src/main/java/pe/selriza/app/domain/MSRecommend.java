/*
 * Models one recommended venue returned as JSON: a numeric id, slug, name, logo, address, two
 * rating values, a food type and up to three image URLs. The JSON constructor tolerates absent or
 * null keys by filling defaults. The SerializedName keys match the JSON constructor's keys one for
 * one, so Gson fills the same fields. Instances cross Android components as Parcels, where
 * writeToParcel and the Parcel constructor share one fixed field order. Getters and setters expose
 * every field without validation.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class MSRecommend  implements Parcelable {

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so such entries become
     * -1 for the id and "" for each text field; -1 therefore marks a record that had no id. A
     * present value of another type is coerced, so a rating of 4.5 is stored as "4.5".
     */
    public MSRecommend(JSONObject jsonObject) throws JSONException{
        idRecommended = jsonObject.isNull("id") ? -1 : jsonObject.getInt("id");
        slug = jsonObject.isNull("slug") ? "" : jsonObject.getString("slug");
        name = jsonObject.isNull("name") ? "" : jsonObject.getString("name");
        logo = jsonObject.isNull("logo") ? "" : jsonObject.getString("logo");
        address = jsonObject.isNull("address") ? "" : jsonObject.getString("address");
        rating = jsonObject.isNull("rating") ? "" : jsonObject.getString("rating");
        rating_total = jsonObject.isNull("rating_total") ? "" : jsonObject.getString("rating_total");
        type_of_food = jsonObject.isNull("type_of_food") ? "" : jsonObject.getString("type_of_food");
        image_url = jsonObject.isNull("image_url") ? "" : jsonObject.getString("image_url");
        optional_image_url1 = jsonObject.isNull("optional_image_url1") ? "" : jsonObject.getString("optional_image_url1");
        optional_image_url2 = jsonObject.isNull("optional_image_url2") ? "" : jsonObject.getString("optional_image_url2");
    }

    @SerializedName("id")
    int idRecommended;
    @SerializedName("slug")
    String slug;
    @SerializedName("name")
    String name;
    @SerializedName("logo")
    String logo;
    @SerializedName("address")
    String address;
    /**
     * rating and rating_total are stored as strings, so any numeric comparison or sorting needs
     * parsing first. An absent value from the JSON constructor is "" rather than 0.
     */
    @SerializedName("rating")
    String rating;
    @SerializedName("rating_total")
    String rating_total;
    @SerializedName("type_of_food")
    String type_of_food;
    @SerializedName("image_url")
    String image_url;
    @SerializedName("optional_image_url1")
    String optional_image_url1;
    @SerializedName("optional_image_url2")
    String optional_image_url2;


    /**
     * Reads eleven values in exactly the order writeToParcel writes them: one int, then ten
     * strings from slug to optional_image_url2. Reading one out of place would shift every later
     * field.
     */
    protected MSRecommend(Parcel in) {
        idRecommended = in.readInt();
        slug = in.readString();
        name = in.readString();
        logo = in.readString();
        address = in.readString();
        rating = in.readString();
        rating_total = in.readString();
        type_of_food = in.readString();
        image_url = in.readString();
        optional_image_url1 = in.readString();
        optional_image_url2 = in.readString();
    }

    public static final Creator<MSRecommend> CREATOR = new Creator<MSRecommend>() {
        @Override
        public MSRecommend createFromParcel(Parcel in) {
            return new MSRecommend(in);
        }

        @Override
        public MSRecommend[] newArray(int size) {
            return new MSRecommend[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The id goes first because it is the only primitive. Strings set to null through the setters
     * are still written, since Parcel.writeString carries null values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idRecommended);
        dest.writeString(slug);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(address);
        dest.writeString(rating);
        dest.writeString(rating_total);
        dest.writeString(type_of_food);
        dest.writeString(image_url);
        dest.writeString(optional_image_url1);
        dest.writeString(optional_image_url2);
    }

    public int getIdRecommended() {
        return idRecommended;
    }

    public void setIdRecommended(int idRecommended) {
        this.idRecommended = idRecommended;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating_total() {
        return rating_total;
    }

    public void setRating_total(String rating_total) {
        this.rating_total = rating_total;
    }

    public String getType_of_food() {
        return type_of_food;
    }

    public void setType_of_food(String type_of_food) {
        this.type_of_food = type_of_food;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getOptional_image_url1() {
        return optional_image_url1;
    }

    public void setOptional_image_url1(String optional_image_url1) {
        this.optional_image_url1 = optional_image_url1;
    }

    public String getOptional_image_url2() {
        return optional_image_url2;
    }

    public void setOptional_image_url2(String optional_image_url2) {
        this.optional_image_url2 = optional_image_url2;
    }
}
