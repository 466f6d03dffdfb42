/*
 * Parses the reviews/listar answer by hand with org.json. The constructor reads the envelope, and
 * only on resultado 1 builds DataResponse, which turns each element of data.reviews into an
 * MSReview.
 */
package pe.selriza.app.io.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.domain.MSReview;

/**
 * reviews/listar: resultado, mensaje (may be absent) and, on success, data.reviews.
 */
public class ReviewResponse {

    int resultado;
    String mensaje;
    DataResponse data;

    /**
     * data is read only when resultado is 1.
     */
    public ReviewResponse(JSONObject json) throws JSONException {
        // getInt throws JSONException when resultado is missing or not a number, so the
        // constructor fails instead of returning a half-filled object.
        resultado = json.getInt("resultado");
        // isNull is true for an absent key and for a JSON null, so either one gives a null mensaje
        // without an exception.
        mensaje = json.isNull("mensaje") ? null : json.getString("mensaje");
        if (resultado == 1) {
            data = new DataResponse(json.getJSONObject("data"));
        }
    }

    public int getResultado() {
        return resultado;
    }

    public String getMensaje() {
        return mensaje;
    }

    /**
     * Null whenever resultado was not 1.
     */
    public DataResponse getData() {
        return data;
    }

    public class DataResponse {

        ArrayList<MSReview> reviews;

        public DataResponse(JSONObject json) throws JSONException {
            JSONArray array = json.getJSONArray("reviews");
            reviews = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                reviews.add(new MSReview(array.getJSONObject(i)));
            }
        }

        public ArrayList<MSReview> getReviews() {
            return reviews;
        }
    }
}
