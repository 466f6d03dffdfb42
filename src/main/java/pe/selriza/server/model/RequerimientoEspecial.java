package pe.selriza.server.model;

/**
 * One special-request option of a reservation: its index and its text.
 */
public class RequerimientoEspecial {

    private int id;
    private String nombre;

    public RequerimientoEspecial(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    /**
     * The spinners show this text.
     */
    @Override
    public String toString() {
        return nombre;
    }
}
