/*
 * Models a checkout cart for an experience: price and currency, an order code, two URLs and other
 * payment fields, the buyers, the accepted document types, one chosen schedule and a payment
 * object. It is built either directly from ready parts or by parsing a server JSON response, which
 * hands each nested object to the constructor of MSExperiencePerson, MSExperienceDocument,
 * MSExperienceHour, MSExperienceDate or MSExperiencePayment, and it travels between Android
 * components as a Parcelable. Nested objects are written and read through their own Parcelable
 * implementations, so their parcel order matters too.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSExperienceCart implements Parcelable {

    String price;
    String currency;
    String orderCode;
    String recordUrl;
    String cancelUrl;
    String address;
    String localName;
    String currencyPayU;
    String ipAddress;
    String country;

    MSExperiencePayment experiencePayment;
    MSExperienceDate experienceDate;
    ArrayList<MSExperiencePerson> persons;
    ArrayList<MSExperienceDocument> documents;

    /**
     * Assembles a cart from parts; orderCode, recordUrl, cancelUrl, address, localName,
     * currencyPayU, ipAddress, country and documents stay null, unlike the JSON path where those
     * eight strings default to empty.
     */
    public MSExperienceCart(String price, String currency,
                            MSExperienceDate experienceDate, MSExperiencePayment experiencePayment,
                            ArrayList<MSExperiencePerson> persons) {

        this.price = price;
        this.currency = currency;
        this.experienceDate = experienceDate;
        this.experiencePayment = experiencePayment;
        this.persons = persons;
    }

    /**
     * price, currency, persons, document_types, schedule and payment are required: getString,
     * getJSONArray and getJSONObject throw JSONException when any is missing. The other eight
     * strings are optional and become an empty string when absent or JSON null.
     */
    public MSExperienceCart(JSONObject jCart) throws JSONException {

        this.price = jCart.getString("price");
        this.currency = jCart.getString("currency");
        this.orderCode = (jCart.isNull("order_code")) ? "" : jCart.getString("order_code");
        this.recordUrl = (jCart.isNull("record_url")) ? "" : jCart.getString("record_url");
        this.cancelUrl = (jCart.isNull("cancel_url")) ? "" : jCart.getString("cancel_url");
        this.address = (jCart.isNull("address")) ? "" : jCart.getString("address");
        this.localName = (jCart.isNull("local_name")) ? "" : jCart.getString("local_name");
        this.currencyPayU = (jCart.isNull("currency_payu")) ? "" : jCart.getString("currency_payu");
        this.ipAddress = (jCart.isNull("ip_address")) ? "" : jCart.getString("ip_address");
        this.country = (jCart.isNull("country")) ? "" : jCart.getString("country");

        // Each array element must be an object; persons keep the array's order, so an array of
        // three entries yields a list of size 3 indexed 0 to 2.
        this.persons = new ArrayList<>();
        JSONArray jPersons = jCart.getJSONArray("persons");
        for (int i = 0; i < jPersons.length(); i++) {

            JSONObject jPerson = jPersons.getJSONObject(i);
            MSExperiencePerson person = new MSExperiencePerson(jPerson);
            this.persons.add(person);
        }

        // The key document_types must be present; an empty array gives an empty list.
        this.documents = new ArrayList<>();
        JSONArray jDocuments = jCart.getJSONArray("document_types");
        for (int i = 0; i < jDocuments.length(); i++) {

            JSONObject jDocument = jDocuments.getJSONObject(i);
            MSExperienceDocument document = new MSExperienceDocument(jDocument);
            this.documents.add(document);
        }

        // The schedule holds a single hour object, not an array, so it is wrapped in a one-element
        // list to fit MSExperienceDate's list constructor. That constructor does not compute the
        // discount flag, so a date built here reports isDiscount false.
        JSONObject jSchedule = jCart.getJSONObject("schedule");
        String scheduleDate = jSchedule.getString("date");
        JSONObject jHour = jSchedule.getJSONObject("hour");
        MSExperienceHour scheduleHour = new MSExperienceHour(jHour);

        ArrayList<MSExperienceHour> scheduleHours = new ArrayList<>();
        scheduleHours.add(scheduleHour);

        this.experienceDate = new MSExperienceDate(scheduleDate, scheduleHours);
        JSONObject jPayment = jCart.getJSONObject("payment");
        this.experiencePayment = new MSExperiencePayment(jPayment);
    }

    /**
     * Reads the ten strings, then date, payment, persons and documents, exactly as writeToParcel
     * writes them.
     */
    protected MSExperienceCart(Parcel in) {
        price = in.readString();
        currency = in.readString();
        orderCode = in.readString();
        recordUrl = in.readString();
        cancelUrl = in.readString();
        address = in.readString();
        localName = in.readString();
        currencyPayU = in.readString();
        ipAddress = in.readString();
        country = in.readString();
        experienceDate = in.readParcelable(MSExperienceDate.class.getClassLoader());
        experiencePayment = in.readParcelable(MSExperiencePayment.class.getClassLoader());
        persons = in.createTypedArrayList(MSExperiencePerson.CREATOR);
        documents = in.createTypedArrayList(MSExperienceDocument.CREATOR);
    }

    /**
     * Persons and documents are written with writeTypedList, which stores each element through its
     * own writeToParcel; the read side rebuilds them with the CREATORs of MSExperiencePerson and
     * MSExperienceDocument.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeString(orderCode);
        dest.writeString(recordUrl);
        dest.writeString(cancelUrl);
        dest.writeString(address);
        dest.writeString(localName);
        dest.writeString(currencyPayU);
        dest.writeString(ipAddress);
        dest.writeString(country);
        dest.writeParcelable(experienceDate, flags);
        dest.writeParcelable(experiencePayment, flags);
        dest.writeTypedList(persons);
        dest.writeTypedList(documents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MSExperienceCart> CREATOR = new Creator<MSExperienceCart>() {
        @Override
        public MSExperienceCart createFromParcel(Parcel in) {
            return new MSExperienceCart(in);
        }

        @Override
        public MSExperienceCart[] newArray(int size) {
            return new MSExperienceCart[size];
        }
    };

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

    public MSExperienceDate getExperienceDate() {
        return experienceDate;
    }

    public void setExperienceDate(MSExperienceDate experienceDate) {
        this.experienceDate = experienceDate;
    }

    public MSExperiencePayment getExperiencePayment() {
        return experiencePayment;
    }

    public void setExperiencePayment(MSExperiencePayment experiencePayment) {
        this.experiencePayment = experiencePayment;
    }

    /**
     * Returns the live list; adding or removing persons through it changes this cart.
     */
    public ArrayList<MSExperiencePerson> getPersons() {
        return persons;
    }

    public void setPersons(ArrayList<MSExperiencePerson> persons) {
        this.persons = persons;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getCurrencyPayU() {
        return currencyPayU;
    }

    public void setCurrencyPayU(String currencyPayU) {
        this.currencyPayU = currencyPayU;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public ArrayList<MSExperienceDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(ArrayList<MSExperienceDocument> documents) {
        this.documents = documents;
    }
}
