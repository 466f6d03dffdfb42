/*
 * Mutable history entry, created empty and filled through its setters; the points count is an int
 * and stays 0 if never set, while the text fields stay null.
 */
package pe.selriza.server.model;

/**
 * One entry of the points history: date, hour, local and the points earned.
 */
public class Punto {

    private String fecha;
    private String hora;
    private String local;
    private int puntos;

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public int getPuntos() {
        return puntos;
    }

    public void setPuntos(int puntos) {
        this.puntos = puntos;
    }
}
