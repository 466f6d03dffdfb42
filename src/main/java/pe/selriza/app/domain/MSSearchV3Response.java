/*
 * Wraps a search result made of a list of location groups, a message and a message type. The JSON
 * constructor builds each MSAutoLocalGroup from the "locals" array in array order. The no-argument
 * constructor yields an empty list with a fixed error message and type 0. The Parcel path stores
 * the list as a typed list rebuilt through MSAutoLocalGroup.CREATOR.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSSearchV3Response implements Parcelable {

    public MSSearchV3Response() {
        locals = new ArrayList<>();
        message = "Ocurrio un error vuelva a intentar la busqueda porfavor.";
        messageType = 0;
    }

    /**
     * Unlike the other parsers in this package, every key here is required. A missing locals,
     * message or message_type key, or an array entry that is not an object, throws JSONException,
     * and no partial list is kept.
     */
    public MSSearchV3Response(JSONObject jsonObject, String currentDate) throws JSONException {
        JSONArray mJSONLocalArray = jsonObject.getJSONArray("locals");
        ArrayList<MSAutoLocalGroup> mListLocals = new ArrayList<>();
        for (int i = 0; i < mJSONLocalArray.length(); i++) {
            JSONObject jsonLocal = mJSONLocalArray.getJSONObject(i);
            mListLocals.add(new MSAutoLocalGroup(jsonLocal));
        }
        this.locals = mListLocals;
        this.message = jsonObject.getString("message");
        this.messageType = jsonObject.getInt("message_type");
    }

    ArrayList<MSAutoLocalGroup> locals;
    String message;
    int messageType;

    /**
     * Order matches writeToParcel: the list first, then message, then messageType.
     */
    protected MSSearchV3Response(Parcel in) {
        locals = in.createTypedArrayList(MSAutoLocalGroup.CREATOR);
        message = in.readString();
        messageType = in.readInt();
    }

    public static final Creator<MSSearchV3Response> CREATOR = new Creator<MSSearchV3Response>() {
        @Override
        public MSSearchV3Response createFromParcel(Parcel in) {
            return new MSSearchV3Response(in);
        }

        @Override
        public MSSearchV3Response[] newArray(int size) {
            return new MSSearchV3Response[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(locals);
        dest.writeString(message);
        dest.writeInt(messageType);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<MSAutoLocalGroup> getLocals() {
        return locals;
    }

    public void setLocals(ArrayList<MSAutoLocalGroup> locals) {
        this.locals = locals;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
