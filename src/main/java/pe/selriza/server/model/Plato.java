package pe.selriza.server.model;

/**
 * A dish of a local: id, name and photo url.
 */
public class Plato {

    private int id;
    private String nombre;
    private String imagen;

    public Plato(int id, String nombre, String imagen) {
        this.id = id;
        this.nombre = nombre;
        this.imagen = imagen;
    }

    public String getImagen() {
        return imagen;
    }
}
