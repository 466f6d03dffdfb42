/*
 * Connects MiCheckingFragment to its inflated layout. The constructor looks up the five display
 * views and the two buttons in the source view, assigns the views to the fragment's fields, and
 * routes button clicks to onYes and onNo. unbind reverses all of this once, clearing the
 * fragment's fields and the button listeners.
 */
package pe.selriza.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;

public class MiCheckingFragment_ViewBinding implements Unbinder {
  private MiCheckingFragment target;

  private View viewBtnYes;

  private View viewBtnNo;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is absent or has the wrong type, so
   * the layout must contain all seven ids.
   */
  public MiCheckingFragment_ViewBinding(final MiCheckingFragment target, View source) {
    this.target = target;

    View view;
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.txtRestaurante = Utils.findRequiredViewAsType(source, R.id.txtRestaurante, "field 'txtRestaurante'", TextView.class);
    target.txtHora = Utils.findRequiredViewAsType(source, R.id.txtHora, "field 'txtHora'", TextView.class);
    target.txtFooter = Utils.findRequiredViewAsType(source, R.id.txtFooter, "field 'txtFooter'", TextView.class);
    target.txtFechaPersonas = Utils.findRequiredViewAsType(source, R.id.txtFechaPersonas, "field 'txtFechaPersonas'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnYes, "method 'onYes'");
    viewBtnYes = view;
    // DebouncingOnClickListener drops a second click that comes in before the first has been
    // handled, so rapid taps do not run onYes twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNo, "method 'onNo'");
    viewBtnNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNo();
      }
    });
  }

  @Override
  public void unbind() {
    MiCheckingFragment target = this.target;
    // Clearing target first makes a second unbind call fail fast instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.txtRestaurante = null;
    target.txtHora = null;
    target.txtFooter = null;
    target.txtFechaPersonas = null;

    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
  }
}
