/*
 * Connects MSBaseTabFragment's view fields to a layout. The constructor looks up every tab view by
 * id in the given root and stores it on the target, and unbind later sets the same fields back to
 * null. A binding is single-use: it keeps the target only until unbind, and a second unbind fails.
 */
package pe.selriza.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

public class MSBaseTabFragment_ViewBinding implements Unbinder {
  private MSBaseTabFragment target;

  /**
   * Each lookup is required, so a layout lacking any of these ids, or holding one of the wrong
   * type, fails here with an exception naming the field rather than leaving a null field.
   */
  public MSBaseTabFragment_ViewBinding(MSBaseTabFragment target, View source) {
    this.target = target;

    target.frLastMinute = Utils.findRequiredViewAsType(source, R.id.frLastMinute, "field 'frLastMinute'", FrameLayout.class);
    target.frHome = Utils.findRequiredViewAsType(source, R.id.frHome, "field 'frHome'", FrameLayout.class);
    target.frSocial = Utils.findRequiredViewAsType(source, R.id.frSocial, "field 'frSocial'", FrameLayout.class);
    target.frCamera = Utils.findRequiredViewAsType(source, R.id.frCamera, "field 'frCamera'", FrameLayout.class);
    target.frReviews = Utils.findRequiredViewAsType(source, R.id.frReviews, "field 'frReviews'", FrameLayout.class);
    target.imgReview = Utils.findRequiredViewAsType(source, R.id.imgReview, "field 'imgReview'", ImageView.class);
    target.txtReview = Utils.findRequiredViewAsType(source, R.id.txtReview, "field 'txtReview'", TextView.class);
    target.imgLast = Utils.findRequiredViewAsType(source, R.id.imgLast, "field 'imgLast'", ImageView.class);
    target.txtLast = Utils.findRequiredViewAsType(source, R.id.txtLast, "field 'txtLast'", TextView.class);
    // The two badge containers are kept as plain View, so they are found without a type check.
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
    MSBaseTabFragment target = this.target;
    // Clearing this.target before the fields makes a repeated call throw instead of nulling an
    // already-cleared fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old views, so it must not touch
    // them until a new binding is made.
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
  }
}
