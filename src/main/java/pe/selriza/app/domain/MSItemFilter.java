/*
 * Represents a filter option for lists shown through MSListAdapter. Through the adapter's
 * MSItemSeleted interface it exposes a name and a selection flag that can be toggled, and it also
 * carries a numeric type and a filter id.
 */
package pe.selriza.app.domain;

import pe.selriza.app.ui.adapter.MSListAdapter;

public class MSItemFilter implements MSListAdapter.MSItemSeleted {
    private String name;
    private int type;
    private String idFilter;
    /**
     * Starts false, because the constructor does not set it.
     */
    private boolean seleted;

    /**
     * Items always start unselected, and only setSeleted changes that.
     */
    public MSItemFilter(String name, int type, String idFilter) {
        this.name = name;
        this.type = type;
        this.idFilter = idFilter;
    }

    @Override
    public boolean isSeleted() {
        return seleted;
    }

    @Override
    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getIdFilter() {
        return idFilter;
    }
}
