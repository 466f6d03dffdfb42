/*
 * Holds one identity document type, built from a JSON object or a Parcel, with its id and display
 * name kept as text.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An identity document type the buyer can choose (document_types[]). toString is the name the
 * picker shows.
 */
public class MSExperienceDocument implements Parcelable {

    String documentId;
    String documentName;

    /**
     * Unlike the category, the id comes from the key "id", not "_id". A missing "id" or "name"
     * throws JSONException.
     */
    public MSExperienceDocument(JSONObject jsonObject) throws JSONException {
        this.documentId = jsonObject.getString("id");
        this.documentName = jsonObject.getString("name");
    }

    /**
     * Field order here must match writeToParcel: id first, then name.
     */
    protected MSExperienceDocument(Parcel in) {
        this.documentId = in.readString();
        this.documentName = in.readString();
    }

    /**
     * Returns 0 because only strings are written and no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentId);
        dest.writeString(documentName);
    }

    public static final Creator<MSExperienceDocument> CREATOR = new Creator<MSExperienceDocument>() {
        @Override
        public MSExperienceDocument createFromParcel(Parcel in) {
            return new MSExperienceDocument(in);
        }

        @Override
        public MSExperienceDocument[] newArray(int size) {
            return new MSExperienceDocument[size];
        }
    };

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    @Override
    public String toString() {
        return documentName;
    }
}
