/*
 * Looks up the RecyclerView of MSMainMenuItemFragment's layout when constructed and nulls it on
 * unbind; it has no listeners and no base binding.
 */
package pe.selriza.app.ui.fragment.main.pickup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView.
 */
public class MSMainMenuItemFragment_ViewBinding implements Unbinder {
  private MSMainMenuItemFragment target;

  public MSMainMenuItemFragment_ViewBinding(MSMainMenuItemFragment target, View source) {
    this.target = target;

    // Throws at bind time if recyclerView is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MSMainMenuItemFragment target = this.target;
    // A repeat unbind throws IllegalStateException before touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
