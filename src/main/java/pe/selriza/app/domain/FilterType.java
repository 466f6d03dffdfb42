package pe.selriza.app.domain;

/**
 * One choice of a filter list: its id, the name shown and the filter it belongs to (type). key1
 * and key2 are the two texts a "when" choice matches.
 */
public class FilterType {

    String id;
    String name;
    int type;
    String key1;
    String key2;

    public FilterType(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }
}
