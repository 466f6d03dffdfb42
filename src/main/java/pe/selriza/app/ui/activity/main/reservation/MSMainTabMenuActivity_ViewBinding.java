/*
 * Binds MSMainTabMenuActivity's view fields to views found under a root view. The one-argument
 * constructor uses the window's decor view as that root, and the two-argument one looks up each id
 * and assigns the field. Required lookups throw when their view is missing, while frLastMinute is
 * looked up as optional and stays null if absent. unbind nulls the same fields, then lets the base
 * class clear its own.
 */
package pe.selriza.app.ui.activity.main.reservation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSMainTabMenuActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null marks the bindings as already cleared.
   */
  private MSMainTabMenuActivity target;

  public MSMainTabMenuActivity_ViewBinding(MSMainTabMenuActivity target) {
    // Uses the whole window's decor view as the search root, so the content view must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MSMainTabMenuActivity_ViewBinding(MSMainTabMenuActivity target, View source) {
    // The base class binds its own fields first, before this class assigns the menu fields.
    super(target, source);

    this.target = target;

    // The only optional lookup here, matching the nullable field: a layout without frLastMinute
    // leaves it null instead of throwing.
    target.frLastMinute = Utils.findOptionalViewAsType(source, R.id.frLastMinute, "field 'frLastMinute'", FrameLayout.class);
    target.frHome = Utils.findRequiredViewAsType(source, R.id.frHome, "field 'frHome'", FrameLayout.class);
    target.frSocial = Utils.findRequiredViewAsType(source, R.id.frSocial, "field 'frSocial'", FrameLayout.class);
    target.frCamera = Utils.findRequiredViewAsType(source, R.id.frCamera, "field 'frCamera'", FrameLayout.class);
    target.frReviews = Utils.findRequiredViewAsType(source, R.id.frReviews, "field 'frReviews'", FrameLayout.class);
    target.imgReview = Utils.findRequiredViewAsType(source, R.id.imgReview, "field 'imgReview'", ImageView.class);
    target.txtReview = Utils.findRequiredViewAsType(source, R.id.txtReview, "field 'txtReview'", TextView.class);
    target.imgLast = Utils.findRequiredViewAsType(source, R.id.imgLast, "field 'imgLast'", ImageView.class);
    target.txtLast = Utils.findRequiredViewAsType(source, R.id.txtLast, "field 'txtLast'", TextView.class);
    // The badge containers are typed as plain View, so they are found without a cast to a specific
    // widget class.
    target.llReviewBadge = Utils.findRequiredView(source, R.id.llReviewBadge, "field 'llReviewBadge'");
    target.llNovedadesBadge = Utils.findRequiredView(source, R.id.llNovedadesBadge, "field 'llNovedadesBadge'");
    target.txtReviewBadge = Utils.findRequiredViewAsType(source, R.id.txtReviewBadge, "field 'txtReviewBadge'", TextView.class);
    target.txtNovedadesBadge = Utils.findRequiredViewAsType(source, R.id.txtNovedadesBadge, "field 'txtNovedadesBadge'", TextView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.imgHome, "field 'imgHome'", ImageView.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'txtHome'", TextView.class);
    target.imgSocial = Utils.findRequiredViewAsType(source, R.id.imgSocial, "field 'imgSocial'", ImageView.class);
    target.txtSocial = Utils.findRequiredViewAsType(source, R.id.txtSocial, "field 'txtSocial'", TextView.class);
  }

  @Override
  public void unbind() {
    MSMainTabMenuActivity target = this.target;
    // A second unbind call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frLastMinute = null;
    target.frHome = null;
    target.frSocial = null;
    target.frCamera = null;
    target.frReviews = null;
    target.imgReview = null;
    target.txtReview = null;
    target.imgLast = null;
    target.txtLast = null;
    target.llReviewBadge = null;
    target.llNovedadesBadge = null;
    target.txtReviewBadge = null;
    target.txtNovedadesBadge = null;
    target.imgHome = null;
    target.txtHome = null;
    target.imgSocial = null;
    target.txtSocial = null;

    // The base unbind runs last, after this class has released all the menu fields.
    super.unbind();
  }
}
