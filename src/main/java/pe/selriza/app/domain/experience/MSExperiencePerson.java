/*
 * Holds a person's id, first name, last name and email as four strings, built from a JSON object,
 * from values, or from a parcel. Parceling writes the four strings in the same order the Parcel
 * constructor reads them.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MSExperiencePerson implements Parcelable {

    String personId;
    String personName;
    String personLastName;
    String personEmail;

    /**
     * _id, name, last_name and email are all required; a missing one throws JSONException. Numeric
     * values come back as their text form.
     */
    public MSExperiencePerson(JSONObject jsonObject) throws JSONException {
        this.personId = jsonObject.getString("_id");
        this.personName = jsonObject.getString("name");
        this.personLastName = jsonObject.getString("last_name");
        this.personEmail = jsonObject.getString("email");
    }

    /**
     * Stores the values as given, with no checks for null or empty text.
     */
    public MSExperiencePerson(String personId, String personName, String personLastName, String personEmail) {
        this.personId = personId;
        this.personName = personName;
        this.personLastName = personLastName;
        this.personEmail = personEmail;
    }

    /**
     * Reads in write order: id, name, last name, email. Swapping two lines on one side only would
     * silently exchange those fields.
     */
    protected MSExperiencePerson(Parcel in) {
        this.personId = in.readString();
        this.personName = in.readString();
        this.personLastName = in.readString();
        this.personEmail = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(personId);
        dest.writeString(personName);
        dest.writeString(personLastName);
        dest.writeString(personEmail);
    }

    public static final Creator<MSExperiencePerson> CREATOR = new Creator<MSExperiencePerson>() {
        @Override
        public MSExperiencePerson createFromParcel(Parcel in) {
            return new MSExperiencePerson(in);
        }

        @Override
        public MSExperiencePerson[] newArray(int size) {
            return new MSExperiencePerson[size];
        }
    };

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonLastName() {
        return personLastName;
    }

    public void setPersonLastName(String personLastName) {
        this.personLastName = personLastName;
    }

    public String getPersonEmail() {
        return personEmail;
    }

    public void setPersonEmail(String personEmail) {
        this.personEmail = personEmail;
    }
}
