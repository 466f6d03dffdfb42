/*
 * Gson request body carrying a single integer under the JSON key default.
 */
package pe.selriza.app.io.model;

import com.google.gson.annotations.SerializedName;

public class AddressStatusRequest {

    @SerializedName("default")
    int mDefault;

    public AddressStatusRequest(int mDefault) {
        this.mDefault = mDefault;
    }

    public int getmDefault() {
        return mDefault;
    }

    public void setmDefault(int mDefault) {
        this.mDefault = mDefault;
    }
}
