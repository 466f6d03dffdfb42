/*
 * Holds an application version-check result: a version string, a source URL, a result text and a
 * nested VersionAppData. The nested type is also Serializable, so the whole object graph
 * serializes together.
 */
package pe.selriza.app.domain;

import java.io.Serializable;

public class VersionApp implements Serializable{
    String Version;
    String UrlFrom;
    VersionAppData data;
    String resultado;

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public VersionAppData getData() {
        return data;
    }

    public void setData(VersionAppData data) {
        this.data = data;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getUrlFrom() {
        return UrlFrom;
    }

    public void setUrlFrom(String urlFrom) {
        UrlFrom = urlFrom;
    }
}
