/*
 * Describes one filter group: a title, its options and a type. The fields carry Gson names for
 * JSON mapping. A second constructor parses the same shape with org.json, and Parcelable support
 * writes the title, then the options list, then the type.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClsFilterOption implements Parcelable{

    /**
     * These SerializedName values let Gson read the Spanish JSON keys into the English field
     * names.
     */
    @SerializedName("titulo")
    String title;

    @SerializedName("opciones")
    ArrayList<ClsOption> options;

    @SerializedName("tipo")
    String type;

    public ClsFilterOption() {
    }

    /**
     * Reads "titulo" and builds one ClsOption for each entry of "opciones" from its "id", "valor"
     * and "tipo". The group's own type is not read here, so it stays null.
     */
    public ClsFilterOption(JSONObject jsonData) throws JSONException {
        title = jsonData.getString("titulo");
        JSONArray jsonArray = jsonData.getJSONArray("opciones");
        ArrayList<ClsOption> options = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonOption = jsonArray.getJSONObject(i);
            ClsOption option = new ClsOption();
            option.setOptionId(jsonOption.getString("id"));
            option.setValue(jsonOption.getString("valor"));
            option.setType(jsonOption.getString("tipo"));
            options.add(option);
        }
        this.options = options;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ClsOption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<ClsOption> options) {
        this.options = options;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeList writes each element with Parcel.writeValue, so ClsOption has to be a type
        // Parcel can write. readList reads it back with ClsOption's class loader.
        dest.writeList(this.options);
        dest.writeString(this.type);
    }

    /**
     * Builds the object through setters instead of a parcel constructor, reading title, options
     * and type in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<ClsFilterOption> CREATOR = new Parcelable.Creator<ClsFilterOption>() {
        @Override
        public ClsFilterOption createFromParcel(Parcel source) {
            String title = source.readString();
            ArrayList<ClsOption> options = new ArrayList<>();
            source.readList(options, ClsOption.class.getClassLoader());
            String type = source.readString();

            ClsFilterOption option = new ClsFilterOption();
            option.setTitle(title);
            option.setOptions(options);
            option.setType(type);

            return option;
        }


        @Override
        public ClsFilterOption[] newArray(int size) {
            return new ClsFilterOption[size];
        }
    };

    @Override
    public String toString() {
        return "ClsFilterOption{" +
                "title='" + title + '\'' +
                ", options=" + options.toString() +
                ", type='" + type + '\'' +
                '}';
    }
}
