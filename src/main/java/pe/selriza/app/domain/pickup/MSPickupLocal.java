/*
 * Holds one pickup venue's listing data as a plain mutable bean: strings for its identity, food
 * type, prices, schedule, address, photos, promotions and rating, doubles for its coordinates and
 * ints for distance, attention and deferral. Values enter through the fourteen-argument
 * constructor or the setters. Nothing is validated or derived, so each getter returns exactly what
 * was last stored. The nested Discount type is filled from a JSON object, with fallback values for
 * null keys, and is attached through setReservationDiscount. Both classes implement Serializable,
 * so a venue and any attached Discount are serialized together as one object graph.
 */
package pe.selriza.app.domain.pickup;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are package-private, so other classes in the pickup package can read and write them
 * directly without going through the setters.
 */
public class MSPickupLocal implements Serializable {
    String localId;
    String localName;
    String localTypeFood;
    String localPrice;
    String localSchedule;
    String localAddress;
    String localPhotoList;
    String localPhotoProfile;
    String localPriceCoin;
    /**
     * Coordinates are primitives, so until they are set they read 0.0 rather than null.
     */
    double localLat;
    double localLon;
    int localAttention;
    String localExtract;
    String discount;
    String discountString;
    String ownDelivery;
    String ownDeliveryString;
    String points250;
    String points500;
    String points1000;
    String prime;
    /**
     * Kept as a whole number, so a fractional distance must be rounded or truncated before it is
     * passed to setDistance.
     */
    int distance;
    String restaurantId;
    String restaurantName;
    /**
     * The only field with an explicit initializer. It would already be 0 without it, and neither
     * constructor changes it.
     */
    int localDeferred = 0;
    String mainWidget;
    String repartidorFlag;
    String etiquetas;
    String rating;
    String ratingTotal;
    /**
     * Null until setReservationDiscount is called, because neither constructor assigns it. Callers
     * must check for null before reading its fields.
     */
    Discount reservationDiscount;

    /**
     * Leaves every reference field null and every number at zero, so the venue is filled step by
     * step through the setters.
     */
    public MSPickupLocal() {
    }

    /**
     * Fills only the listing basics. Discount, delivery, points, prime, rating, restaurant,
     * distance, attention, deferral, extract and reservation fields stay at their defaults (null
     * or 0) until they are set separately.
     */
    public MSPickupLocal(String localId, String localName, String localTypeFood, String localPrice, String localSchedule, String localAddress, String localPhotoList, String localPhotoProfile, String localPriceCoin, double localLat, double localLon, String mainWidget, String repartidorFlag, String etiquetas) {
        this.localId = localId;
        this.localName = localName;
        this.localTypeFood = localTypeFood;
        this.localPrice = localPrice;
        this.localSchedule = localSchedule;
        this.localAddress = localAddress;
        this.localPhotoList = localPhotoList;
        this.localPhotoProfile = localPhotoProfile;
        this.localPriceCoin = localPriceCoin;
        this.localLat = localLat;
        this.localLon = localLon;
        this.mainWidget = mainWidget;
        this.repartidorFlag = repartidorFlag;
        this.etiquetas = etiquetas;
    }

    public String getLocalExtract() {
        return localExtract;
    }

