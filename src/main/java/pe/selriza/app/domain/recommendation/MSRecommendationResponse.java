/*
 * Wraps the recommendation list and message of one JSON response, and is parcelable so it can be
 * passed between components. The JSON constructor turns each element of the "Recomendaciones"
 * array, in order, into an MSRecommendation. The parcel path writes the typed list and then the
 * message, and reads them back in that order.
 */
package pe.selriza.app.domain.recommendation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSRecommendationResponse implements Parcelable {
    ArrayList<MSRecommendation> recommendations;
    String message;

    public MSRecommendationResponse(JSONObject jsonData) throws JSONException {
        // A missing or non-array "Recomendaciones" key, or any malformed element, throws
        // JSONException and aborts the whole response.
        JSONArray recommendationsJSONArray = jsonData.getJSONArray("Recomendaciones");
        ArrayList<MSRecommendation> records = new ArrayList<>();

        for (int i = 0;  i < recommendationsJSONArray.length(); i++){
            records.add(new MSRecommendation(recommendationsJSONArray.getJSONObject(i)));
        }
        this.recommendations = records;

        // isNull is true both for an absent key and for JSON null, so after JSON construction the
        // message is never null, only possibly empty.
        message = jsonData.isNull("Mensaje") ? "" : jsonData.getString("Mensaje");
    }

    public ArrayList<MSRecommendation> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(ArrayList<MSRecommendation> recommendations) {
        this.recommendations = recommendations;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    protected MSRecommendationResponse(Parcel in) {
        // Each element is rebuilt through MSRecommendation.CREATOR, which mirrors the
        // writeTypedList call in writeToParcel.
        recommendations = in.createTypedArrayList(MSRecommendation.CREATOR);
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(recommendations);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MSRecommendationResponse> CREATOR = new Creator<MSRecommendationResponse>() {
        @Override
        public MSRecommendationResponse createFromParcel(Parcel in) {
            return new MSRecommendationResponse(in);
        }

        @Override
        public MSRecommendationResponse[] newArray(int size) {
            return new MSRecommendationResponse[size];
        }
    };
}
