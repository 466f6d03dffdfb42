/*
 * Looks up the rvGroup RecyclerView and the llEmpty LinearLayout of MSMainGroupLocalFragment's
 * layout and nulls both on unbind.
 */
package pe.selriza.app.ui.fragment.main.pickup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds rvGroup and llEmpty.
 */
public class MSMainGroupLocalFragment_ViewBinding implements Unbinder {
  private MSMainGroupLocalFragment target;

  public MSMainGroupLocalFragment_ViewBinding(MSMainGroupLocalFragment target, View source) {
    this.target = target;

    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rvGroup, "field 'rvGroup'", RecyclerView.class);
    // llEmpty is held as a LinearLayout, so the view under that id must be one or binding fails.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MSMainGroupLocalFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroup = null;
    target.llEmpty = null;
  }
}
