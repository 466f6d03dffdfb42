package pe.selriza.app.ui.activity.main.reservation.bd;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

/**
 * Assigns the activity's annotated view fields from the layout, and clears them again in unbind.
 */
public class MSMainTabMenuBDActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSMainTabMenuBDActivity target;

  public MSMainTabMenuBDActivity_ViewBinding(MSMainTabMenuBDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MSMainTabMenuBDActivity_ViewBinding(MSMainTabMenuBDActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llReviewBadge = Utils.findRequiredView(source, R.id.llReviewBadge, "field 'llReviewBadge'");
    target.llNovedadesBadge = Utils.findRequiredView(source, R.id.llNovedadesBadge, "field 'llNovedadesBadge'");
    target.txtReviewBadge = Utils.findRequiredViewAsType(source, R.id.txtReviewBadge, "field 'txtReviewBadge'", TextView.class);
    target.txtNovedadesBadge = Utils.findRequiredViewAsType(source, R.id.txtNovedadesBadge, "field 'txtNovedadesBadge'", TextView.class);
  }

  @Override
  public void unbind() {
    MSMainTabMenuBDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llReviewBadge = null;
    target.llNovedadesBadge = null;
    target.txtReviewBadge = null;
    target.txtNovedadesBadge = null;

    super.unbind();
  }
}
