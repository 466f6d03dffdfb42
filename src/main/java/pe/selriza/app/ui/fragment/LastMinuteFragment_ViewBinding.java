/*
 * Looks up the fragment's RecyclerView in the inflated layout after the base tab binding has done
 * its own lookups, and clears it again before the base binding clears its own views.
 */
package pe.selriza.app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView.
 */
public class LastMinuteFragment_ViewBinding extends MSBaseTabFragment_ViewBinding {
  private LastMinuteFragment target;

  public LastMinuteFragment_ViewBinding(LastMinuteFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LastMinuteFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
