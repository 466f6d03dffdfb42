package pe.selriza.app.external.culqi.domain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

        // OkHttp rather than Volley, whose network classes need the old Apache client that only
        // Android itself carries. The answer is handed on on the main thread, as Volley did.
        Request request = new Request.Builder().url(config.url_base + "/tokens")
                .header("Authorization", "Bearer " + apiKey)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
        final Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new Exception("No se pudo validar la tarjeta.")));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String text = response.body() == null ? "" : response.body().string();
                main.post(() -> {
                    String message = "No se pudo validar la tarjeta.";
                    try {
                        JSONObject json = new JSONObject(text);
                        if (ok) {
                            listener.onSuccess(json);
                            return;
                        }
                        message = json.optString("user_message", message);
                    } catch (JSONException ignored) {
                    }
                    listener.onError(new Exception(message));
                });
            }
        });
    }
}
