/*
 * A zone with an id and a name, built either directly, from JSON (a missing or null key becomes
 * ""), or from a Parcel. It also carries a selection flag that is kept only in memory.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A zone (ambiente) of a local that a reservation can ask for (getPaxData, zones).
 */
public class MSReservationZone implements Parcelable {

    String zoneId;
    String name;

    /**
     * Null until setSelected is called.
     */
    private Boolean selected;

    public MSReservationZone(String zoneId, String name) {
        this.zoneId = zoneId;
        this.name = name;
    }

    public MSReservationZone(JSONObject jsonObject) throws JSONException {
        // A missing or null id or name is stored as "", never null.
        zoneId = jsonObject.isNull("id") ? "" : jsonObject.getString("id");
        name = jsonObject.isNull("name") ? "" : jsonObject.getString("name");
    }

    /**
     * Only zoneId and name are parcelled, so a zone passed through a Parcel comes back with
     * selected null, even if it was set before.
     */
    protected MSReservationZone(Parcel in) {
        zoneId = in.readString();
        name = in.readString();
    }

    public static final Creator<MSReservationZone> CREATOR = new Creator<MSReservationZone>() {
        @Override
        public MSReservationZone createFromParcel(Parcel in) {
            return new MSReservationZone(in);
        }

        @Override
        public MSReservationZone[] newArray(int size) {
            return new MSReservationZone[size];
        }
    };

    public String getZoneId() {
        return zoneId;
    }

    public String getName() {
        return name;
    }

    /**
     * May return null, so unboxing it straight into a boolean throws a NullPointerException.
     */
    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zoneId);
        dest.writeString(name);
    }
}
