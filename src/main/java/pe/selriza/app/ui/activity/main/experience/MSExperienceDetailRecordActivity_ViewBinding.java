/*
 * Binds the record step of the experience detail: toolbar and list as activity fields, plus a
 * cancel button whose taps go to onCancel. The button is held only in this binding, so unbind()
 * can remove its listener before the parent binding clears its own state.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

/**
 * Binds MSExperienceDetailRecordActivity's views and click handlers; unbind() clears them again.
 */
public class MSExperienceDetailRecordActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MSExperienceDetailRecordActivity target;

  private View btnCancelView;

  @UiThread
  public MSExperienceDetailRecordActivity_ViewBinding(MSExperienceDetailRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSExperienceDetailRecordActivity_ViewBinding(final MSExperienceDetailRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Required lookup: if btnCancel is missing from the layout, binding fails with an exception
    // naming onCancel.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    MSExperienceDetailRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;

    // Detaching the listener ends its reference to the activity through the captured target.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    super.unbind();
  }
}
