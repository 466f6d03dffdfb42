/*
 * Groups an EspacioReserva array with an int limit and a String fecha as a plain holder without
 * parcelling.
 */
package pe.selriza.server.model.group;

import pe.selriza.server.model.EspacioReserva;

public class DataHorario {
    private EspacioReserva[] espaciosReserva;
    /**
     * An int left unset reads as 0.
     */
    private int maxPersona;
    private String fecha;

    /**
     * Returns the stored array itself, not a copy.
     */
    public EspacioReserva[] getEspaciosReserva() {
        return espaciosReserva;
    }

    public void setEspaciosReserva(EspacioReserva[] espaciosReserva) {
        this.espaciosReserva = espaciosReserva;
    }

    public int getMaxPersona() {
        return maxPersona;
    }

    public void setMaxPersona(int maxPersona) {
        this.maxPersona = maxPersona;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
