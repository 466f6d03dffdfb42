/*
 * Looks up the RecyclerView, the llEmpty LinearLayout and the SwipeRefreshLayout of
 * MSMainPickupFragment's layout, and nulls all three on unbind in the order they were set.
 */
package pe.selriza.app.ui.fragment.main.pickup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView, llEmpty and mSwipeRefreshLayout.
 */
public class MSMainPickupFragment_ViewBinding implements Unbinder {
  private MSMainPickupFragment target;

  /**
   * All three lookups are required, so a layout missing any of these ids makes construction throw.
   */
  public MSMainPickupFragment_ViewBinding(MSMainPickupFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    // The swipe layout is found by the id swiperefresh.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MSMainPickupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llEmpty = null;
    target.mSwipeRefreshLayout = null;
  }
}
