/*
 * Holds an access token and its type as two strings, which can be set through the two-argument
 * constructor or the setters. Only these two strings are written to and read from a Parcel, in the
 * same order. The callback listener and the Config object that each instance creates are not
 * parcelled, so a copy rebuilt from a Parcel has a null listener and a freshly created Config.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;

import pe.selriza.app.external.culqi.domain.Config;
import pe.selriza.app.external.culqi.domain.TokenCallback;

public class MSAmexToken implements Parcelable {

    String accesToken;
    String type;
    private TokenCallback listener;
    private static final String URL = "https://app.example/";
    Config config = new Config();



    public MSAmexToken() {
        this.accesToken = accesToken;
        this.type = type;
    }

    /**
     * Reads the token first and the type second, the same order writeToParcel uses.
     */
    protected MSAmexToken(Parcel in) {
        accesToken = in.readString();
        type = in.readString();
    }

    public MSAmexToken(String accesToken, String type) {
        this.accesToken = accesToken;
        this.type = type;
    }

    public String getAccesToken() {
        return accesToken;
    }

    public void setAccesToken(String accesToken) {
        this.accesToken = accesToken;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static final Creator<MSAmexToken> CREATOR = new Creator<MSAmexToken>() {
        @Override
        public MSAmexToken createFromParcel(Parcel in) {
            return new MSAmexToken(in);
        }

        @Override
        public MSAmexToken[] newArray(int size) {
            return new MSAmexToken[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the token and the type; nothing else in the object survives the trip through a
     * Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accesToken);
        dest.writeString(type
        );
    }
}
