/*
 * ButterKnife binding for MSBaseActivity: the constructors find the notification badge, badge text
 * and logo views and store them in the activity, searching the decor view unless a source view is
 * given. unbind sets them back to null.
 */
package pe.selriza.app.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

public class MSBaseActivity_ViewBinding implements Unbinder {
  private MSBaseActivity target;

  @UiThread
  public MSBaseActivity_ViewBinding(MSBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSBaseActivity_ViewBinding(MSBaseActivity target, View source) {
    this.target = target;

    // Each lookup is optional, so an id missing from the layout leaves its field null rather than
    // throwing.
    target.frNotificationBadge = Utils.findOptionalViewAsType(source, R.id.frNotificationBadge, "field 'frNotificationBadge'", FrameLayout.class);
    target.txtNotificationBadge = Utils.findOptionalViewAsType(source, R.id.txtNotificationBadge, "field 'txtNotificationBadge'", TextView.class);
    target.frLogoNav = Utils.findOptionalViewAsType(source, R.id.frLogoNav, "field 'frLogoNav'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MSBaseActivity target = this.target;
    // Unbinding twice throws, since the first call clears target before it resets the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frNotificationBadge = null;
    target.txtNotificationBadge = null;
    target.frLogoNav = null;
  }
}
