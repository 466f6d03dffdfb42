/*
 * Holds one location's identifier and coordinates, all kept as text. An instance is built from a
 * JSON object with keys Id, Latitud and Longitud, from Gson through the same keys, or from an
 * Android Parcel. writeToParcel and the Parcel constructor must move the three strings in the same
 * order (id, then latitude, then longitude), or values land in the wrong fields.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class MSLocal implements Parcelable {

    @SerializedName("Id")
    String idLocal;

    public MSLocal(String idLocal, String latitud, String longitud) {
        this.idLocal = idLocal;
        this.latitud = latitud;
        this.longitud = longitud;
    }

    /**
     * Each getString throws JSONException when its key is missing or null, so a partial object
     * yields no instance. A numeric coordinate such as -12.05 is coerced to the text "-12.05".
     */
    public MSLocal(JSONObject jsonObject) throws JSONException{
        this.idLocal = jsonObject.getString("Id");
        this.latitud = jsonObject.getString("Latitud");
        this.longitud = jsonObject.getString("Longitud");
    }

    @SerializedName("Latitud")
    String latitud;
    @SerializedName("Longitud")
    String longitud;


    protected MSLocal(Parcel in) {
        idLocal = in.readString();
        latitud = in.readString();
        longitud = in.readString();
    }

    public static final Creator<MSLocal> CREATOR = new Creator<MSLocal>() {
        @Override
        public MSLocal createFromParcel(Parcel in) {
            return new MSLocal(in);
        }

        @Override
        public MSLocal[] newArray(int size) {
            return new MSLocal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here mirrors the Parcel constructor above, so any new field must be added at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idLocal);
        dest.writeString(latitud);
        dest.writeString(longitud);
    }

    public String getIdLocal() {
        return idLocal;
    }

    public void setIdLocal(String idLocal) {
        this.idLocal = idLocal;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    @Override
    public String toString() {
        return "MSLocal{" +
                "idLocal='" + idLocal + '\'' +
                ", latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                '}';
    }
}
