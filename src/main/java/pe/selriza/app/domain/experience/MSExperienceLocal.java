/*
 * Holds a local's id, logo, name, location, latitude and longitude as six strings and moves them
 * between components as a Parcelable. It has no JSON constructor, so instances come only from the
 * value constructor or from a parcel. writeToParcel and the Parcel constructor handle the six
 * fields in the same order, and adding a field means changing both in step.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

public class MSExperienceLocal implements Parcelable {

    String localId;
    String localLogo;
    String localName;
    String localLocation;
    String localLatitude;
    String localLongitude;

    /**
     * Stores the values as given with no checks; latitude and longitude stay strings, so any
     * caller placing them on a map must parse them to numbers first and handle text that does not
     * parse.
     */
    public MSExperienceLocal(String localId, String localLogo, String localName, String localLocation, String localLatitude, String localLongitude) {
        this.localId = localId;
        this.localLogo = localLogo;
        this.localName = localName;
        this.localLocation = localLocation;
        this.localLatitude = localLatitude;
        this.localLongitude = localLongitude;

    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them.
     */
    protected MSExperienceLocal(Parcel in) {
        this.localId = in.readString();
        this.localLogo = in.readString();
        this.localName = in.readString();
        this.localLocation = in.readString();
        this.localLatitude = in.readString();
        this.localLongitude = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localId);
        dest.writeString(localLogo);
        dest.writeString(localName);
        dest.writeString(localLocation);
        dest.writeString(localLatitude);
        dest.writeString(localLongitude);
    }

    /**
     * Android finds this static field by name to rebuild the object from a parcel.
     */
    public static final Creator<MSExperienceLocal> CREATOR = new Creator<MSExperienceLocal>() {
        @Override
        public MSExperienceLocal createFromParcel(Parcel in) {
            return new MSExperienceLocal(in);
        }

        @Override
        public MSExperienceLocal[] newArray(int size) {
            return new MSExperienceLocal[size];
        }
    };

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getLocalLogo() {
        return localLogo;
    }

    public void setLocalLogo(String localLogo) {
        this.localLogo = localLogo;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getLocalLocation() {
        return localLocation;
    }

    public void setLocalLocation(String localLocation) {
        this.localLocation = localLocation;
    }

    public String getLocalLatitude() {
        return localLatitude;
    }

    public void setLocalLatitude(String localLatitude) {
        this.localLatitude = localLatitude;
    }

    public String getLocalLongitude() {
        return localLongitude;
    }

    public void setLocalLongitude(String localLongitude) {
        this.localLongitude = localLongitude;
    }
}
