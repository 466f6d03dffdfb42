package pe.selriza.app.external.culqi.domain;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks Culqi (POST url_base + "/tokens", the public key as bearer) for a token of a card. The
 * answer JSON, whose "id" is the token, goes to the callback; a refusal goes to onError with
 * Culqi's user_message.
 */
public class Token {

    private final String apiKey;
    private final Config config = new Config();

    public Token(String apiKey) {
        this.apiKey = apiKey;
    }

    public void createToken(Context context, Card card, final TokenCallback listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("card_number", card.number);
            body.put("cvv", card.cvv);
            body.put("expiration_month", card.month);
            body.put("expiration_year", card.year);
            body.put("email", card.email);
        } catch (JSONException e) {
            listener.onError(e);
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, config.url_base + "/tokens", body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String message = "No se pudo validar la tarjeta.";
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            try {
                                JSONObject json = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                                message = json.optString("user_message", message);
                            } catch (JSONException ignored) {
                            }
                        }
                        listener.onError(new Exception(message));
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + apiKey);
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(request);
    }
}
