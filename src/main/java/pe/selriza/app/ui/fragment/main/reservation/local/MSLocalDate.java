/*
 * Holds one date's availability data for a local, built either from a JSON object or from a
 * Parcel, with an optional nested Discount. The JSON constructor reads six fields with getString,
 * so a missing key throws JSONException. The discount field stays null unless the key holds a
 * non-null object. writeToParcel and the Parcel constructor handle the same fields in the same
 * order, and Discount is nested through writeParcelable and readParcelable. Every value is stored
 * as a string, including numeric-looking defaults such as "0".
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MSLocalDate implements Parcelable
{
    String available;
    String by;
    String date;
    String dateString;
    String recommendations;
    String waitList;
    Discount discount;

    /**
     * Reads must follow the exact order of writeToParcel: available, by, date, dateString,
     * recommendations, waitList, discount. Because six of the fields are strings, swapping two
     * reads would put values into the wrong fields without any error.
     */
    protected MSLocalDate(Parcel in) {
        available = in.readString();
        by = in.readString();
        date = in.readString();
        dateString = in.readString();
        recommendations = in.readString();
        waitList = in.readString();
        // Discount's class loader lets readParcelable find the nested class. A discount that was
        // null when written comes back as null.
        discount = in.readParcelable(Discount.class.getClassLoader());
    }

    /**
     * Parcelable needs this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<MSLocalDate> CREATOR = new Creator<MSLocalDate>() {
        @Override
        public MSLocalDate createFromParcel(Parcel in) {
            return new MSLocalDate(in);
        }

        @Override
        public MSLocalDate[] newArray(int size) {
            return new MSLocalDate[size];
        }
    };

    /**
     * Only waitList gets a value ("0"); all other fields, including discount, stay null.
     */
    public MSLocalDate() {
        waitList = "0";
    }

    public MSLocalDate(String available, String by, String date, String dateString, String recommendations, String waitList, Discount discount)
    {
        this.available = available;
        this.by = by;
        this.date = date;
        this.dateString = dateString;
        this.recommendations = recommendations;
        this.waitList = waitList;
        this.discount = discount;
    }

    /**
     * getString throws JSONException for any missing key among the six fields, so the whole object
     * fails to build. A value that is not a string, such as the number 3, is returned as its text
     * form, "3".
     */
    public MSLocalDate(JSONObject jsonObject) throws JSONException
    {
        this.available = jsonObject.getString("available");
        this.by = jsonObject.getString("by");
        this.date = jsonObject.getString("date");
        this.dateString = jsonObject.getString("date_string");
        this.recommendations = jsonObject.getString("recommendations");
        this.waitList = jsonObject.getString("waitlist");

        // The discount is parsed only when the key is present and not JSON null; otherwise the
        // field stays null, so callers of getDiscount must handle null.
        if (jsonObject.has("discount"))
        {
            if (!jsonObject.isNull("discount")) {
                this.discount = new Discount(jsonObject.getJSONObject("discount"));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(available);
        dest.writeString(by);
        dest.writeString(date);
        dest.writeString(dateString);
        dest.writeString(recommendations);
        dest.writeString(waitList);
        // The flags are passed on so the nested Discount is written in the same way as this
        // object.
        dest.writeParcelable(discount, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvailable()
    {
        return available;
    }

    public void setAvailable(String available)
    {
        this.available = available;
    }

    public String getBy()
    {
        return by;
    }

    public void setBy(String by)
    {
        this.by = by;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public String getDateString()
    {
        return dateString;
    }

    public void setDateString(String dateString)
    {
        this.dateString = dateString;
    }

    /**
     * The getter and setter are named in the singular, but they read and write the recommendations
     * field, which is filled from the JSON key "recommendations".
     */
    public String getRecommendation()
    {
        return recommendations;
    }

    public void setRecommendation(String recommendations)
    {
        this.recommendations = recommendations;
    }

    public Discount getDiscount()
    {
        return discount;
    }

    public void setDiscount(Discount discount)
    {
        this.discount = discount;
    }

    public String getWaitList()
    {
        return waitList;
    }

    public void setWaitList(String waitList)
    {
        this.waitList = waitList;
    }

    /**
     * Discount details attached to a date. It is read from JSON with a default for each null or
     * missing key, and it is parcelled field by field in a fixed order.
     */
    static class Discount implements Parcelable
    {
        String id;
        String type;
        String name;
        String terms;
        String discountPercentage;
        String discountAmount;
        String consumptionMin;
        String typeCosumptionName;

        /**
         * The read order matches writeToParcel in this class: id, type, name, terms, percentage,
         * amount, minimum consumption, then type name.
         */
        protected Discount(Parcel in) {
            id = in.readString();
            type = in.readString();
            name = in.readString();
            terms = in.readString();
            discountPercentage = in.readString();
            discountAmount = in.readString();
            consumptionMin = in.readString();
            typeCosumptionName = in.readString();
        }

        public static final Creator<Discount> CREATOR = new Creator<Discount>() {
            @Override
            public Discount createFromParcel(Parcel in) {
                return new Discount(in);
            }

            @Override
            public Discount[] newArray(int size) {
                return new Discount[size];
            }
        };

        public Discount(String id, String type, String name, String terms, String discount_percentage, String discount_amount, String consumption_min, String type_cosumption_name)
        {
            this.id = id;
            this.type = type;
            this.name = name;
            this.terms = terms;
            this.discountPercentage = discount_percentage;
            this.discountAmount = discount_amount;
            this.consumptionMin = consumption_min;
            this.typeCosumptionName = type_cosumption_name;
        }

        /**
         * Each key is checked with isNull before it is read, and isNull is true for a key that is
         * absent or holds null. Such a key gets a default instead of throwing. For example,
         * {"discount_amount": null} with no other keys yields discountAmount "0" and every other
         * field "0", except discountPercentage.
         */
        public Discount(JSONObject jsonObject) throws JSONException
        {
            this.id = jsonObject.isNull("id")? "0" : jsonObject.getString("id");
            this.type = jsonObject.isNull("type")? "0" : jsonObject.getString("type");
            this.name = jsonObject.isNull("name")? "0" : jsonObject.getString("name");
            this.terms = jsonObject.isNull("terms")? "0" : jsonObject.getString("terms");
            // discount_percentage is the one field whose default is an empty string instead of
            // "0".
            this.discountPercentage = jsonObject.isNull("discount_percentage")? "" : jsonObject.getString("discount_percentage");
            this.discountAmount = jsonObject.isNull("discount_amount")? "0" : jsonObject.getString("discount_amount");
            this.consumptionMin = jsonObject.isNull("consumption_min")? "0" : jsonObject.getString("consumption_min");
            this.typeCosumptionName = jsonObject.isNull("type_cosumption_name")? "0" : jsonObject.getString("type_cosumption_name");
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTerms() {
            return terms;
        }

        public void setTerms(String terms) {
            this.terms = terms;
        }

        public String getDiscountPercentage() {
            return discountPercentage;
        }

        public void setDiscountPercentage(String discountPercentage) {
            this.discountPercentage = discountPercentage;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getConsumptionMin() {
            return consumptionMin;
        }

        public void setConsumptionMin(String consumptionMin) {
            this.consumptionMin = consumptionMin;
        }

        public String getTypeCosumptionName() {
            return typeCosumptionName;
        }

        public void setTypeCosumptionName(String typeCosumptionName) {
            this.typeCosumptionName = typeCosumptionName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must stay the same as the read order in Discount(Parcel); adding a field
         * means adding it at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(type);
            dest.writeString(name);
            dest.writeString(terms);
            dest.writeString(discountPercentage);
            dest.writeString(discountAmount);
            dest.writeString(consumptionMin);
            dest.writeString(typeCosumptionName);
        }
    }

}
