/*
 * Parses the catalogue JSON into two lists, experiences and categories, and lets the result travel
 * through a Parcel. Each result object is read field by field into an MSExperience, with its
 * nested local object first turned into an MSExperienceLocal; categories are built by
 * MSExperienceCategory. Any missing required key throws JSONException out of the constructor, so
 * no half-filled response is returned.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The experience catalogue (v1/ecommerce/experiencies): results[] and categories[]. In each
 * result only price_alt, validity, qty, date_range, discount and external_url may be absent;
 * local carries the venue.
 */
public class MSExperienceResponse implements Parcelable {

    ArrayList<MSExperience> results;
    ArrayList<MSExperienceCategory> categories;

    public MSExperienceResponse(JSONObject jsonObject) throws JSONException {
        results = new ArrayList<>();
        // getJSONArray throws when "results" is missing or is not an array. An empty array simply
        // yields an empty list.
        JSONArray resultsArray = jsonObject.getJSONArray("results");
        for (int i = 0; i < resultsArray.length(); i++) {
            JSONObject jExperience = resultsArray.getJSONObject(i);
            // The venue is built before the experience because MSExperience takes it as a
            // constructor argument. Only the venue's _id and name are required.
            JSONObject jLocal = jExperience.getJSONObject("local");
            MSExperienceLocal local = new MSExperienceLocal(jLocal.getString("_id"),
                    jLocal.isNull("logo") ? "" : jLocal.getString("logo"),
                    jLocal.getString("name"),
                    jLocal.isNull("location") ? "" : jLocal.getString("location"),
                    jLocal.isNull("latitude") ? "" : jLocal.getString("latitude"),
                    jLocal.isNull("longitude") ? "" : jLocal.getString("longitude"));
            // price is read once so it can also stand in for price_alt: with price "120.00" and no
            // price_alt, both values passed on are "120.00".
            String price = jExperience.getString("price");
            // A missing qty or discount becomes "0" rather than "", so both can be treated as
            // numbers. A missing validity, date_range or external_url becomes "".
            results.add(new MSExperience(jExperience.getString("_id"),
                    jExperience.getString("title"),
                    jExperience.getString("detail"),
                    jExperience.getString("image"),
                    price,
                    jExperience.isNull("price_alt") ? price : jExperience.getString("price_alt"),
                    jExperience.getString("category"),
                    jExperience.getString("currency"),
                    jExperience.isNull("validity") ? "" : jExperience.getString("validity"),
                    jExperience.isNull("qty") ? "0" : jExperience.getString("qty"),
                    local,
                    jExperience.isNull("date_range") ? "" : jExperience.getString("date_range"),
                    jExperience.isNull("discount") ? "0" : jExperience.getString("discount"),
                    jExperience.isNull("external_url") ? "" : jExperience.getString("external_url")));
        }

        categories = new ArrayList<>();
        // Categories are parsed after all results, so a bad result throws before any category is
        // read.
        JSONArray categoriesArray = jsonObject.getJSONArray("categories");
        for (int i = 0; i < categoriesArray.length(); i++) {
            categories.add(new MSExperienceCategory(categoriesArray.getJSONObject(i)));
        }
    }

    /**
     * Lists are rebuilt in the order writeToParcel writes them, results then categories, each
     * through its element type's CREATOR.
     */
    protected MSExperienceResponse(Parcel in) {
        results = in.createTypedArrayList(MSExperience.CREATOR);
        categories = in.createTypedArrayList(MSExperienceCategory.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(results);
        dest.writeTypedList(categories);
    }

    public static final Creator<MSExperienceResponse> CREATOR = new Creator<MSExperienceResponse>() {
        @Override
        public MSExperienceResponse createFromParcel(Parcel in) {
            return new MSExperienceResponse(in);
        }

        @Override
        public MSExperienceResponse[] newArray(int size) {
            return new MSExperienceResponse[size];
        }
    };

    public ArrayList<MSExperience> getResults() {
        return results;
    }

    public ArrayList<MSExperienceCategory> getCategories() {
        return categories;
    }
}
