/*
 * Holds the credit details of a pickup order: a flag for paying the whole bill with credits, the
 * credit amounts as text, and a title and body in both plain and HTML form. Instances are filled
 * through the setters or rebuilt from a Parcel, so they can travel between Android components
 * inside MSCartData. The Parcel constructor and writeToParcel handle the same eight fields in the
 * same order, and that order is the only thing that lines each value up with its field.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;

public class Credit implements Parcelable {

    /**
     * When true, the whole bill is covered by credits; written to the Parcel as a single byte.
     */
    private boolean allBillWithCredits;
    private String credits;
    private String creditsType;
    private String creditsTitle;
    private String creditsTitleHtml;
    private String creditsText;
    private String creditsTextHtml;
    /**
     * Amounts are kept as strings and never parsed here, so any format the source provides passes
     * through unchanged.
     */
    private String maxUsableCredits;

    public Credit() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later value into the wrong field.
     */
    protected Credit(Parcel in) {
        // Any nonzero byte reads back as true, matching the 1 or 0 that writeToParcel stores.
        allBillWithCredits = in.readByte() != 0;
        credits = in.readString();
        creditsType = in.readString();
        creditsTitle = in.readString();
        creditsTitleHtml = in.readString();
        creditsText = in.readString();
        creditsTextHtml = in.readString();
        maxUsableCredits = in.readString();
    }

    /**
     * Android uses this creator to rebuild Credit objects, for example when MSCartData reads its
     * credit field back with readParcelable.
     */
    public static final Creator<Credit> CREATOR = new Creator<Credit>() {
        @Override
        public Credit createFromParcel(Parcel in) {
            return new Credit(in);
        }

        @Override
        public Credit[] newArray(int size) {
            return new Credit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel has no boolean writer, so the flag is stored as byte 1 for true and 0 for false.
        parcel.writeByte((byte) (allBillWithCredits ? 1 : 0));
        parcel.writeString(credits);
        parcel.writeString(creditsType);
        parcel.writeString(creditsTitle);
        parcel.writeString(creditsTitleHtml);
        parcel.writeString(creditsText);
        parcel.writeString(creditsTextHtml);
        parcel.writeString(maxUsableCredits);
    }

    public boolean isAllBillWithCredits() {
        return allBillWithCredits;
    }

    public void setAllBillWithCredits(boolean allBillWithCredits) {
        this.allBillWithCredits = allBillWithCredits;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getCreditsType() {
        return creditsType;
    }

    public void setCreditsType(String creditsType) {
        this.creditsType = creditsType;
    }

    public String getCreditsTitle() {
        return creditsTitle;
    }

    public void setCreditsTitle(String creditsTitle) {
        this.creditsTitle = creditsTitle;
    }

    public String getCreditsText() {
        return creditsText;
    }

    public void setCreditsText(String creditsText) {
        this.creditsText = creditsText;
    }

    public String getMaxUsableCredits() {
        return maxUsableCredits;
    }

    public void setMaxUsableCredits(String maxUsableCredits) {
        this.maxUsableCredits = maxUsableCredits;
    }

    public String getCreditsTitleHtml() {
        return creditsTitleHtml;
    }

    public void setCreditsTitleHtml(String creditsTitleHtml) {
        this.creditsTitleHtml = creditsTitleHtml;
    }

    public String getCreditsTextHtml() {
        return creditsTextHtml;
    }

    public void setCreditsTextHtml(String creditsTextHtml) {
        this.creditsTextHtml = creditsTextHtml;
    }
}
