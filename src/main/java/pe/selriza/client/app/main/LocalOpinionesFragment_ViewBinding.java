/*
 * Sets the fragment's recyclerView field to the view with that id under source; the lookup fails
 * when the view is missing or has another type. unbind clears the field and forgets the target, so
 * a second unbind throws.
 */
package pe.selriza.client.app.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView.
 */
public class LocalOpinionesFragment_ViewBinding implements Unbinder {
  private LocalOpinionesFragment target;

  public LocalOpinionesFragment_ViewBinding(LocalOpinionesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocalOpinionesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
