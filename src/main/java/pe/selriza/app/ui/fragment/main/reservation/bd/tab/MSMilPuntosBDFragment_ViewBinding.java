/*
 * Sets the fragment's recyclerView from the view with that id under the source view, and nulls it
 * in unbind so the fragment no longer holds that view.
 */
package pe.selriza.app.ui.fragment.main.reservation.bd.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView.
 */
public class MSMilPuntosBDFragment_ViewBinding implements Unbinder {
  private MSMilPuntosBDFragment target;

  public MSMilPuntosBDFragment_ViewBinding(MSMilPuntosBDFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MSMilPuntosBDFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.recyclerView = null;
  }
}
