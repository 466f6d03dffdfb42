/*
 * Holds two reservation lists side by side with plain accessors. Each list is stored and returned
 * as the same reference, so a change made through a getter is seen by every holder of this object.
 * Both lists are null until set.
 */
package pe.selriza.server.model.group;

import java.util.ArrayList;

import pe.selriza.server.model.Reserva;

/**
 * The user's reservations in two lists: the pending ones and the recent history.
 */
public class DataMisReservas {
    private ArrayList<Reserva> reservasPendientes;
    private ArrayList<Reserva> historialReciente;

    public ArrayList<Reserva> getReservasPendientes() {
        return reservasPendientes;
    }

    public void setReservasPendientes(ArrayList<Reserva> reservasPendientes) {
        this.reservasPendientes = reservasPendientes;
    }

    public ArrayList<Reserva> getHistorialReciente() {
        return historialReciente;
    }

    public void setHistorialReciente(ArrayList<Reserva> historialReciente) {
        this.historialReciente = historialReciente;
    }
}
