/*
 * Binds the views of MsPrimeSuscritoActivity through Butter Knife. The constructor runs the
 * base-class binding first, then looks up each view by id in the source view and assigns it to the
 * matching public field of the activity. unbind clears those fields and then hands over to the
 * base class.
 */
package pe.selriza.client.app.menu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;
import pe.selriza.app.ui.view.MSTextView;

public class MsPrimeSuscritoActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled; it is set to null on unbind, which marks the binding as
   * cleared.
   */
  private MsPrimeSuscritoActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs.
   */
  public MsPrimeSuscritoActivity_ViewBinding(MsPrimeSuscritoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails when an id is missing from the layout or has another view type,
   * and its message names the quoted field. Every field in this list is required, so a layout
   * without any one of these ids cannot be bound.
   */
  public MsPrimeSuscritoActivity_ViewBinding(MsPrimeSuscritoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.txtPlanDetalleT = Utils.findRequiredViewAsType(source, R.id.txtPlanDetalleT, "field 'txtPlanDetalleT'", MSTextView.class);
    target.txtPlanMonto = Utils.findRequiredViewAsType(source, R.id.txtPlanMonto, "field 'txtPlanMonto'", MSTextView.class);
    target.txtPlanDetalle = Utils.findRequiredViewAsType(source, R.id.txtPlanDetalle, "field 'txtPlanDetalle'", MSTextView.class);
    target.llAgregar = Utils.findRequiredViewAsType(source, R.id.llAgregar, "field 'llAgregar'", LinearLayout.class);
    target.llTarjeta = Utils.findRequiredViewAsType(source, R.id.llTarjeta, "field 'llTarjeta'", LinearLayout.class);
    target.txtCard = Utils.findRequiredViewAsType(source, R.id.txtCard, "field 'txtCard'", MSTextView.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.imgCard, "field 'imgCard'", ImageView.class);
    target.btnComprar = Utils.findRequiredViewAsType(source, R.id.btnComprar, "field 'btnComprar'", Button.class);
    target.txtMonedaA = Utils.findRequiredViewAsType(source, R.id.txtMonedaA, "field 'txtMonedaA'", MSTextView.class);
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", ImageView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", ImageView.class);
    target.item3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'item3'", ImageView.class);
    target.item4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'item4'", ImageView.class);
    target.item5 = Utils.findRequiredViewAsType(source, R.id.item5, "field 'item5'", ImageView.class);
    target.cvPlanActual = Utils.findRequiredViewAsType(source, R.id.cvPlanActual, "field 'cvPlanActual'", CardView.class);
    target.txtSuscrip = Utils.findRequiredViewAsType(source, R.id.txtSuscrip, "field 'txtSuscrip'", TextView.class);
    target.txtAmexCondition2 = Utils.findRequiredViewAsType(source, R.id.txtAmexCondition2, "field 'txtAmexCondition2'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.toolbarAmex = Utils.findRequiredViewAsType(source, R.id.toolbarAmex, "field 'toolbarAmex'", RelativeLayout.class);
  }

  /**
   * Clears every bound field so the activity no longer holds its views. A second call throws,
   * because the target was already set to null on the first call. super.unbind runs last, after
   * the fields of this class are cleared.
   */
  @Override
  public void unbind() {
    MsPrimeSuscritoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPlanDetalleT = null;
    target.txtPlanMonto = null;
    target.txtPlanDetalle = null;
    target.llAgregar = null;
    target.llTarjeta = null;
    target.txtCard = null;
    target.imgCard = null;
    target.btnComprar = null;
    target.txtMonedaA = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.item5 = null;
    target.cvPlanActual = null;
    target.txtSuscrip = null;
    target.txtAmexCondition2 = null;
    target.toolbar = null;
    target.toolbarAmex = null;

    super.unbind();
  }
}
