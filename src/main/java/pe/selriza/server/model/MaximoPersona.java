package pe.selriza.server.model;

/**
 * One party-size option of a spinner: the number of persons and its label.
 */
public class MaximoPersona {

    private int id;
    private String label;

    public MaximoPersona(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    /**
     * The spinners show this text.
     */
    @Override
    public String toString() {
        return label;
    }
}
