package pe.selriza.app.ui.activity.main.reviews;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

/**
 * Binds MSReviewsActivity's views; unbind() clears them again.
 */
public class MSReviewsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSReviewsActivity target;

  @UiThread
  public MSReviewsActivity_ViewBinding(MSReviewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSReviewsActivity_ViewBinding(MSReviewsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MSReviewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    super.unbind();
  }
}
