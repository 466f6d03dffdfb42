/*
 * A Serializable holder for a saved address. The id is stored as a String but set from an int, and
 * the default flag is a String rather than a boolean.
 */
package pe.selriza.app.domain;

import java.io.Serializable;

/**
 * A saved delivery address of the user. "default" is "1" for the default address.
 */
public class MAddress implements Serializable {

    private String id;
    private String alias;
    private String latitude;
    private String longitude;
    /**
     * Named mDefault because default is a Java keyword. Without a serialVersionUID, adding or
     * removing fields changes the computed id, and data serialized by the old class then fails to
     * deserialize.
     */
    private String mDefault;
    private String address;

    public String getId() {
        return id;
    }

    /**
     * Converts the int to its decimal text, so setId(42) makes getId return "42".
     */
    public void setId(int id) {
        this.id = String.valueOf(id);
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getmDefault() {
        return mDefault;
    }

    public void setmDefault(String mDefault) {
        this.mDefault = mDefault;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
