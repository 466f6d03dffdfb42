/*
 * Holds a single URL string that Gson fills from the JSON key Url.
 */
package pe.selriza.app.domain;

import com.google.gson.annotations.SerializedName;

public class  MSUrl {

    @SerializedName("Url")
    String mUrl;

    public  MSUrl(){}

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
