package pe.selriza.client.os.widget;

import android.content.Context;

/**
 * The adapter type of MesaLocalListFragment and of the grids filled from data already in memory.
 */
public class MesaLocalArrayAdapter<T> extends MesaArrayAdapter<T> {

    public MesaLocalArrayAdapter(Context context, int resource) {
        super(context, resource);
    }
}
