package pe.selriza.app.domain;

/**
 * A local found by a search term: its id and name.
 */
public class MSLocalTerm {

    String idLocal;
    String name;

    public void setIdLocal(String idLocal) {
        this.idLocal = idLocal;
    }

    public void setName(String name) {
        this.name = name;
    }
}
