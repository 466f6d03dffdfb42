/*
 * Connects MSPaymentComprobanteActivity's view fields and click handlers to the views found under
 * a given root view, and detaches them again in unbind. The constructor looks up each id, assigns
 * the view to the matching field of the target, and gives each clickable view a
 * DebouncingOnClickListener that calls the matching activity method. Each clickable view is kept
 * in a field so unbind can remove its listener. unbind works once; after that the target is null
 * and a second call throws.
 */
package pe.selriza.app.ui.activity.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSPaymentComprobanteActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MSPaymentComprobanteActivity target;

  /**
   * Clickable views are kept only so unbind can clear their listeners.
   */
  private View view2131362344;

  private View view2131362332;

  private View view2131362336;

  private View view2131362038;

  private View view2131361995;

  private View view2131362007;

  @UiThread
  public MSPaymentComprobanteActivity_ViewBinding(MSPaymentComprobanteActivity target) {
    // Uses the window's decor view as root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSPaymentComprobanteActivity_ViewBinding(final MSPaymentComprobanteActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is not under source, rather than
    // leaving the field null.
    target.viewSelector = Utils.findRequiredView(source, R.id.viewSelector, "field 'viewSelector'");
    target.viewFacturaForm = Utils.findRequiredView(source, R.id.viewFacturaForm, "field 'viewFacturaForm'");
    target.viewBoletaForm = Utils.findRequiredView(source, R.id.viewBoletaForm, "field 'viewBoletaForm'");
    // The typed variant also casts the found view to the given class.
    target.llPagar = Utils.findRequiredViewAsType(source, R.id.llPagar, "field 'llPagar'", LinearLayout.class);
    target.llAgregar = Utils.findRequiredViewAsType(source, R.id.llAgregar, "field 'llAgregar'", LinearLayout.class);
    target.txtCard = Utils.findRequiredViewAsType(source, R.id.txtCard, "field 'txtCard'", TextView.class);
    target.editRuc = Utils.findRequiredViewAsType(source, R.id.editRuc, "field 'editRuc'", EditText.class);
    target.editSocial = Utils.findRequiredViewAsType(source, R.id.editSocial, "field 'editSocial'", EditText.class);
    target.editDni = Utils.findRequiredViewAsType(source, R.id.editDni, "field 'editDni'", EditText.class);
    view = Utils.findRequiredView(source, R.id.frFactura, "method 'onFactura'");
    view2131362344 = view;
    // The debouncing listener collapses quick repeated taps into one call, so for example onPagar
    // does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFactura();
      }
    });
    view = Utils.findRequiredView(source, R.id.frBoleta, "method 'onBoleta'");
    view2131362332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoleta();
      }
    });
    view = Utils.findRequiredView(source, R.id.frClose, "method 'onClose'");
    view2131362336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPagar, "method 'onPagar'");
    view2131362038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPagar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAgregar, "method 'onAgregar'");
    view2131361995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgregar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange, "method 'onChange'");
    view2131362007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MSPaymentComprobanteActivity target = this.target;
    // Clearing the target first makes any second unbind fail instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSelector = null;
    target.viewFacturaForm = null;
    target.viewBoletaForm = null;
    target.llPagar = null;
    target.llAgregar = null;
    target.txtCard = null;
    target.editRuc = null;
    target.editSocial = null;
    target.editDni = null;

    // Removing the listeners stops them from keeping the activity reachable through the views.
    view2131362344.setOnClickListener(null);
    view2131362344 = null;
    view2131362332.setOnClickListener(null);
    view2131362332 = null;
    view2131362336.setOnClickListener(null);
    view2131362336 = null;
    view2131362038.setOnClickListener(null);
    view2131362038 = null;
    view2131361995.setOnClickListener(null);
    view2131361995 = null;
    view2131362007.setOnClickListener(null);
    view2131362007 = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
