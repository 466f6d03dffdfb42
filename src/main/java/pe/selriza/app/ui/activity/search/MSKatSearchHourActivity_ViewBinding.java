/*
 * Binds the hour screen's list into the activity and hooks the close, save and content views to
 * its handlers with debounced click listeners. The constructor must run after the layout exists,
 * since all lookups are required. unbind detaches the listeners, nulls the references and throws
 * if called twice.
 */
package pe.selriza.app.ui.activity.search;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSKatSearchHourActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSKatSearchHourActivity target;

  /**
   * Kept only so unbind can remove their listeners; the activity has no fields for these views.
   */
  private View btnClose;

  private View btnSave;

  private View viewContent;

  @UiThread
  public MSKatSearchHourActivity_ViewBinding(MSKatSearchHourActivity target) {
    // Uses the window decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSKatSearchHourActivity_ViewBinding(final MSKatSearchHourActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClose'");
    btnClose = view;
    // Debouncing ignores extra taps until this click is handled, so a double tap calls onClose
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewContent, "method 'onContent'");
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContent();
      }
    });
  }

  @Override
  public void unbind() {
    MSKatSearchHourActivity target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    btnClose.setOnClickListener(null);
    btnClose = null;
    btnSave.setOnClickListener(null);
    btnSave = null;
    viewContent.setOnClickListener(null);
    viewContent = null;

    super.unbind();
  }
}
