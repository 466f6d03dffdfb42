/*
 * Plain holder for seven int point counters, a list of Punto entries, an extra int for expired
 * points and a message string. Nothing here computes one value from another: saldoParcial is
 * stored as given and is not derived from the other counters. Any int that is never set reads as
 * 0, and puntos and mensaje stay null.
 */
package pe.selriza.server.model.group;

import java.util.ArrayList;

import pe.selriza.server.model.Punto;

public class DataMisPuntos {

    private int pGanados;
    private int pPromociones;
    private int pRecomendacion;
    private int pCanjeados;
    private int pNoShow;
    private int saldoParcial;
    /**
     * The list is kept by reference, so a caller that adds to the returned list changes this
     * object's contents.
     */
    private ArrayList<Punto> puntos;
    private int pExpirados;
    private String mensaje;

    public int getpGanados() {
        return pGanados;
    }

    public void setpGanados(int pGanados) {
        this.pGanados = pGanados;
    }

    public int getpPromociones() {
        return pPromociones;
    }

    public void setpPromociones(int pPromociones) {
        this.pPromociones = pPromociones;
    }

    public int getpRecomendacion() {
        return pRecomendacion;
    }

    public void setpRecomendacion(int pRecomendacion) {
        this.pRecomendacion = pRecomendacion;
    }

    public int getpCanjeados() {
        return pCanjeados;
    }

    public void setpCanjeados(int pCanjeados) {
        this.pCanjeados = pCanjeados;
    }

    public int getpNoShow() {
        return pNoShow;
    }

    public void setpNoShow(int pNoShow) {
        this.pNoShow = pNoShow;
    }

    /**
     * Returns exactly what setSaldoParcial stored; no arithmetic is done over pGanados, pCanjeados
     * or the other counters.
     */
    public int getSaldoParcial() {
        return saldoParcial;
    }

    public void setSaldoParcial(int saldoParcial) {
        this.saldoParcial = saldoParcial;
    }

    public ArrayList<Punto> getPuntos() {
        return puntos;
    }

    public void setPuntos(ArrayList<Punto> puntos) {
        this.puntos = puntos;
    }

    public int getpExpirados() {
        return pExpirados;
    }

    public void setpExpirados(int pExpirados) {
        this.pExpirados = pExpirados;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}
