/*
 * Request body whose fields Gson turns into JSON keys. Fields without @SerializedName are sent
 * under their own names, and the two inside fields are sent in snake_case.
 */
package pe.selriza.app.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the new-address call (POST v3/users/addresses).
 */
public class AddressCreateRequest {

    String address;
    String lote;
    @SerializedName("inside_type")
    String insideType;
    @SerializedName("inside_number")
    String insideNumber;
    String district;
    String reference;
    /**
     * Coordinates are kept and sent as strings, not numbers.
     */
    String latitude;
    String longitude;
    String alias;

    /**
     * All nine parameters are Strings, so arguments passed in the wrong order still compile. The
     * order is address, lote, inside type, inside number, district, reference, latitude,
     * longitude, alias.
     */
    public AddressCreateRequest(String address, String lote, String insideType, String insideNumber,
                                String district, String reference, String latitude, String longitude,
                                String alias) {
        this.address = address;
        this.lote = lote;
        this.insideType = insideType;
        this.insideNumber = insideNumber;
        this.district = district;
        this.reference = reference;
        this.latitude = latitude;
        this.longitude = longitude;
        this.alias = alias;
    }
}
