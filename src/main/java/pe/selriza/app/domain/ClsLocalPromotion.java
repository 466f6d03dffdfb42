/*
 * Holds a discount's fields, set once by the constructor and read through getters; there are no
 * setters.
 */
package pe.selriza.app.domain;

/**
 * A discount of a local's profile (cliente/getLocal, Descuentos[]).
 */
public class ClsLocalPromotion {

    String texto;
    String logo;
    String color;
    String nombre;
    String descuento;

    /**
     * All five arguments are Strings, so they must come in the order texto, logo, color, nombre,
     * descuento.
     */
    public ClsLocalPromotion(String texto, String logo, String color, String nombre, String descuento) {
        this.texto = texto;
        this.logo = logo;
        this.color = color;
        this.nombre = nombre;
        this.descuento = descuento;
    }

    public String getTexto() {
        return texto;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Hex colour without the leading '#'.
     */
    public String getColor() {
        return color;
    }

    public String getDescuento() {
        return descuento;
    }
}
