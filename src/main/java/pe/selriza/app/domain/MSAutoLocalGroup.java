/*
 * Wraps a message and a list of recommended places parsed from a single JSON response, and passes
 * them between components as a Parcelable. The JSON constructor builds each place through
 * MSAutoLocal's JSON constructor. The Parcel path rebuilds the list with MSAutoLocal.CREATOR, so
 * both classes' write and read orders have to match.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSAutoLocalGroup implements Parcelable {
    String message;
    ArrayList<MSAutoLocal> localsRecomendations;

    /**
     * Requires a "locals" array: if it is missing, or any entry is not an object, JSONException is
     * thrown and no group is built. The places keep their array order, and an empty array gives an
     * empty list.
     */
    public MSAutoLocalGroup(JSONObject jsonObject) throws JSONException {
        message = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
        JSONArray localsJSONArray = jsonObject.getJSONArray("locals");
        ArrayList<MSAutoLocal> localsArrayList = new ArrayList<>();
        for (int j = 0; j < localsJSONArray.length(); j++) {
            JSONObject objectJSONObject = localsJSONArray.getJSONObject(j);
            MSAutoLocal mAuto = new MSAutoLocal(objectJSONObject);
            localsArrayList.add(mAuto);
        }
        this.localsRecomendations = localsArrayList;
    }

    /**
     * Builds a group with no places, for example to carry only a message, so
     * getLocalsRecomendations is never null here.
     */
    public MSAutoLocalGroup(String message) {
        this.message = message;
        this.localsRecomendations = new ArrayList<>();
    }

    /**
     * Reads the message first and then the typed list, matching writeToParcel.
     */
    protected MSAutoLocalGroup(Parcel in) {
        message = in.readString();
        localsRecomendations = in.createTypedArrayList(MSAutoLocal.CREATOR);
    }

    public static final Creator<MSAutoLocalGroup> CREATOR = new Creator<MSAutoLocalGroup>() {
        @Override
        public MSAutoLocalGroup createFromParcel(Parcel in) {
            return new MSAutoLocalGroup(in);
        }

        @Override
        public MSAutoLocalGroup[] newArray(int size) {
            return new MSAutoLocalGroup[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<MSAutoLocal> getLocalsRecomendations() {
        return localsRecomendations;
    }

    public void setLocalsRecomendations(ArrayList<MSAutoLocal> localsRecomendations) {
        this.localsRecomendations = localsRecomendations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList calls each MSAutoLocal's writeToParcel in turn.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeTypedList(localsRecomendations);
    }
}
