/*
 * Holds one experience's full detail (prices, texts, images and the lists of videos, images,
 * detail items, dates and requirements) parsed from a JSON object, and passes it between Android
 * components as a Parcelable. The JSON constructor hands each array element to that element type's
 * own JSON constructor. It also fills defaults for an absent price_alt or discount. A parcel round
 * trip goes through writeToParcel and the Parcel constructor, which must handle the same thirteen
 * strings and five lists in the same order. Every scalar is kept as a String, so callers parse
 * numeric values such as price or qty themselves.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSExperienceDetail implements Parcelable {

    String logoBig;
    String price;
    String currency;
    String rating;
    String title;
    String image;
    String detail;
    String qty;
    String discount;
    String priceAlt;
    /**
     * Neither the JSON constructor nor the value constructor sets this; it gets a value only
     * through setExperienceId or a parcel, and otherwise stays null and is parceled as null.
     */
    String experienceId;
    String localName;
    String external_url;

    ArrayList<MSExperienceVideo> videos;

    /**
     * When built from JSON, index 0 holds the main image and the gallery entries follow it.
     */
    ArrayList<MSExperienceImage> images;

    ArrayList<MSExperienceItem> details;

    ArrayList<MSExperienceDate> dates;

    ArrayList<MSExperienceRequirement> requirements;

    /**
     * Builds a detail from values already at hand; title, image, detail, priceAlt, localName,
     * external_url and experienceId are not set here and stay null, and parceling writes them as
     * nulls.
     */
    public MSExperienceDetail (String qty, String logoBig, String price, String currency, String discount, String rating, ArrayList<MSExperienceVideo> videos,
                               ArrayList<MSExperienceImage> images,ArrayList<MSExperienceItem> details, ArrayList<MSExperienceDate> dates,
                               ArrayList<MSExperienceRequirement> requirements){
        this.qty = qty;
        this.logoBig = logoBig;
        this.price = price;
        this.currency = currency;
        this.discount = discount;
        this.rating = rating;
        this.videos = videos;
        this.images = images;
        this.details = details;
        this.dates = dates;
        this.requirements = requirements;
    }

    /**
     * Parses a server object. getString and getJSONArray throw JSONException when a key is
     * missing, so the whole detail fails if any required key or any of the five arrays is absent.
     * Android's getString turns numbers into their text, so a price of 25.5 is stored as "25.5".
     */
    public MSExperienceDetail(JSONObject jsonObject) throws JSONException {
        this.qty = jsonObject.getString("qty");
        this.logoBig = jsonObject.getString("logoBig");
        this.price = jsonObject.getString("price");
        // isNull is true both for an absent key and for JSON null; then priceAlt copies price, so
        // price 80 with no price_alt gives priceAlt "80". This relies on price having been read on
        // the line above.
        this.priceAlt = jsonObject.isNull("price_alt") ? this.price : jsonObject.getString("price_alt");
        this.currency = jsonObject.getString("currency");
        // An absent or null discount becomes "0", so readers of a JSON-built detail never get null
        // here.
        this.discount = jsonObject.isNull("discount") ? "0" :jsonObject.getString("discount");
        this.title = jsonObject.getString("title");
        this.image = jsonObject.getString("image");
        this.detail = jsonObject.getString("detail");
        this.rating = jsonObject.getString("rating");
        this.localName = jsonObject.getString("local_name");
        this.external_url = jsonObject.getString("external_url");
        videos = new ArrayList<MSExperienceVideo>();
        // Each video is parsed by MSExperienceVideo's JSON constructor in array order; an empty
        // array gives an empty list, not null.
        JSONArray videosObject = jsonObject.getJSONArray("videos");
        for(int i = 0; i < videosObject.length(); i++){
            MSExperienceVideo experienceVideo = new MSExperienceVideo(videosObject.getJSONObject(i));
            videos.add(experienceVideo);
        }

        images = new ArrayList<MSExperienceImage>();
        JSONArray imagesObject = jsonObject.getJSONArray("images");
        // The main image goes first as a made-up entry with an empty name and id "0", ahead of the
        // gallery, so an images array of two entries yields a list of three. It depends on
        // this.image being read earlier. Being made by the three-value constructor, this entry's
        // detailType stays null, while parsed entries get "image".
        MSExperienceImage exImage = new MSExperienceImage("", "0", this.image);
        images.add(exImage);
        for(int i = 0; i < imagesObject.length(); i++){
            MSExperienceImage experienceImage = new MSExperienceImage(imagesObject.getJSONObject(i));
            images.add(experienceImage);
        }

        // details, dates and requirements follow the same pattern: each array is required, and
        // each element is passed to its type's JSON constructor in order.
        details = new ArrayList<MSExperienceItem>();
        JSONArray detailsObject = jsonObject.getJSONArray("details");
        for(int i = 0; i < detailsObject.length(); i++){
            MSExperienceItem experienceItem = new MSExperienceItem(detailsObject.getJSONObject(i));
            details.add(experienceItem);
        }

        dates = new ArrayList<MSExperienceDate>();
        JSONArray datesObject = jsonObject.getJSONArray("dates");
        for(int i = 0; i < datesObject.length(); i++){
            MSExperienceDate experienceDate = new MSExperienceDate(datesObject.getJSONObject(i));
            dates.add(experienceDate);
        }

        requirements = new ArrayList<MSExperienceRequirement>();
        JSONArray reqObject = jsonObject.getJSONArray("requirements");
        for(int i = 0; i < reqObject.length(); i++){
            MSExperienceRequirement requirement = new MSExperienceRequirement(reqObject.getJSONObject(i));
            requirements.add(requirement);
        }
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; changing or adding a field on one side
     * only shifts every later read onto the wrong value.
     */
    protected MSExperienceDetail(Parcel in) {
        this.qty = in.readString();
        this.experienceId = in.readString();
        this.logoBig = in.readString();
        this.price = in.readString();
        this.priceAlt = in.readString();
        this.currency = in.readString();
        this.discount = in.readString();
        this.rating = in.readString();
        this.title = in.readString();
        this.image = in.readString();
        this.detail = in.readString();
        this.localName = in.readString();
        this.external_url = in.readString();
        // Each list is rebuilt with its element type's CREATOR, because writeTypedList does not
        // store class names; a list written as null comes back as null.
        this.videos = in.createTypedArrayList(MSExperienceVideo.CREATOR);
        this.images = in.createTypedArrayList(MSExperienceImage.CREATOR);
        this.details = in.createTypedArrayList(MSExperienceItem.CREATOR);
        this.dates = in.createTypedArrayList(MSExperienceDate.CREATOR);
        this.requirements = in.createTypedArrayList(MSExperienceRequirement.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qty);
        dest.writeString(experienceId);
        dest.writeString(logoBig);
        dest.writeString(price);
        dest.writeString(priceAlt);
        dest.writeString(currency);
        dest.writeString(discount);
        dest.writeString(rating);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(detail);
        dest.writeString(localName);
        dest.writeString(external_url);
        dest.writeTypedList(videos);
        dest.writeTypedList(images);
        dest.writeTypedList(details);
        dest.writeTypedList(dates);
        dest.writeTypedList(requirements);
    }

    /**
     * Android finds this static field by name when unparceling, for example when
     * MSExperienceRecord calls readParcelable.
     */
    public static final Creator<MSExperienceDetail> CREATOR = new Creator<MSExperienceDetail>() {
        @Override
        public MSExperienceDetail createFromParcel(Parcel in) {
            return new MSExperienceDetail(in);
        }

        @Override
        public MSExperienceDetail[] newArray(int size) {
            return new MSExperienceDetail[size];
        }
    };

    public String getLogoBig() {
        return logoBig;
    }

    public void setLogoBig(String logoBig) {
        this.logoBig = logoBig;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public ArrayList<MSExperienceVideo> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<MSExperienceVideo> videos) {
        this.videos = videos;
    }

    /**
     * Returns the stored list itself, so changes through it change this object, and a JSON-built
     * list still holds the main-image entry at index 0.
     */
    public ArrayList<MSExperienceImage> getImages() {
        return images;
    }

    public void setImages(ArrayList<MSExperienceImage> images) {
        this.images = images;
    }

    public ArrayList<MSExperienceItem> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<MSExperienceItem> details) {
        this.details = details;
    }

    public ArrayList<MSExperienceDate> getDates() {
        return dates;
    }

    public void setDates(ArrayList<MSExperienceDate> dates) {
        this.dates = dates;
    }

    public ArrayList<MSExperienceRequirement> getRequirements() {
        return requirements;
    }

    public void setRequirements(ArrayList<MSExperienceRequirement> requirements) {
        this.requirements = requirements;
    }

    public String getExperienceId() {
        return experienceId;
    }

    public void setExperienceId(String experienceId) {
        this.experienceId = experienceId;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPriceAlt() {
        return priceAlt;
    }

    public void setPriceAlt(String priceAlt) {
        this.priceAlt = priceAlt;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getExternal_url() {
        return external_url;
    }

    public void setExternal_url(String external_url) {
        this.external_url = external_url;
    }
}
