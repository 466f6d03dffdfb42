/*
 * Binds the cart activity's views and buttons. The constructor looks up four required views by id
 * and assigns them to the activity's fields. It also attaches click listeners on btnPayment and
 * btnLater that call onPayment and onLater. unbind clears all of these, and it can run only once.
 */
package pe.selriza.app.ui.activity.main.togo;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

public class MSPickUpCartActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MSPickUpCartActivity target;

  private View btnPaymentView;
  private View btnLaterView;

  public MSPickUpCartActivity_ViewBinding(MSPickUpCartActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MSPickUpCartActivity_ViewBinding(final MSPickUpCartActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.frPayment = Utils.findRequiredViewAsType(source, R.id.frPayment, "field 'frPayment'", FrameLayout.class);
    target.frLater = Utils.findRequiredViewAsType(source, R.id.frLater, "field 'frLater'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnPayment, "method 'onPayment'");
    btnPaymentView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not start payment
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLater, "method 'onLater'");
    btnLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLater();
      }
    });
  }

  @Override
  public void unbind() {
    MSPickUpCartActivity target = this.target;
    // target is nulled on the first unbind, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.frPayment = null;
    target.frLater = null;

    btnPaymentView.setOnClickListener(null);
    btnPaymentView = null;
    btnLaterView.setOnClickListener(null);
    btnLaterView = null;

    super.unbind();
  }
}
