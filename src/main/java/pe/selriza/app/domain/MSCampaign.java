/*
 * Built from a JSON campaign object, with "" or default colours filling any missing key, then kept
 * unchanged since there are no setters. The class can be passed as a Parcelable: writeToParcel and
 * the Parcel constructor move the seven fields in the same order, with the notes list written as a
 * string list.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The campaign shown on the reservation form (getPaxData, campaign). An empty title means there is
 * none; absent keys become "" and an absent notes list an empty one.
 */
public class MSCampaign implements Parcelable {

    String title;
    String text;
    String logo;
    ArrayList<String> notes;
    String footer;
    /**
     * "#RRGGBB" of the texts and of the box behind them.
     */
    String color;
    String background;

    public MSCampaign(JSONObject jsonObject) throws JSONException {
        // isNull is true both for a missing key and for a JSON null, so either case gives "".
        title = jsonObject.isNull("title") ? "" : jsonObject.getString("title");
        text = jsonObject.isNull("text") ? "" : jsonObject.getString("text");
        logo = jsonObject.isNull("logo") ? "" : jsonObject.getString("logo");
        footer = jsonObject.isNull("footer") ? "" : jsonObject.getString("footer");
        // Missing colours default to black text on a white background, which keeps the colour
        // fields always set.
        color = jsonObject.isNull("color") ? "#000000" : jsonObject.getString("color");
        background = jsonObject.isNull("background") ? "#FFFFFF" : jsonObject.getString("background");
        notes = new ArrayList<>();
        // notes is always created, so getNotes never returns null for an object built from JSON. A
        // missing or null notes key leaves the list empty.
        if (!jsonObject.isNull("notes")) {
            JSONArray notesArray = jsonObject.getJSONArray("notes");
            for (int i = 0; i < notesArray.length(); i++) {
                notes.add(notesArray.getString(i));
            }
        }
    }

    /**
     * The read order must match writeToParcel exactly: title, text, logo, notes, footer, color,
     * background.
     */
    protected MSCampaign(Parcel in) {
        title = in.readString();
        text = in.readString();
        logo = in.readString();
        // Reads the list written by writeStringList in writeToParcel.
        notes = in.createStringArrayList();
        footer = in.readString();
        color = in.readString();
        background = in.readString();
    }

    public static final Creator<MSCampaign> CREATOR = new Creator<MSCampaign>() {
        @Override
        public MSCampaign createFromParcel(Parcel in) {
            return new MSCampaign(in);
        }

        @Override
        public MSCampaign[] newArray(int size) {
            return new MSCampaign[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns the object's own list, so a caller who changes it changes this campaign.
     */
    public ArrayList<String> getNotes() {
        return notes;
    }

    public String getFooter() {
        return footer;
    }

    public String getColor() {
        return color;
    }

    public String getBackground() {
        return background;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(logo);
        dest.writeStringList(notes);
        dest.writeString(footer);
        dest.writeString(color);
        dest.writeString(background);
    }
}
