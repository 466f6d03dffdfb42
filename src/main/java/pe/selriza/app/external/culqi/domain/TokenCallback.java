/*
 * Receives the outcome of a token request: the JSON reply on success, or the exception on failure.
 */
package pe.selriza.app.external.culqi.domain;

import org.json.JSONObject;

public interface TokenCallback {
    void onSuccess(JSONObject data);
    void onError(Exception error);
}