    public void setLocalExtract(String localExtract) {
        this.localExtract = localExtract;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getLocalTypeFood() {
        return localTypeFood;
    }

    public void setLocalTypeFood(String localTypeFood) {
        this.localTypeFood = localTypeFood;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    public String getLocalSchedule() {
        return localSchedule;
    }

    public void setLocalSchedule(String localSchedule) {
        this.localSchedule = localSchedule;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public String getLocalPhotoList() {
        return localPhotoList;
    }

    public void setLocalPhotoList(String localPhotoList) {
        this.localPhotoList = localPhotoList;
    }

    public String getLocalPhotoProfile() {
        return localPhotoProfile;
    }

    public void setLocalPhotoProfile(String localPhotoProfile) {
        this.localPhotoProfile = localPhotoProfile;
    }

    public String getLocalPriceCoin() {
        return localPriceCoin;
    }

    public void setLocalPriceCoin(String localPriceCoin) {
        this.localPriceCoin = localPriceCoin;
    }

    public double getLocalLat() {
        return localLat;
    }

    public void setLocalLat(double localLat) {
        this.localLat = localLat;
    }

    public double getLocalLon() {
        return localLon;
    }

    public void setLocalLon(double localLon) {
        this.localLon = localLon;
    }

    public int getLocalAttention() {
        return localAttention;
    }

    public void setLocalAttention(int localAttention) {
        this.localAttention = localAttention;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(String restaurantId) {
        this.restaurantId = restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public int getLocalDeferred() {
        return localDeferred;
    }

    public void setLocalDeferred(int localDeferred) {
        this.localDeferred = localDeferred;
    }

    public String getMainWidget() {
        return mainWidget;
    }

    public void setMainWidget(String mainWidget) {
        this.mainWidget = mainWidget;
    }

    public String getRepartidorFlag() {
        return repartidorFlag;
    }

    public void setRepartidorFlag(String repartidorFlag) {
        this.repartidorFlag = repartidorFlag;
    }

    public String getEtiquetas() {
        return etiquetas;
    }

    public void setEtiquetas(String etiquetas) {
        this.etiquetas = etiquetas;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountString() {
        return discountString;
    }

    public void setDiscountString(String discountString) {
        this.discountString = discountString;
    }

    public String getOwnDelivery() {
        return ownDelivery;
    }

    public void setOwnDelivery(String ownDelivery) {
        this.ownDelivery = ownDelivery;
    }

    public String getOwnDeliveryString() {
        return ownDeliveryString;
    }

    public void setOwnDeliveryString(String ownDeliveryString) {
        this.ownDeliveryString = ownDeliveryString;
    }

    public String getPoints250() {
        return points250;
    }

    public void setPoints250(String points250) {
        this.points250 = points250;
    }

    public String getPoints500() {
        return points500;
    }

    public void setPoints500(String points500) {
        this.points500 = points500;
    }

    public String getPoints1000() {
        return points1000;
    }

    public void setPoints1000(String points1000) {
        this.points1000 = points1000;
    }

    public String getPrime() {
        return prime;
    }

    public void setPrime(String prime) {
        this.prime = prime;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRatingTotal() {
        return ratingTotal;
    }

    public void setRatingTotal(String ratingTotal) {
        this.ratingTotal = ratingTotal;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned Discount's setters
     * are also seen through this venue.
     */
    public Discount getReservationDiscount() {
        return reservationDiscount;
    }

    public void setReservationDiscount(Discount reservationDiscount) {
        this.reservationDiscount = reservationDiscount;
    }

    /**
     * Reservation discount terms with every value kept as a string, including the percentage and
     * the amount. Callers must parse them before doing any arithmetic.
     */
    public static class Discount implements Serializable{
        String id;
        String type;
        String name;
        String terms;
        String discountPercentage;
        String discountAmount;
        String consumptionMin;
        String typeCosumptionName;

        /**
         * Checks each key with isNull before reading it. isNull is true both for an absent key and
         * for an explicit JSON null, and in either case a fallback is stored instead of throwing.
         * A JSONException from getString propagates to the caller, so no partly built Discount is
         * returned.
         */
        public Discount(JSONObject object) throws JSONException {
            // Example: a payload with "id":"7" yields id "7", while a payload with no id, or with
            // id set to null, yields "0".
            this.id = object.isNull("id") ? "0" : object.getString("id");
            this.type = object.isNull("type") ? "0" : object.getString("type");
            this.name = object.isNull("name") ? "0" : object.getString("name");
            this.terms = object.isNull("terms") ? "0" : object.getString("terms");
            // Unlike the text fields above, a missing percentage becomes the empty string rather
            // than "0". Callers testing for an absent percentage must therefore compare with "".
            this.discountPercentage = object.isNull("discount_percentage") ? "" : object.getString("discount_percentage");
            this.discountAmount = object.isNull("discount_amount") ? "0" : object.getString("discount_amount");
            // The condition is written the other way round from the lines above, but the effect is
            // the same: a present value is read, and a missing minimum becomes "".
            this.consumptionMin = !object.isNull("consumption_min") ? object.getString("consumption_min") : "";
            // A missing consumption type name falls back to "0", like the text fields and unlike
            // the minimum above.
            this.typeCosumptionName = !object.isNull("type_cosumption_name") ? object.getString("type_cosumption_name") : "0";
        }

        /**
         * Stores the arguments unchanged, with no fallbacks. A null passed here stays null, unlike
         * in the JSON constructor.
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
    }
}
