/*
 * Binds MSQuestionAnimationActivity's pager and its circle indicator, and sends taps on the skip
 * and close buttons to onSaltar and onClose. The button views are kept in private fields only so
 * unbind() can detach their listeners; the activity gets no field for them. The base binding runs
 * first on construction and last on unbind().
 */
package pe.selriza.app.ui.activity.learning;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

/**
 * Binds MSQuestionAnimationActivity's views and click handlers; unbind() clears them again.
 */
public class MSQuestionAnimationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSQuestionAnimationActivity target;

  private View btnSaltarView;
  private View btnCloseView;

  @UiThread
  public MSQuestionAnimationActivity_ViewBinding(MSQuestionAnimationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSQuestionAnimationActivity_ViewBinding(final MSQuestionAnimationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view, since each lookup's result only needs to live until its
    // listener is set and the view is saved.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.btnSaltar, "method 'onSaltar'");
    btnSaltarView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the current one has been
    // handled, so a fast double tap reaches onSaltar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaltar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClose'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    MSQuestionAnimationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mIndicator = null;

    // Clearing the listener drops the anonymous class's reference to the activity, so the button
    // no longer keeps it reachable.
    btnSaltarView.setOnClickListener(null);
    btnSaltarView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    super.unbind();
  }
}
