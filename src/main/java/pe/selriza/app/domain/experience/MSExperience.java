/*
 * Describes one bookable experience as a set of display strings (title, price, currency, discount
 * and others) plus a nested MSExperienceLocal and a list of category names, and moves it between
 * Android components as a Parcelable. Three constructors fill different subsets: one sets only the
 * id, one sets seven summary fields, and the full one sets every field and seeds the category
 * list. Fields a constructor leaves unset stay null, and the Parcel constructor must read them
 * back in the same order writeToParcel writes them.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MSExperience implements Parcelable {

    String experienceId;
    String experienceTitle;
    String experienceDetail;
    String experienceImage;
    String experiencePrice;
    String experiencePriceAlt;
    String experienceCategory;
    String experienceCurrency;
    String experienceValidity;
    String experienceQty;
    String experienceDateRange;
    String experienceDiscount;
    /**
     * Kept in snake case unlike the other fields; its accessors are named getExternal_url and
     * setExternal_url to match.
     */
    String external_url;

    MSExperienceLocal experienceLocal;
    /**
     * Only the full constructor creates this list, so after the other two constructors it is null
     * until setExperienceCategorys is called.
     */
    ArrayList<String> experienceCategorys;

    /**
     * Creates a shell that carries only the id; every other field, including the category list,
     * starts null.
     */
    public MSExperience(String experienceId) {
        this.experienceId = experienceId;
    }

    /**
     * Fills the fields needed for a summary; price alternate, category, validity, quantity, date
     * range, local, external URL and the category list stay null.
     */
    public MSExperience(String experienceId,
                        String experienceTitle, String experienceDetail, String experienceImage,
                        String experiencePrice, String experienceCurrency, String experienceDiscount) {

        this.experienceId = experienceId;
        this.experienceTitle = experienceTitle;
        this.experienceDetail = experienceDetail;
        this.experienceImage = experienceImage;
        this.experiencePrice = experiencePrice;
        this.experienceCurrency = experienceCurrency;
        this.experienceDiscount = experienceDiscount;
    }

    /**
     * Sets every field and builds experienceCategorys as a one-element list holding
     * experienceCategory, so for category X the list is [X]. A null category still produces a list
     * of size 1 containing null.
     */
    public MSExperience(String experienceId,
                       String experienceTitle, String experienceDetail, String experienceImage,
                       String experiencePrice, String experiencePriceAlt, String experienceCategory, String experienceCurrency,
                       String experienceValidity, String experienceQty, MSExperienceLocal experienceLocal, String experienceDateRange, String experienceDiscount, String external_url) {

        this.experienceId = experienceId;
        this.experienceTitle = experienceTitle;
        this.experienceDetail = experienceDetail;
        this.experienceImage = experienceImage;
        this.experiencePrice = experiencePrice;
        this.experiencePriceAlt = experiencePriceAlt;
        this.experienceCategory = experienceCategory;
        this.experienceCurrency = experienceCurrency;
        this.experienceValidity = experienceValidity;
        this.experienceQty = experienceQty;
        this.experienceLocal = experienceLocal;
        this.experienceDateRange = experienceDateRange;
        this.experienceDiscount = experienceDiscount;
        this.external_url = external_url;

        this.experienceCategorys = new ArrayList<>();
        this.experienceCategorys.add(experienceCategory);
    }


    /**
     * Reads the thirteen strings, then the nested local, then the category list, matching
     * writeToParcel; the class loader of MSExperienceLocal is passed so the nested parcelable can
     * be instantiated.
     */
    protected MSExperience(Parcel in) {
        experienceId = in.readString();
        experienceTitle = in.readString();
        experienceDetail = in.readString();
        experienceImage = in.readString();
        experiencePrice = in.readString();
        experiencePriceAlt = in.readString();
        experienceCategory = in.readString();
        experienceCurrency = in.readString();
        experienceValidity = in.readString();
        experienceQty = in.readString();
        experienceDateRange = in.readString();
        experienceDiscount = in.readString();
        external_url = in.readString();
        experienceLocal = in.readParcelable(MSExperienceLocal.class.getClassLoader());
        experienceCategorys = in.createStringArrayList();
    }

    /**
     * Writes experienceLocal and experienceCategorys after all the strings even though the full
     * constructor takes the local in the middle; the order here, not the constructor order,
     * defines the parcel layout. writeStringList also carries a null list, which comes back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(experienceId);
        dest.writeString(experienceTitle);
        dest.writeString(experienceDetail);
        dest.writeString(experienceImage);
        dest.writeString(experiencePrice);
        dest.writeString(experiencePriceAlt);
        dest.writeString(experienceCategory);
        dest.writeString(experienceCurrency);
        dest.writeString(experienceValidity);
        dest.writeString(experienceQty);
        dest.writeString(experienceDateRange);
        dest.writeString(experienceDiscount);
        dest.writeString(external_url);
        dest.writeParcelable(experienceLocal, flags);
        dest.writeStringList(experienceCategorys);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MSExperience> CREATOR = new Creator<MSExperience>() {
        @Override
        public MSExperience createFromParcel(Parcel in) {
            return new MSExperience(in);
        }

        @Override
        public MSExperience[] newArray(int size) {
            return new MSExperience[size];
        }
    };

    public String getExperienceId() {
        return experienceId;
    }

    public void setExperienceId(String experienceId) {
        this.experienceId = experienceId;
    }

    public String getExperienceTitle() {
        return experienceTitle;
    }

    public void setExperienceTitle(String experienceTitle) {
        this.experienceTitle = experienceTitle;
    }

    public String getExperienceDetail() {
        return experienceDetail;
    }

    public void setExperienceDetail(String experienceDetail) {
        this.experienceDetail = experienceDetail;
    }

    public String getExperienceImage() {
        return experienceImage;
    }

    public void setExperienceImage(String experienceImage) {
        this.experienceImage = experienceImage;
    }

    public String getExperiencePrice() {
        return experiencePrice;
    }

    public void setExperiencePrice(String experiencePrice) {
        this.experiencePrice = experiencePrice;
    }

    public String getExperienceCategory() {
        return experienceCategory;
    }

    /**
     * Changes only the single field; experienceCategorys keeps whatever it held before.
     */
    public void setExperienceCategory(String experienceCategory) {
        this.experienceCategory = experienceCategory;
    }

    public String getExperienceCurrency() {
        return experienceCurrency;
    }

    public void setExperienceCurrency(String experienceCurrency) {
        this.experienceCurrency = experienceCurrency;
    }

    public String getExperienceValidity() {
        return experienceValidity;
    }

    public void setExperienceValidity(String experienceValidity) {
        this.experienceValidity = experienceValidity;
    }

    public MSExperienceLocal getExperienceLocal() {
        return experienceLocal;
    }

    public void setExperienceLocal(MSExperienceLocal experienceLocal) {
        this.experienceLocal = experienceLocal;
    }

    public String getExperienceQty() {
        return experienceQty;
    }

    public void setExperienceQty(String experienceQty) {
        this.experienceQty = experienceQty;
    }

    public String getExperienceDateRange() {
        return experienceDateRange;
    }

    public void setExperienceDateRange(String experienceDateRange) {
        this.experienceDateRange = experienceDateRange;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object's
     * categories.
     */
    public ArrayList<String> getExperienceCategorys() {
        return experienceCategorys;
    }

    /**
     * Replaces the list without touching experienceCategory, so the single category field and the
     * list can diverge.
     */
    public void setExperienceCategorys(ArrayList<String> experienceCategorys) {
        this.experienceCategorys = experienceCategorys;
    }

    public String getExperienceDiscount() {
        return experienceDiscount;
    }

    public void setExperienceDiscount(String experienceDiscount) {
        this.experienceDiscount = experienceDiscount;
    }

    public String getExperiencePriceAlt() {
        return experiencePriceAlt;
    }

    public void setExperiencePriceAlt(String experiencePriceAlt) {
        this.experiencePriceAlt = experiencePriceAlt;
    }

    public String getExternal_url() {
        return external_url;
    }

    public void setExternal_url(String external_url) {
        this.external_url = external_url;
    }
}
