/*
 * Looks up a RecyclerView, a SwipeRefreshLayout and two FrameLayouts, frmList and frmMessage, from
 * MSMainExperienceRecordFragment's layout, and nulls all four on unbind.
 */
package pe.selriza.app.ui.fragment.main.experience;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView, mSwipeRefreshLayout, frmList and frmMessage.
 */
public class MSMainExperienceRecordFragment_ViewBinding implements Unbinder {
  private MSMainExperienceRecordFragment target;

  /**
   * Every lookup is required: if any id is missing or its view has another type, construction
   * throws and the fields after it stay unset.
   */
  public MSMainExperienceRecordFragment_ViewBinding(MSMainExperienceRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.frmList = Utils.findRequiredViewAsType(source, R.id.frmList, "field 'frmList'", FrameLayout.class);
    target.frmMessage = Utils.findRequiredViewAsType(source, R.id.frmMessage, "field 'frmMessage'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MSMainExperienceRecordFragment target = this.target;
    // Target is read and nulled before the field writes, so a second unbind throws instead of
    // clearing an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.frmList = null;
    target.frmMessage = null;
  }
}
