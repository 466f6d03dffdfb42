/*
 * Plain holder for five Strings: a recommendation code, three message texts and a web address. It
 * does no formatting or checking. Every field stays null until its setter is called, so callers
 * must handle null when they build text or a link from these values.
 */
package pe.selriza.server.model.group;

public class DataMisPuntosGratis {
    private String codigoRecomendacion;
    private String mensajeRecomendacion;
    private String detalleMensajeRecomendacion;
    private String mensajeRedesSocialesRecomendacion;
    private String urlWebRecomendacion;

    public String getCodigoRecomendacion() {
        return codigoRecomendacion;
    }

    public void setCodigoRecomendacion(String codigoRecomendacion) {
        this.codigoRecomendacion = codigoRecomendacion;
    }

    public String getMensajeRecomendacion() {
        return mensajeRecomendacion;
    }

    public void setMensajeRecomendacion(String mensajeRecomendacion) {
        this.mensajeRecomendacion = mensajeRecomendacion;
    }

    public String getDetalleMensajeRecomendacion() {
        return detalleMensajeRecomendacion;
    }

    public void setDetalleMensajeRecomendacion(String detalleMensajeRecomendacion) {
        this.detalleMensajeRecomendacion = detalleMensajeRecomendacion;
    }

    public String getMensajeRedesSocialesRecomendacion() {
        return mensajeRedesSocialesRecomendacion;
    }

    public void setMensajeRedesSocialesRecomendacion(String mensajeRedesSocialesRecomendacion) {
        this.mensajeRedesSocialesRecomendacion = mensajeRedesSocialesRecomendacion;
    }

    /**
     * The value is returned as stored, without parsing it as a URL or checking that it is one.
     */
    public String getUrlWebRecomendacion() {
        return urlWebRecomendacion;
    }

    public void setUrlWebRecomendacion(String urlWebRecomendacion) {
        this.urlWebRecomendacion = urlWebRecomendacion;
    }
}
