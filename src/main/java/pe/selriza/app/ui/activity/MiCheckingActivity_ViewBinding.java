/*
 * Connects MiCheckingActivity to its layout. The constructor finds each required view in source
 * and stores it in the activity's fields, then attaches click listeners that forward btnYes and
 * btnNo taps to onYes and onNo. The one-argument constructor uses the window's decor view as
 * source. unbind reverses all of this and may run only once per instance.
 */
package pe.selriza.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MiCheckingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MiCheckingActivity target;

  /**
   * Holds the btnYes view so unbind can detach its listener.
   */
  private View view2131362067;

  /**
   * Holds the btnNo view so unbind can detach its listener.
   */
  private View view2131362036;

  public MiCheckingActivity_ViewBinding(MiCheckingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MiCheckingActivity_ViewBinding(final MiCheckingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is absent or has another type; the quoted text names the field in that
    // error.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.txtRestaurante = Utils.findRequiredViewAsType(source, R.id.txtRestaurante, "field 'txtRestaurante'", TextView.class);
    target.txtHora = Utils.findRequiredViewAsType(source, R.id.txtHora, "field 'txtHora'", TextView.class);
    target.txtFooter = Utils.findRequiredViewAsType(source, R.id.txtFooter, "field 'txtFooter'", TextView.class);
    target.txtFechaPersonas = Utils.findRequiredViewAsType(source, R.id.txtFechaPersonas, "field 'txtFechaPersonas'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnYes, "method 'onYes'");
    view2131362067 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, which limits duplicate postAsistio
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNo, "method 'onNo'");
    view2131362036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNo();
      }
    });
  }

  @Override
  public void unbind() {
    MiCheckingActivity target = this.target;
    // A null target means bindings were already cleared, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.txtRestaurante = null;
    target.txtHora = null;
    target.txtFooter = null;
    target.txtFechaPersonas = null;

    view2131362067.setOnClickListener(null);
    view2131362067 = null;
    view2131362036.setOnClickListener(null);
    view2131362036 = null;

    // The base bindings are released after this class's own.
    super.unbind();
  }
}
