/*
 * Binds the schedule-locals popup by looking up its list into recyclerView and routing taps on
 * ivClose to onClose. unbind() must come once, after binding: it nulls the list field, removes the
 * click listener and then runs the base unbind().
 */
package pe.selriza.app.ui.activity.popup;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

/**
 * Binds MSRecommendationSheduleLocalsActivity's views and click handlers; unbind() clears them again.
 */
public class MSRecommendationSheduleLocalsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSRecommendationSheduleLocalsActivity target;

  private View ivCloseView;

  @UiThread
  public MSRecommendationSheduleLocalsActivity_ViewBinding(MSRecommendationSheduleLocalsActivity target) {
    // The one-argument form roots every lookup at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSRecommendationSheduleLocalsActivity_ViewBinding(final MSRecommendationSheduleLocalsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The error text names onClose because the icon is bound only to that method, with no field.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    MSRecommendationSheduleLocalsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Without this the view would keep the listener, which still points at the activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    super.unbind();
  }
}
