/*
 * Holds nine lists of database entity types together in one object, one list per kind, such as
 * prime, locals, tipo_comida rows, districts and zones. Each field is read and written only
 * through its getter and setter, with no logic in between. A list stays null until its setter is
 * called, because the no-argument constructor assigns nothing.
 */
package pe.selriza.app.io.database.domain;

import java.util.ArrayList;

import pe.selriza.app.io.database.domain.coleccion.MSColeccion;
import pe.selriza.app.io.database.domain.distrito.MSDistrito;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.io.database.domain.patrocinado.MSPatrocinado;
import pe.selriza.app.io.database.domain.pendiente.MSReservaPendiente;
import pe.selriza.app.io.database.domain.prime.MSPrime;
import pe.selriza.app.io.database.domain.tipocomida.MSTipoComida;
import pe.selriza.app.io.database.domain.zone.MSZone;

public class MSDataBD {
    private ArrayList<MSPrime> prime;
    /**
     * Both locals and milPuntos hold MSLocalAllRelation items, so the same element type is kept in
     * two separate lists.
     */
    private ArrayList<MSLocalAllRelation> locals;
    private ArrayList<MSTipoComida> tipoComidas;
    private ArrayList<MSDistrito> distritos;
    private ArrayList<MSZone> zones;
    private ArrayList<MSColeccion> coleccions;
    private ArrayList<MSPatrocinado> patrocinados;
    private ArrayList<MSLocalAllRelation> milPuntos;
    private ArrayList<MSReservaPendiente> pendientes;

    /**
     * Leaves every list null; callers must set a list before reading it or must handle null.
     */
    public MSDataBD(){}

    public ArrayList<MSPrime> getPrime() {
        return prime;
    }

    /**
     * Stores the given reference as-is, so later changes to that list by the caller show through
     * getPrime.
     */
    public void setPrime(ArrayList<MSPrime> prime) {
        this.prime = prime;
    }

    /**
     * Returns the stored list itself, so adding to it changes the data this object holds.
     */
    public ArrayList<MSLocalAllRelation> getLocals() {
        return locals;
    }

    public void setLocals(ArrayList<MSLocalAllRelation> locals) {
        this.locals = locals;
    }

    public ArrayList<MSTipoComida> getTipoComidas() {
        return tipoComidas;
    }

    public void setTipoComidas(ArrayList<MSTipoComida> tipoComidas) {
        this.tipoComidas = tipoComidas;
    }

    public ArrayList<MSDistrito> getDistritos() {
        return distritos;
    }

    public void setDistritos(ArrayList<MSDistrito> distritos) {
        this.distritos = distritos;
    }

    public ArrayList<MSZone> getZones() {
        return zones;
    }

    public void setZones(ArrayList<MSZone> zones) {
        this.zones = zones;
    }

    public ArrayList<MSColeccion> getColeccions() {
        return coleccions;
    }

    public void setColeccions(ArrayList<MSColeccion> coleccions) {
        this.coleccions = coleccions;
    }

    public ArrayList<MSPatrocinado> getPatrocinados() {
        return patrocinados;
    }

    public void setPatrocinados(ArrayList<MSPatrocinado> patrocinados) {
        this.patrocinados = patrocinados;
    }

    public ArrayList<MSLocalAllRelation> getMilPuntos() {
        return milPuntos;
    }

    /**
     * Like the other setters, this accepts null and does not check for it.
     */
    public void setMilPuntos(ArrayList<MSLocalAllRelation> milPuntos) {
        this.milPuntos = milPuntos;
    }

    public ArrayList<MSReservaPendiente> getPendientes() {
        return pendientes;
    }

    /**
     * Keeps the given pendientes list reference without copying it.
     */
    public void setPendientes(ArrayList<MSReservaPendiente> pendientes) {
        this.pendientes = pendientes;
    }
}
