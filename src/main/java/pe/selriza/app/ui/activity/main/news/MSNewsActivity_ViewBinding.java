/*
 * Binds only MSNewsActivity's toolbar on top of BaseActivity_ViewBinding. unbind() nulls it, then
 * calls the parent, and a second unbind() throws.
 */
package pe.selriza.app.ui.activity.main.news;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

/**
 * Binds MSNewsActivity's views; unbind() clears them again.
 */
public class MSNewsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSNewsActivity target;

  @UiThread
  public MSNewsActivity_ViewBinding(MSNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSNewsActivity_ViewBinding(MSNewsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if the layout has no toolbar view of that type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MSNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    super.unbind();
  }
}
