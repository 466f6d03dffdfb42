/*
 * Adds the fragment's RecyclerView and SwipeRefreshLayout to what the base tab binding looks up,
 * and clears them before the base binding's own views on unbind.
 */
package pe.selriza.app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView and mSwipeRefreshLayout.
 */
public class MSNewsTempFragment_ViewBinding extends MSBaseTabFragment_ViewBinding {
  private MSNewsTempFragment target;

  public MSNewsTempFragment_ViewBinding(MSNewsTempFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The swipe layout's id is swiperefresh, which does not match the field name
    // mSwipeRefreshLayout; the string is only used in the error message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MSNewsTempFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;

    super.unbind();
  }
}
