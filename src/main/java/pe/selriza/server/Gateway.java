/*
 * Sends form-encoded POST requests to one server and turns the JSON replies into data objects or
 * exceptions. requestService joins URL and an action path, encodes an optional Bundle into a query
 * string and hands both to connect. connect returns the reply body, or for any status other than
 * 200 a small JSON text with an error key. Callers pass that text to parseJSON, which throws
 * GatewayException for the error key or a zero resultado and otherwise returns the data object.
 * Every member is static, so no state is kept between calls.
 */
package pe.selriza.server;

import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Gateway {
    /**
     * Separators used by createQueryStringForParameters between a name and its value and between
     * pairs.
     */
    private static final char PARAMETER_EQUALS_CHAR = '=';
    private static final char PARAMETER_DELIMITER = '&';
    /**
     * Read once at class load from a system property, with a fallback host. The trailing slash is
     * added because action paths have no leading one.
     */
    public static final String URL = System.getProperty("selriza.server", "https://gateway.reservations.example") + "/";
    public static final String URL_IMAGE = "https://img.reservations.example/";

    /**
     * Action paths are appended to URL by requestService. Only this one is public; the rest are
     * for subclasses and the package.
     */
    public static final String ACTION_GET_VERSION = "index.php/cliente/getVersionApp";
    protected static final String ACTION_GET_DATA_FILTER = "index.php/cliente/obtenerLocalesFiltro";
    protected static final String ACTION_GET_DATA_RESERVA_RAPIDA = "index.php/cliente/getLocalesReservasCercanas";
    protected static final String ACTION_GET_DATA_HORARIOS_LOCAL = "index.php/cliente/listarHorarioProximoPorLocal";
    protected static final String ACTION_GET_DATA_DISTRITO = "index.php/cliente/getLocalesPorDistrito";
    protected static final String ACTION_GET_DATA_COLECCION = "index.php/cliente/getLocalesPorColeccion";
    protected static final String ACTION_GET_DATA_TIPO_COMIDA = "index.php/cliente/getLocalesPorTipoComida";
    protected static final String ACTION_GET_DATA_SEARCH = "index.php/cliente/listarBusqueda";
    protected static final String ACTION_GET_DETAIL = "index.php/cliente/getLocal";
    protected static final String ACTION_GET_SEARCHED_RESTAURANTS = "index.php/cliente/listado";
    protected static final String ACTION_GET_USUARIO_VALIDAR_TOKEN = "index.php/login/validarToken";
    protected static final String ACTION_SET_USUARIO_REGISTRO = "index.php/login/registro";
    protected static final String ACTION_SET_USUARIO_LOGIN = "index.php/login/loginEP";
    protected static final String ACTION_GET_USUARIO_RECUPERAR_PASSWORD = "index.php/login/recordarPassword";
    protected static final String ACTION_SET_USUARIO_DATOS = "index.php/cliente/guardarDatos";
    protected static final String ACTION_SET_COMMENT = "index.php/comentario/realizarComentario";
    protected static final String ACTION_GET_COMMENT_DETAIL = "index.php/comentario/detalleComentario";
    protected static final String ACTION_SET_TOKEN_PUSH = "index.php/login/actualizarTokenPush";
    protected static final String ACTION_GET_COMMENT_LIKE = "index.php/comentario/likeComentario";
    protected static final String ACTION_GET_MIS_PUNTOS = "index.php/cliente/misPuntos";
    protected static final String ACTION_GET_MIS_PUNTOS_GRATIS = "index.php/cliente/miTokenRecomendacion";
    protected static final String ACTION_GET_DATA_NETFLIX = "index.php/cliente/categoriasNetflix";

    protected static final String ACTION_GET_DATA_PAISES = "index.php/cliente/listarPaises";
    protected static final String ACTION_SET_RESERVA_CONFIRMAR = "index.php/reservas/confirmarReserva";
    protected static final String ACTION_GET_RESERVA_CANCELACION = "index.php/reservas/cancelarReserva";
    protected static final String ACTION_GET_RESERVA_PROGRAMACION = "index.php/reservas/getProgramacionPorEspacioReserva";
    protected static final String ACTION_GET_RESERVA_X_FECHA_LOCAL = "index.php/reservas/getProgramacionPorFechaYLocal";
    protected static final String ACTION_GET_RESERVA_X_FECHA_HORA_LOCAL = "index.php/reservas/getProgramacionPorFechaHoraYLocal";
    protected static final String ACTION_GET_RESERVA_DATA_USUARIO = "index.php/reservas/listarReservasUsuarioRB";
    protected static final String ACTION_GET_RESERVA_EDICION = "index.php/reservas/editarReserva";
    protected static final String ACTION_SET_RESERVA_REPROGRAMAR = "index.php/reservas/reprogramacionReserva";
    protected static final String ACTION_SET_OPINION = "index.php/comentario/agregarOpinion";

    protected static final String ACTION_GET_RESERVA_VALORACION = "index.php/reservas/valorarReserva";
    protected static final String ACTION_GET_LOCAL_VALORACION = "index.php/comentario/calificarLocal";
    protected static final String ACTION_GET_USUARIO_EDICION = "index.php/cliente/obtenerNacionalidad";




    public static final int SUCCESS = 0;
    public static final int EXCEPTION = 1;

    protected static String requestService(String action) throws IOException {
        // connect gets a null body, so no output stream is opened and the POST goes out with no
        // body.
        String url = URL + action;
        String response = connect(url, null);

        return response;
    }

    protected static String requestService(String action, Bundle data) throws IOException, GatewayException {

        String url = URL + action;
        // A null Bundle gives an empty string, not null. connect then still opens the output
        // stream and sends an empty body.
        String queryString = createQueryStringForParameters(data);
        String response = connect(url, queryString);
        return response;
    }

    protected static String connect(String strUrl, String postParameters) throws IOException {
        InputStream is = null;
        HttpURLConnection connection = null;
        String response = null;

        try {
            URL url = new URL(strUrl);

            connection = (HttpURLConnection) url.openConnection();
            // Both values are in milliseconds: 30 s to read, 300 s to connect.
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(300000);
            connection.setAllowUserInteraction(false);
            connection.setDoInput(true);
            // Android lets a POST write its body without this; other HTTP stacks require it.
            connection.setDoOutput(postParameters != null);
            connection.setInstanceFollowRedirects(true);
            // Every request is a POST, even one sent with no parameters.
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            if (postParameters != null) {
                PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
                printWriter.print(postParameters);
                printWriter.close();
            }
            // When a body was written, getOutputStream has already connected, and this call then
            // has no further effect.
            connection.connect();
            int responseCode = connection.getResponseCode();

            // Only 200 counts as success, so any other status, including other 2xx codes, becomes
            // an error text. Example: a 500 gives {"error":"Server error: 500"}, which parseJSON
            // turns into a GatewayException.
            if (HttpURLConnection.HTTP_OK == responseCode) {
                is = connection.getInputStream();
                response = readIt(is);
            } else {
                response = "{\"error\":\"Server error: " + responseCode + "\"}";
            }
        } catch (IOException ex) {
            Log.e("Exception while", ex.toString());
            // The IOException is logged and rethrown, and the finally block still runs its
            // cleanup.
            throw ex;
        } finally {
            // Cleanup failures are only logged, so they never replace the returned response or the
            // exception already in flight.
            try {
                if (is != null)
                    is.close();
                connection.disconnect();

            } catch (Exception ex) {
                Log.e("Exception while", ex.toString());
            }
        }
        return response;
    }

    /**
     * The error key is checked first. Example: {"resultado":1,"data":{...}} returns the inner
     * object, while {"resultado":0,"mensaje":"x"} throws with message x. A reply missing resultado
     * or data fails with JSONException instead.
     */
    protected static JSONObject parseJSON(String responseJSON) throws JSONException, GatewayException {
        JSONObject jsonObj = new JSONObject(responseJSON);
        JSONObject responseObj = null;
        if (jsonObj.has("error")) {

            throw new GatewayException(jsonObj.getString("error"));
        } else {

            if (jsonObj.getInt("resultado")==0){
                throw new GatewayException(jsonObj.getString("mensaje"));
            }else {
                responseObj = jsonObj.getJSONObject("data");
            }
        }
        return responseObj;
    }

    /**
     * Example: a Bundle holding id=5 and name="a b" gives id=5&name=a+b, in keySet iteration
     * order. Non-list values pass through String.valueOf, so a null value is sent as "null". Each
     * item of an ArrayList value is written as name[]=item. A non-String item fails in the loop's
     * cast.
     */
    private static String createQueryStringForParameters(Bundle data) throws GatewayException {
        try {
            StringBuilder parametersAsQueryString = new StringBuilder();
            if (data != null) {
                boolean firstParameter = true;

                for (String parameterName : data.keySet()) {
                    if (!firstParameter) {
                        parametersAsQueryString.append(PARAMETER_DELIMITER);
                    }

                    if (data.get(parameterName) instanceof ArrayList<?>) {
                        for (String parameterItem : (ArrayList<String>) data.get(parameterName)) {
                            if (!firstParameter) {
                                parametersAsQueryString.append(PARAMETER_DELIMITER);
                            }

                            parametersAsQueryString.append(parameterName + "[]")
                                    .append(PARAMETER_EQUALS_CHAR).append(
                                            URLEncoder.encode(parameterItem.toString(), "UTF-8"));
                            firstParameter = false;
                        }
                    } else {

                        parametersAsQueryString.append(parameterName)
                                .append(PARAMETER_EQUALS_CHAR).append(
                                        URLEncoder.encode(String.valueOf(data.get(parameterName)), "UTF-8"));
                    }
                    firstParameter = false;
                }
            }
            return parametersAsQueryString.toString();
        } catch (UnsupportedEncodingException e) {
            // Wrapped so that callers handle a single checked type for request failures.
            throw new GatewayException(e);
        }
    }



    private static String readIt(InputStream stream) throws IOException {
        // No charset is given, so the reader uses the platform default, which is UTF-8 on Android.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder response = new StringBuilder();
        String line = null;
        // readLine strips line terminators, so a multi-line reply is joined with no newlines
        // between lines.
        while ((line = reader.readLine()) != null) {
            response.append(line);
        }
        // Closing the reader also closes the stream, so the later is.close() in connect repeats
        // the close.
        reader.close();
        return response.toString();
    }
}
