package pe.selriza.app.domain;

import java.util.ArrayList;

/**
 * A filter group of the to-go home: its name, its type, whether it is shown expanded, and its
 * choices (all of them and the selected ones).
 */
public class GroupFilter {

    String name;
    int type;
    boolean expanded;
    ArrayList<FilterType> listTypeFilterTotal;
    ArrayList<FilterType> listTypeFilterSelected;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ArrayList<FilterType> getListTypeFilterTotal() {
        return listTypeFilterTotal;
    }

    public ArrayList<FilterType> getListTypeFilterSelected() {
        return listTypeFilterSelected;
    }
}
