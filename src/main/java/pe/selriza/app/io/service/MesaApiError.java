/*
 * Models the error body an endpoint returns, which Gson fills from the JSON keys mensaje and
 * resultado. It also supplies fixed Spanish messages for connection, timeout, parse and general
 * failures. Code can also build one straight from a message, which sets resultado to 0.
 */
package pe.selriza.app.io.service;

import com.google.gson.annotations.SerializedName;

/**
 * Error que devuelve un endPoint
 * */
public class MesaApiError {

    /**
     * Connection, timeout and unknown-connection errors share identical text, so they look the
     * same when shown; only ERROR_GENERAL is public.
     */
    static final String ERROR_CONNECTION = "Tiene problemas con su conexión a internet.";

    static final String ERROR_TIMEOUT = "Tiene problemas con su conexión a internet.";

    static final String ERROR_UNKNOWN_CONNECTION = "Tiene problemas con su conexión a internet.";

    public static final String ERROR_GENERAL = "Ocurrio un problema inesperado.";

    static final String ERROR_PARSE = "Error al obtener los datos.";

    @SerializedName("mensaje")
    private String message;

    @SerializedName("resultado")
    int resultado;

    /**
     * Gives Gson a no-argument constructor to create the object before it sets the fields from
     * JSON.
     */
    public MesaApiError() {

    }

    public MesaApiError(String message) {
        this.message = message;
        this.resultado = 0;
    }

    public int getResultado() {
        return resultado;
    }

    public void setResultado(int resultado) {
        this.resultado = resultado;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
