/*
 * Puts the fragment's recyclerView and mSwipeRefreshLayout in place from views found by id under
 * the source view, and takes them away again in unbind. Each lookup throws at once if its id is
 * missing or the view has another type.
 */
package pe.selriza.app.ui.fragment.main.reservation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView and mSwipeRefreshLayout.
 */
public class MSHomeNewsFragment_ViewBinding implements Unbinder {
  private MSHomeNewsFragment target;

  public MSHomeNewsFragment_ViewBinding(MSHomeNewsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MSHomeNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw.
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
