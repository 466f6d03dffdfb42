/*
 * Links MSAccountMenuActivity's toolbar, title text and content frame to the layout through
 * ButterKnife's Utils lookups, after the base binding has done its own fields. unbind() works in
 * the reverse order: its own fields first, then base fields through super.unbind().
 */
package pe.selriza.app.ui.activity.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

/**
 * Binds MSAccountMenuActivity's views; unbind() clears them again.
 */
public class MSAccountMenuActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MSAccountMenuActivity target;

  @UiThread
  public MSAccountMenuActivity_ViewBinding(MSAccountMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSAccountMenuActivity_ViewBinding(MSAccountMenuActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each findRequiredViewAsType throws an exception naming the field if the id is missing or the
    // view has another type, so a layout change fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.frmContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'frmContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MSAccountMenuActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtTitle = null;
    target.frmContent = null;

    super.unbind();
  }
}
