/*
 * Looks up recyclerView, mSwipeRefreshLayout and frmLoader under the source view and stores them
 * in the fragment; unbind sets the same three fields back to null. The layout needs all three ids,
 * since a missing one or a wrong view type makes the constructor throw.
 */
package pe.selriza.app.ui.fragment.main.reservation.bd.tab;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView, mSwipeRefreshLayout and frmLoader.
 */
public class MSNetflixBDFragment_ViewBinding implements Unbinder {
  private MSNetflixBDFragment target;

  public MSNetflixBDFragment_ViewBinding(MSNetflixBDFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.frmLoader = Utils.findRequiredViewAsType(source, R.id.frmLoader, "field 'frmLoader'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MSNetflixBDFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on this binding holds no fragment, and a repeat call throws.
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.frmLoader = null;
  }
}
