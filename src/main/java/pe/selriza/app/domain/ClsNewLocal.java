/*
 * Holds one location listed under a news item, mapped by Gson from the "LocalId", "NombreDelLocal"
 * and "Distrito" keys. All three values are strings, read and written through plain accessors.
 */
package pe.selriza.app.domain;

import com.google.gson.annotations.SerializedName;

public class ClsNewLocal {

    @SerializedName("LocalId")
    String localId;

    @SerializedName("NombreDelLocal")
    String nombreDelLocal;

    @SerializedName("Distrito")
    String distrito;

    public String getNombreDelLocal() {
        return nombreDelLocal;
    }

    public void setNombreDelLocal(String nombreDelLocal) {
        this.nombreDelLocal = nombreDelLocal;
    }

    public String getDistrito() {
        return distrito;
    }

    public void setDistrito(String distrito) {
        this.distrito = distrito;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
