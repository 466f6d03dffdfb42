/*
 * Holds one place returned by a recommendation search, together with its optional nested Discount,
 * and carries both between Android components as Parcelables. The JSON constructor reads identity
 * and booking fields from the top level and venue details from a nested "data" object, putting
 * empty strings or zero in place of missing or null values. writeToParcel and the Parcel
 * constructor must stay in step: each field is written and read in the same fixed order, which
 * differs from the order the fields are declared in. The nested Discount follows the same pattern
 * for its own fields.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MSAutoLocal implements Parcelable {
    String localId;
    String name;
    String date;
    String hour;
    String guest;
    /**
     * Set to an empty list by the JSON constructor and filled only through setHours or a Parcel
     * restore.
     */
    ArrayList<MSAutoHour> hours;
    String address;
    String ubication;
    String typeOfFood;
    String logo;
    /**
     * The JSON constructor never assigns this, so it stays null until setAvailablePaxs is called
     * or a Parcel restores it.
     */
    ArrayList<String> availablePaxs;
    float rating;
    String avgPrice;
    int anticipation;
    int points;
    String anticipationMessage;
    Discount discount;

    /**
     * Leaves every reference field null and the numbers at zero, so callers must fill it through
     * the setters.
     */
    public MSAutoLocal() {
    }

    /**
     * Throws JSONException when the "data" object is missing, because getJSONObject does not fall
     * back to a default. Every other key goes through isNull, which is true both for an absent key
     * and for JSON null, so for example a payload without "rating" yields 0 and one without "logo"
     * yields "".
     */
    public MSAutoLocal(JSONObject jsonObject) throws JSONException {
        localId = jsonObject.isNull("id") ? "" : jsonObject.getString("id");
        name = jsonObject.isNull("name") ? "" : jsonObject.getString("name");
        date = jsonObject.isNull("date") ? "" : jsonObject.getString("date");
        hour = jsonObject.isNull("hour") ? "" : jsonObject.getString("hour");
        guest = jsonObject.isNull("guest") ? "" : jsonObject.getString("guest");
        hours = new ArrayList<>();
        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
        address = dataJsonObject.isNull("address") ? "" : dataJsonObject.getString("address");
        ubication = dataJsonObject.isNull("ubication") ? "" : dataJsonObject.getString("ubication");
        typeOfFood = dataJsonObject.isNull("type_of_food") ? "" : dataJsonObject.getString("type_of_food");
        logo = dataJsonObject.isNull("logo") ? "" : dataJsonObject.getString("logo");
        // The double from JSON is narrowed to float, so very precise ratings lose digits.
        rating = dataJsonObject.isNull("rating") ? 0 : (float) dataJsonObject.getDouble("rating");
        avgPrice = dataJsonObject.isNull("avg_price") ? "" : dataJsonObject.getString("avg_price");
        // getInt accepts a number or a numeric string and truncates decimals, so 2.9 becomes 2.
        // Any other text throws JSONException.
        anticipation = dataJsonObject.isNull("anticipation") ? 0 : dataJsonObject.getInt("anticipation");
        anticipationMessage = dataJsonObject.isNull("anticipation_message") ? "" : dataJsonObject.getString("anticipation_message");
        points = dataJsonObject.isNull("points") ? 0 : dataJsonObject.getInt("points");
        // When "discount" is absent or null, the field stays null, so readers of getDiscount must
        // handle null.
        if (jsonObject.has("discount") && !jsonObject.isNull("discount")) {
            discount = new Discount(jsonObject.getJSONObject("discount"));
        }
    }

    /**
     * Reads in the exact order writeToParcel writes. For instance, hour comes after points here
     * even though it is declared fourth, so moving one read without the matching write would shift
     * every later field.
     */
    protected MSAutoLocal(Parcel in) {
        localId = in.readString();
        name = in.readString();
        date = in.readString();
        guest = in.readString();
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        hours = in.createTypedArrayList(MSAutoHour.CREATOR);
        address = in.readString();
        ubication = in.readString();
        typeOfFood = in.readString();
        logo = in.readString();
        rating = in.readFloat();
        avgPrice = in.readString();
        availablePaxs = in.createStringArrayList();
        anticipation = in.readInt();
        points = in.readInt();
        hour = in.readString();
        anticipationMessage = in.readString();
        // Passing Discount's class loader lets the nested Parcelable be rebuilt, including the
        // null case written by writeParcelable.
        discount = in.readParcelable(Discount.class.getClassLoader());
    }

    /**
     * Used by Android and by MSAutoLocalGroup's typed-list reads to rebuild instances from a
     * Parcel.
     */
    public static final Creator<MSAutoLocal> CREATOR = new Creator<MSAutoLocal>() {
        @Override
        public MSAutoLocal createFromParcel(Parcel in) {
            return new MSAutoLocal(in);
        }

        @Override
        public MSAutoLocal[] newArray(int size) {
            return new MSAutoLocal[size];
        }
    };

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<MSAutoHour> getHours() {
        return hours;
    }

    public void setHours(ArrayList<MSAutoHour> hours) {
        this.hours = hours;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUbication() {
        return ubication;
    }

    public void setUbication(String ubication) {
        this.ubication = ubication;
    }

    public String getTypeOfFood() {
        return typeOfFood;
    }

    public void setTypeOfFood(String typeOfFood) {
        this.typeOfFood = typeOfFood;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public ArrayList<String> getAvailablePaxs() {
        return availablePaxs;
    }

    public void setAvailablePaxs(ArrayList<String> availablePaxs) {
        this.availablePaxs = availablePaxs;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public int getAnticipation() {
        return anticipation;
    }

    public void setAnticipation(int anticipation) {
        this.anticipation = anticipation;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getAnticipationMessage() {
        return anticipationMessage;
    }

    public void setAnticipationMessage(String anticipationMessage) {
        this.anticipationMessage = anticipationMessage;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the class must be written here and read at the same position in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localId);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(guest);
        dest.writeTypedList(hours);
        dest.writeString(address);
        dest.writeString(ubication);
        dest.writeString(typeOfFood);
        dest.writeString(logo);
        dest.writeFloat(rating);
        dest.writeString(avgPrice);
        dest.writeStringList(availablePaxs);
        dest.writeInt(anticipation);
        dest.writeInt(points);
        dest.writeString(hour);
        dest.writeString(anticipationMessage);
        // writeParcelable also records the class name, so the reader needs a class loader that can
        // find Discount.
        dest.writeParcelable(discount, flags);
    }

    /**
     * Offer attached to a place, with all amounts kept as the raw strings the server sent.
     */
    public static class Discount implements Parcelable {
        String id;
        String type;
        String name;
        String terms;
        String discountPercentage;
        String discountAmount;
        String consumptionMin;
        String typeCosumptionName;

        /**
         * Parameter order matches the field order, so swapping two string arguments compiles
         * without error.
         */
        public Discount(String id, String type, String name, String terms, String discount_percentage, String discount_amount, String consumption_min, String type_cosumption_name) {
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
         * Missing or null keys fall back to "0", except discount_percentage and consumption_min,
         * which fall back to "". A payload with only an "id" therefore gives discountAmount "0"
         * and discountPercentage "".
         */
        public Discount(JSONObject jsonObject) throws JSONException {
            id = jsonObject.isNull("id") ? "0" : jsonObject.getString("id");
            type = jsonObject.isNull("type") ? "0" : jsonObject.getString("type");
            name = jsonObject.isNull("name") ? "0" : jsonObject.getString("name");
            terms = jsonObject.isNull("terms") ? "0" : jsonObject.getString("terms");
            discountPercentage = jsonObject.isNull("discount_percentage") ? "" : jsonObject.getString("discount_percentage");
            discountAmount = jsonObject.isNull("discount_amount") ?"0" : jsonObject.getString("discount_amount");
            consumptionMin = jsonObject.isNull("consumption_min") ? "" : jsonObject.getString("consumption_min");
            typeCosumptionName = jsonObject.isNull("type_cosumption_name") ?  "0": jsonObject.getString("type_cosumption_name");
        }

        /**
         * Reads the eight strings in the same order writeToParcel writes them.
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
         * Writes only strings, so describeContents can return 0.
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
