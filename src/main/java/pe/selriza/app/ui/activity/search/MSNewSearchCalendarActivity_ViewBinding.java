/*
 * Wires the calendar picker screen by finding its list and date text and storing them on the
 * activity. Taps on the close icon go to onClose and taps on the save button go to onSave. Both
 * constructors must run after the layout is in place, and unbind() reverses the work once by
 * nulling the fields and removing the listeners.
 */
package pe.selriza.app.ui.activity.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

/**
 * Binds MSNewSearchCalendarActivity's views and click handlers; unbind() clears them again.
 */
public class MSNewSearchCalendarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSNewSearchCalendarActivity target;

  /**
   * The two clicked views are held here only so unbind() can detach their listeners.
   */
  private View imgCloseView;
  private View btnSaveView;

  @UiThread
  public MSNewSearchCalendarActivity_ViewBinding(MSNewSearchCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSNewSearchCalendarActivity_ViewBinding(final MSNewSearchCalendarActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    // The message names a method rather than a field because this view is used only for its click;
    // a missing imgClose throws here.
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onClose'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    MSNewSearchCalendarActivity target = this.target;
    // Guards against a second unbind: the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtDate = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    super.unbind();
  }
}
