/*
 * Looks up the map fragment's RecyclerView and makes the btnMapAreaMostrar view call onArea, then
 * removes both in unbind. The button view is kept only in this binding, since the fragment has no
 * field for it.
 */
package pe.selriza.app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView and wires onArea to its click.
 */
public class MSMapaFragment_ViewBinding implements Unbinder {
  private MSMapaFragment target;

  private View btnMapAreaMostrarView;

  public MSMapaFragment_ViewBinding(final MSMapaFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnMapAreaMostrar, "method 'onArea'");
    btnMapAreaMostrarView = view;
    // The listener captures target, so it keeps the fragment reachable from the button until
    // unbind replaces it with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArea();
      }
    });
  }

  @Override
  public void unbind() {
    MSMapaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    btnMapAreaMostrarView.setOnClickListener(null);
    btnMapAreaMostrarView = null;
  }
}
