/*
 * Looks up the result screen's toolbar, its two title texts and its list in the given view tree
 * and stores them on the activity, then routes taps on the close button to onCloseResult. The
 * one-argument constructor searches the whole window, so the activity's layout must already be set
 * when it runs. unbind() then nulls those fields and detaches the listener, and it may run only
 * once.
 */
package pe.selriza.app.ui.activity.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

/**
 * Binds MSKatSearchResultActivity's views and click handlers; unbind() clears them again.
 */
public class MSKatSearchResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSKatSearchResultActivity target;

  /**
   * Kept so unbind() can remove the click listener, since the activity has no field for this
   * button.
   */
  private View btnCloseResultView;

  @UiThread
  public MSKatSearchResultActivity_ViewBinding(MSKatSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSKatSearchResultActivity_ViewBinding(final MSKatSearchResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is absent or has another type, so a layout missing
    // any of these views fails here rather than on first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtTitleSearch = Utils.findRequiredViewAsType(source, R.id.txtTitleSearch, "field 'txtTitleSearch'", TextView.class);
    target.txtSubtitleSearch = Utils.findRequiredViewAsType(source, R.id.txtSubtitleSearch, "field 'txtSubtitleSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnCloseResult, "method 'onCloseResult'");
    btnCloseResultView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, so a quick double tap calls onCloseResult once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseResult();
      }
    });
  }

  @Override
  public void unbind() {
    MSKatSearchResultActivity target = this.target;
    // A second unbind() fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtTitleSearch = null;
    target.txtSubtitleSearch = null;
    target.recyclerView = null;

    btnCloseResultView.setOnClickListener(null);
    btnCloseResultView = null;

    super.unbind();
  }
}
