/*
 * Gson fills this envelope from the noticia/index answer by the SerializedName keys. The inner
 * DataResponse carries the page's news items and the link to the following page.
 */
package pe.selriza.app.io.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import pe.selriza.app.domain.ClsNew;

/**
 * Gson model of noticia/index: resultado, mensaje and data{news, urlNext}.
 */
public class NewResponse {

    /**
     * As an int, resultado stays 0 when the answer omits it.
     */
    @SerializedName("resultado")
    int resultado;
    @SerializedName("mensaje")
    String mensaje;
    @SerializedName("data")
    DataResponse data;

    public int getResultado() {
        return resultado;
    }

    public String getMensaje() {
        return mensaje;
    }

    public DataResponse getData() {
        return data;
    }

    public class DataResponse {

        @SerializedName("news")
        ArrayList<ClsNew> news;

        /**
         * Next page of the feed.
         */
        @SerializedName("urlNext")
        String urlNext;

        /**
         * Null when the answer has no news key.
         */
        public ArrayList<ClsNew> getNews() {
            return news;
        }

        public String getUrlNext() {
            return urlNext;
        }
    }
}
