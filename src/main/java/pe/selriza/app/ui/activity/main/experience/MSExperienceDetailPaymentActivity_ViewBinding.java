/*
 * Binds the payment step of the experience detail. Toolbar and list become activity fields. The
 * accept button is not exposed to the activity and only triggers onAccept. Its view is remembered
 * privately for unbind(), which removes the listener after clearing the fields and then passes on
 * to the parent binding.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

/**
 * Binds MSExperienceDetailPaymentActivity's views and click handlers; unbind() clears them again.
 */
public class MSExperienceDetailPaymentActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MSExperienceDetailPaymentActivity target;

  private View btnAcceptView;

  @UiThread
  public MSExperienceDetailPaymentActivity_ViewBinding(MSExperienceDetailPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSExperienceDetailPaymentActivity_ViewBinding(final MSExperienceDetailPaymentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Uses the untyped findRequiredView, since no field needs a particular view type here, only a
    // click target.
    view = Utils.findRequiredView(source, R.id.btnAccept, "method 'onAccept'");
    btnAcceptView = view;
    // Debounced so a quick double tap on accept reaches onAccept only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccept();
      }
    });
  }

  @Override
  public void unbind() {
    MSExperienceDetailPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;

    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;

    super.unbind();
  }
}
