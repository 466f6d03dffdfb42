/*
 * Builds the payment API base URL from the selriza.server system property or its default host,
 * plus "/v2".
 */
package pe.selriza.app.external.culqi.domain;

public class Config {
    public String url_base = System.getProperty("selriza.server", "https://secure.culqi.com") + "/v2";

}
