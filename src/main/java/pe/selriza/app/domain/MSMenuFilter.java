package pe.selriza.app.domain;

/**
 * A filter chip of the reservation home: its name and the count of chosen values, e.g. "(2)".
 */
public class MSMenuFilter {

    String name;
    String count;

    public MSMenuFilter(String name, String count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
