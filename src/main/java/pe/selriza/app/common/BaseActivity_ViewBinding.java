/*
 * ButterKnife binding for BaseActivity: the constructors find the notification badge, badge text
 * and logo views and assign them to the activity's fields, searching the window's decor view
 * unless a source view is given. unbind clears those fields.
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

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // The optional lookup leaves a field null when the layout lacks that id, instead of throwing.
    target.frNotificationBadge = Utils.findOptionalViewAsType(source, R.id.frNotificationBadge, "field 'frNotificationBadge'", FrameLayout.class);
    target.txtNotificationBadge = Utils.findOptionalViewAsType(source, R.id.txtNotificationBadge, "field 'txtNotificationBadge'", TextView.class);
    target.frLogoNav = Utils.findOptionalViewAsType(source, R.id.frLogoNav, "field 'frLogoNav'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because the first call clears target before resetting the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frNotificationBadge = null;
    target.txtNotificationBadge = null;
    target.frLogoNav = null;
  }
}
