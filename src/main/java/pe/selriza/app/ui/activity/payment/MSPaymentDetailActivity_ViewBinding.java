/*
 * Finds the payment detail views under one root, stores them in the activity's fields and wires
 * the arrow button to onArrow. unbind() nulls those fields, detaches the listener and then lets
 * the base binding clear its own. The binding must be built after the layout is set, and it can be
 * unbound only once.
 */
package pe.selriza.app.ui.activity.payment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

/**
 * Binds MSPaymentDetailActivity's views and click handlers; unbind() clears them again.
 */
public class MSPaymentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept only for unbind(); nulling it there also marks the binding as cleared.
   */
  private MSPaymentDetailActivity target;

  /**
   * Held apart from target.btnArrow so unbind() can still reach the view after that field is
   * nulled.
   */
  private View btnArrowView;

  @UiThread
  public MSPaymentDetailActivity_ViewBinding(MSPaymentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSPaymentDetailActivity_ViewBinding(final MSPaymentDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type, so a layout change fails at bind time.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtSubTotal = Utils.findRequiredViewAsType(source, R.id.txtSubTotal, "field 'txtSubTotal'", TextView.class);
    target.txtService = Utils.findRequiredViewAsType(source, R.id.txtService, "field 'txtService'", TextView.class);
    target.txtIGV = Utils.findRequiredViewAsType(source, R.id.txtIGV, "field 'txtIGV'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.llDatos = Utils.findRequiredViewAsType(source, R.id.llDatos, "field 'llDatos'", LinearLayout.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnArrow, "field 'btnArrow' and method 'onArrow'");
    target.btnArrow = Utils.castView(view, R.id.btnArrow, "field 'btnArrow'", ImageButton.class);
    btnArrowView = view;
    // DebouncingOnClickListener ignores a tap made before the main thread re-enables clicks after
    // the last one, so a quick double tap calls onArrow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrow();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtComision = Utils.findRequiredViewAsType(source, R.id.txtComision, "field 'txtComision'", TextView.class);
  }

  @Override
  public void unbind() {
    MSPaymentDetailActivity target = this.target;
    // A second unbind() fails here, before it would reach the already nulled btnArrowView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtSubTotal = null;
    target.txtService = null;
    target.txtIGV = null;
    target.txtTotal = null;
    target.llDatos = null;
    target.txtDiscount = null;
    target.recyclerView = null;
    target.btnArrow = null;
    target.toolbar = null;
    target.txtComision = null;

    btnArrowView.setOnClickListener(null);
    btnArrowView = null;

    super.unbind();
  }
}
