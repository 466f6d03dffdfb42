/*
 * Holds the payment totals and the currency returned for a user. loadJson copies each value from
 * the server JSON as a string.
 */
package pe.selriza.app.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class ClsGuardarUsuario {

    /**
     * All totals are strings copied from JSON; callers must convert them before doing arithmetic.
     */
    String totalPagado;

    String totalPagadoMesa;

    String totalPagadoCaja;

    String totalPagar;

    /**
     * Filled from the JSON key "TotalRestante", not from a key matching this field's name.
     */
    String totalFaltaPagar;

    String total;

    String moneda;

    String monedaSimbolo;

    String nombre;

    public String getTotalPagado() {
        return totalPagado;
    }

    public void setTotalPagado(String totalPagado) {
        this.totalPagado = totalPagado;
    }

    public String getTotalPagar() {
        return totalPagar;
    }

    public void setTotalPagar(String totalPagar) {
        this.totalPagar = totalPagar;
    }

    public String getTotalFaltaPagar() {
        return totalFaltaPagar;
    }

    public void setTotalFaltaPagar(String totalFaltaPagar) {
        this.totalFaltaPagar = totalFaltaPagar;
    }

    public String getTotalPagadoMesa() {
        return totalPagadoMesa;
    }

    public void setTotalPagadoMesa(String totalPagadoMesa) {
        this.totalPagadoMesa = totalPagadoMesa;
    }

    public String getTotalPagadoCaja() {
        return totalPagadoCaja;
    }

    public void setTotalPagadoCaja(String totalPagadoCaja) {
        this.totalPagadoCaja = totalPagadoCaja;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public String getMonedaSimbolo() {
        return monedaSimbolo;
    }

    public void setMonedaSimbolo(String monedaSimbolo) {
        this.monedaSimbolo = monedaSimbolo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Every key is required, so a missing one throws JSONException. Fields assigned before that
     * key keep their new values and later ones keep their old values.
     */
    public void loadJson(JSONObject jsonObject) throws JSONException {
        this.totalPagado = jsonObject.getString("TotalPagado");
        this.totalPagadoMesa = jsonObject.getString("TotalPagadoMesa");
        this.totalPagadoCaja = jsonObject.getString("TotalPagadoCaja");
        this.totalPagar = jsonObject.getString("TotalPagar");
        this.totalFaltaPagar = jsonObject.getString("TotalRestante");
        this.total = jsonObject.getString("Total");
        this.moneda = jsonObject.getString("Moneda");
        this.monedaSimbolo = jsonObject.getString("MonedaSimbolo");
        this.nombre = jsonObject.getString("Nombre");
    }

}
