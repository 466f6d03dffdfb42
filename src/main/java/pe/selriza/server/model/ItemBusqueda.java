package pe.selriza.server.model;

/**
 * One autocomplete suggestion of the search: the item id, its name, its type and, when the item is
 * a restaurant, its local id (0 otherwise). An empty item means no suggestion is chosen.
 */
public class ItemBusqueda {

    private int id;
    private String nombre;
    private String tipo;
    private int idLocal;

    public ItemBusqueda() {
    }

    public ItemBusqueda(int id, String nombre, String tipo, int idLocal) {
        this.id = id;
        this.nombre = nombre;
        this.tipo = tipo;
        this.idLocal = idLocal;
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTipo() {
        return tipo;
    }

    public int getIdLocal() {
        return idLocal;
    }

    /**
     * The autocomplete list shows this text.
     */
    @Override
    public String toString() {
        return nombre;
    }
}
