/*
 * Links the activity's annotated view fields to views in the layout and releases them again. The
 * constructor first lets the base binding handle its own fields, then looks up each id in the
 * source view and fails if a view is missing or has the wrong type. unbind nulls the same fields
 * and then the base ones, and it refuses a second call.
 */
package pe.selriza.app.ui.activity.main.reservation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSMainTabMenuBetaActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSMainTabMenuBetaActivity target;

  /**
   * Uses the window's decor view as the root for the lookups, so the content view must be set
   * before binding.
   */
  public MSMainTabMenuBetaActivity_ViewBinding(MSMainTabMenuBetaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MSMainTabMenuBetaActivity_ViewBinding(MSMainTabMenuBetaActivity target, View source) {
    // The base binding runs first, so the inherited fields are bound before this class's own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the given class; the
    // quoted field name appears in that error.
    target.frExperience = Utils.findRequiredViewAsType(source, R.id.frExperience, "field 'frExperience'", FrameLayout.class);
    target.frHome = Utils.findRequiredViewAsType(source, R.id.frHome, "field 'frHome'", FrameLayout.class);
    target.frNews = Utils.findRequiredViewAsType(source, R.id.frNews, "field 'frNews'", FrameLayout.class);
    target.frTogo = Utils.findRequiredViewAsType(source, R.id.frTogo, "field 'frTogo'", FrameLayout.class);
    target.frReviews = Utils.findRequiredViewAsType(source, R.id.frReviews, "field 'frReviews'", FrameLayout.class);
    target.imgReview = Utils.findRequiredViewAsType(source, R.id.imgReview, "field 'imgReview'", ImageView.class);
    target.txtReview = Utils.findRequiredViewAsType(source, R.id.txtReview, "field 'txtReview'", TextView.class);
    target.imgExperience = Utils.findRequiredViewAsType(source, R.id.imgExperience, "field 'imgExperience'", ImageView.class);
    target.txtExperience = Utils.findRequiredViewAsType(source, R.id.txtExperience, "field 'txtExperience'", TextView.class);
    // The badge containers are declared as plain View, so no type cast is checked for them.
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
    MSMainTabMenuBetaActivity target = this.target;
    // target is cleared on the first unbind, so a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frExperience = null;
    target.frHome = null;
    target.frNews = null;
    target.frTogo = null;
    target.frReviews = null;
    target.imgReview = null;
    target.txtReview = null;
    target.imgExperience = null;
    target.txtExperience = null;
    target.llReviewBadge = null;
    target.llNovedadesBadge = null;
    target.txtReviewBadge = null;
    target.txtNovedadesBadge = null;
    target.imgHome = null;
    target.txtHome = null;
    target.imgSocial = null;
    target.txtSocial = null;

    // The base class is unbound last, in reverse of the order in the constructor.
    super.unbind();
  }
}
