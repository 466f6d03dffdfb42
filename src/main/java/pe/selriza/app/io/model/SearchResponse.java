/*
 * Plain holder filled through setters: the locals, their slots (turnos), the party size and a
 * message with its numeric type. Nothing is parsed here, and every field stays null or 0 until it
 * is set.
 */
package pe.selriza.app.io.model;

import java.util.ArrayList;

import pe.selriza.app.domain.ClsTurno;
import pe.selriza.server.model.Local;

/**
 * Result of an option search (v2/search): the locals, their slots, the party size and the
 * message to show with its type.
 */
public class SearchResponse {

    ArrayList<Local> locals;
    ArrayList<ClsTurno> turnos;
    int cantDiner;
    String message;
    int typeMessage;

    /**
     * The getters hand back the stored lists themselves, so a caller's changes to them show up in
     * this object.
     */
    public ArrayList<Local> getLocals() {
        return locals;
    }

    public void setLocals(ArrayList<Local> locals) {
        this.locals = locals;
    }

    public ArrayList<ClsTurno> getTurnos() {
        return turnos;
    }

    public void setTurnos(ArrayList<ClsTurno> turnos) {
        this.turnos = turnos;
    }

    public int getCantDiner() {
        return cantDiner;
    }

    public void setCantDiner(int cantDiner) {
        this.cantDiner = cantDiner;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTypeMessage() {
        return typeMessage;
    }

    public void setTypeMessage(int typeMessage) {
        this.typeMessage = typeMessage;
    }
}
