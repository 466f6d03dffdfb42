package pe.selriza.server.model;

/**
 * A country the user can pick as nationality: id and name.
 */
public class Nacionalidad {

    private int id;
    private String nombre;

    public Nacionalidad(int id, String nombre) {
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
