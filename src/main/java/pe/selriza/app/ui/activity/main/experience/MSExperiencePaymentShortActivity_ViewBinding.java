/*
 * Links the toolbar and recycler view fields of MSExperiencePaymentShortActivity to the layout,
 * after MSBaseActivity_ViewBinding has bound its fields. No listeners are set, so unbind() only
 * nulls both fields before calling the parent.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

/**
 * Binds MSExperiencePaymentShortActivity's views; unbind() clears them again.
 */
public class MSExperiencePaymentShortActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MSExperiencePaymentShortActivity target;

  @UiThread
  public MSExperiencePaymentShortActivity_ViewBinding(MSExperiencePaymentShortActivity target) {
    // The decor view covers the whole window, so ids are searched across the full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSExperiencePaymentShortActivity_ViewBinding(MSExperiencePaymentShortActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MSExperiencePaymentShortActivity target = this.target;
    // A second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;

    super.unbind();
  }
}
