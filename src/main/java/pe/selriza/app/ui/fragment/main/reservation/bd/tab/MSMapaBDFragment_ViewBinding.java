/*
 * Sets the fragment's recyclerView from the source view and makes a tap on the view with id area
 * call the fragment's onArea. unbind nulls the field, removes that click listener and drops both
 * references; it throws if called twice.
 */
package pe.selriza.app.ui.fragment.main.reservation.bd.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView and wires onArea to its click.
 */
public class MSMapaBDFragment_ViewBinding implements Unbinder {
  private MSMapaBDFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View areaView;

  public MSMapaBDFragment_ViewBinding(final MSMapaBDFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.area, "method 'onArea'");
    areaView = view;
    // The debouncing listener passes one click on and ignores further ones until it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArea();
      }
    });
  }

  @Override
  public void unbind() {
    MSMapaBDFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    areaView.setOnClickListener(null);
    areaView = null;
  }
}
