/*
 * RecyclerView adapter base whose subclasses must supply clearCheck.
 */
package pe.selriza.app.common;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter extends RecyclerView.Adapter {
    public abstract void clearCheck();
}
