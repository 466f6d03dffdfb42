/*
 * Mutable holder of a country code and a region code. The no-argument constructor leaves both null
 * until the setters fill them, while the two-argument one sets both at once.
 */
package pe.selriza.app.io.model;

/**
 * Country and region of the public IP (motores/rb_ipzonas); SessionStore also keeps one.
 */
public class IPResponse {

    String countryCode;
    String regionCode;

    public IPResponse() {
    }

    public IPResponse(String countryCode, String regionCode) {
        this.countryCode = countryCode;
        this.regionCode = regionCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
