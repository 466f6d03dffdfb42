/*
 * Holds operating-system version details and a message, filled by loadJson from a JSON object or
 * through the setters.
 */
package pe.selriza.app.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionAppData implements Serializable {
    String versionSistemaOperativo;
    String sitemaOperativo;
    String mensaje;

    public String getVersionSistemaOperativo() {
        return versionSistemaOperativo;
    }

    public void setVersionSistemaOperativo(String versionSistemaOperativo) {
        this.versionSistemaOperativo = versionSistemaOperativo;
    }

    public String getSitemaOperativo() {
        return sitemaOperativo;
    }

    public void setSitemaOperativo(String sitemaOperativo) {
        this.sitemaOperativo = sitemaOperativo;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    /**
     * Each getString throws JSONException on a missing or null key. The fields are assigned one by
     * one, so if only mensaje is missing, the two earlier fields are already overwritten when the
     * exception propagates.
     */
    public void loadJson(JSONObject jsonObject) throws JSONException{

        versionSistemaOperativo = jsonObject.getString("versionSistemaOperativo");
        sitemaOperativo = jsonObject.getString("sitemaOperativo");
        mensaje = jsonObject.getString("mensaje");
    }
}
