/*
 * Static calls that each send a Bundle of request parameters to one server path through
 * requestService, parse the reply with parseJSON, and turn the JSON into a Usuario or a
 * DataMiCuenta. A JSONException is rethrown wrapped in GatewayException, while IOException is left
 * to reach the caller. login and registro build the user the same way: personal fields come from
 * the reply's "usuario" object through parseUsuario, the token comes from the reply, and the email
 * comes from the request parameters. guardarDatos, validarToken and recuperarPassword do not read
 * any field of the reply.
 */
package pe.selriza.server.gateway;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.server.Gateway;
import pe.selriza.server.GatewayException;
import pe.selriza.server.model.Nacionalidad;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.DataMiCuenta;

public class UsuarioGateway extends Gateway {
    public static final int LOGIN_FORMULARIO = 0;
    public static final int LOGIN_FACEBOOK = 1;
    public static final int LOGIN_GOOGLE_PLUS = 3;
    public static final int ANDROID_CONSTANT = 1;

    /**
     * The returned Usuario takes its email from the "email" request parameter, not from the reply.
     * Only this method marks the user as activated.
     */
    public static Usuario login(Bundle params) throws IOException, GatewayException {
        try {
            JSONObject response = parseJSON(requestService("index.php/login/loginEP", params));
            JSONObject jsonUsuario = response.getJSONObject("usuario");
            String token = response.getString("token");
            String email = params.getString("email");
            Usuario usuario = parseUsuario(jsonUsuario);
            usuario.setEmail(email);
            usuario.setToken(token);
            usuario.setActivado(true);
            return usuario;

        } catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Builds the user like login, but never calls setActivado, so that flag keeps whatever value a
     * new Usuario starts with.
     */
    public static Usuario registro(Bundle params) throws IOException, GatewayException {
        try {
            // Only the parameter names are logged, never their values
            Log.i("google","params = "+params.keySet());
            JSONObject response = parseJSON(requestService("index.php/login/registro", params));
            JSONObject jsonUsuario = response.getJSONObject("usuario");
            String token = response.getString("token");
            String email = params.getString("email");
            Usuario usuario = parseUsuario(jsonUsuario);
            usuario.setEmail(email);
            usuario.setToken(token);
            return usuario;
        } catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Returns the user's editable account data together with the list of nationalities, both read
     * from the same reply.
     */
    public static DataMiCuenta getUsuario(Bundle params) throws IOException, GatewayException {
        try {
            JSONObject response = parseJSON(requestService("index.php/cliente/obtenerNacionalidad", params));

            //INICIO - DATOS DE USUARIO
            JSONObject jsonUsuario = response.getJSONObject("usuario");
            // usuarioId may come back as JSON null, and becomes an empty string in that case.
            String usuarioId = jsonUsuario.isNull("usuarioId") ? "" : jsonUsuario.getString("usuarioId");
            String email = jsonUsuario.getString("email");
            String sexo = jsonUsuario.getString("sexo");
            String direccion = jsonUsuario.getString("direccion");

            // A null date or the exact text "0000-00-00" becomes an empty string. For example,
            // "1990-05-12" is kept as it is, and "0000-00-00" gives "". A compareTo result of zero
            // means the two strings are equal.
            String fechaNacimiento = !jsonUsuario.isNull("FechaNacimiento") &&
                    (jsonUsuario.getString("FechaNacimiento").compareTo("0000-00-00")
                    != 0) ? jsonUsuario.getString("FechaNacimiento") : "";

            String fechaAniversario = !jsonUsuario.isNull("FechaAniversario") &&
                    (jsonUsuario.getString("FechaAniversario").compareTo("0000-00-00")
                    != 0) ? jsonUsuario.getString("FechaAniversario") : "";

            // getInt throws JSONException if paisId is missing or not a number, and the catch at
            // the end turns that into a GatewayException.
            int paisId = jsonUsuario.getInt("paisId");

            Usuario usuario = parseUsuario(jsonUsuario);
            usuario.setEmail(email);
            usuario.setSexo(sexo);
            usuario.setDireccion(direccion);

            usuario.setFechaNacimiento(fechaNacimiento);
            usuario.setFechaAniversario(fechaAniversario);
            // A paisId of 0 is replaced by 173, and any other value is kept. For example, 0
            // becomes 173 and 51 stays 51.
            usuario.setNacionalidad(paisId == 0 ? 173 : paisId);
            usuario.setUsuarioId(usuarioId);
            //FIN - DATOS DE USUARIO

            //INICIO - DATOS DE NACIONALIDAD
            JSONArray jsonNacionalidades = response.getJSONArray("nacionalidades");
            // The array keeps the JSON order, so index i holds element i. An empty JSON array
            // gives a zero-length array.
            Nacionalidad[] nacionalidades = new Nacionalidad[jsonNacionalidades.length()];
            for (int i = 0; i < jsonNacionalidades.length(); i++) {
                JSONObject jsonNacionalidad = jsonNacionalidades.getJSONObject(i);
                int id = jsonNacionalidad.getInt("id");
                String nombre = jsonNacionalidad.getString("nombre");
                nacionalidades[i] = new Nacionalidad(id, nombre);
            }
            //FIN - DATOS DE NACIONALIDAD

            DataMiCuenta data = new DataMiCuenta();
            data.setUsuario(usuario);
            data.setNacionalidades(nacionalidades);

            return data;
        } catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * The reply is parsed and then discarded. The returned Usuario is filled only from the request
     * Bundle, so it echoes what was sent, and a key missing from the Bundle leaves that field
     * null.
     */
    public static Usuario guardarDatos(Bundle params) throws IOException, GatewayException {
        try {
            parseJSON(requestService("index.php/cliente/guardarDatos", params));
            Usuario usuario = new Usuario();
            usuario.setToken(params.getString("token"));
            usuario.setNombre(params.getString("nombre"));
            usuario.setApellido(params.getString("apellido"));
            usuario.setEmail(params.getString("email"));
            usuario.setCelular(params.getString("celular"));
            usuario.setTelefono(params.getString("telefono"));
            usuario.setUsuarioId(params.getString("usuarioId"));

            return usuario;
        } catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Returns nothing. The call succeeds only if requestService and parseJSON complete without
     * throwing.
     */
    public static void validarToken(Bundle params) throws IOException, GatewayException {
        try {
            parseJSON(requestService("index.php/login/validarToken", params));
        } catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    public static void recuperarPassword(Bundle params) throws IOException, GatewayException {
        try {
            parseJSON(requestService("index.php/login/recordarPassword", params));
        } catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * The fields nombre, apellido, celular and telefono are required, and getString throws
     * JSONException if any one is absent. usuarioId is optional and becomes "" when it is null.
     */
    private static Usuario parseUsuario(JSONObject json) throws JSONException {
        Usuario usuario = new Usuario();
        usuario.setNombre(json.getString("nombre"));
        usuario.setApellido(json.getString("apellido"));
        usuario.setCelular(json.getString("celular"));
        usuario.setTelefono(json.getString("telefono"));
        usuario.setUsuarioId(json.isNull("usuarioId") ? "" : json.getString("usuarioId"));
        return usuario;
    }
}
