/*
 * Connects each annotated field of MsPrimePerfil to its view by id and disconnects them again on
 * unbind. The constructor lets the base class bind its own views first, then looks up each id
 * under the given root view and casts it to the field's type. unbind checks that binding is still
 * active, nulls every field and then lets the base class clear its views, so each binding can be
 * unbound exactly once.
 */
package pe.selriza.client.app.menu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;
import pe.selriza.app.ui.view.MSTextView;

public class MsPrimePerfil_ViewBinding extends MSBaseActivity_ViewBinding {
  private MsPrimePerfil target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set when this
   * constructor runs.
   */
  public MsPrimePerfil_ViewBinding(MsPrimePerfil target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsPrimePerfil_ViewBinding(MsPrimePerfil target, View source) {
    // Base-class fields are bound before this class's fields, and unbind reverses that order.
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted field name appears in that error message.
    target.primeScrollView = Utils.findRequiredViewAsType(source, R.id.primeScrollView, "field 'primeScrollView'", ScrollView.class);
    target.txtAhorra = Utils.findRequiredViewAsType(source, R.id.txtAhorra, "field 'txtAhorra'", MSTextView.class);
    target.txtPlanDetalleT = Utils.findRequiredViewAsType(source, R.id.txtPlanDetalleT, "field 'txtPlanDetalleT'", MSTextView.class);
    target.txtPlanMonto = Utils.findRequiredViewAsType(source, R.id.txtPlanMonto, "field 'txtPlanMonto'", MSTextView.class);
    target.txtPlanDetalle = Utils.findRequiredViewAsType(source, R.id.txtPlanDetalle, "field 'txtPlanDetalle'", MSTextView.class);
    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.txtNombre, "field 'txtNombre'", MSTextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", MSTextView.class);
    target.btnComprar = Utils.findRequiredViewAsType(source, R.id.btnComprar, "field 'btnComprar'", Button.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.txtTextoPrime = Utils.findRequiredViewAsType(source, R.id.txtTextoPrime, "field 'txtTextoPrime'", MSTextView.class);
    target.cancelSubs = Utils.findRequiredViewAsType(source, R.id.cancelSubs, "field 'cancelSubs'", LinearLayout.class);
    target.txtMonedaA = Utils.findRequiredViewAsType(source, R.id.txtMonedaA, "field 'txtMonedaA'", MSTextView.class);
    target.txtTextoPrimeAutoSubCancel = Utils.findRequiredViewAsType(source, R.id.txtTextoPrimeAutoSubCancel, "field 'txtTextoPrimeAutoSubCancel'", MSTextView.class);
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", ImageView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", ImageView.class);
    target.item3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'item3'", ImageView.class);
    target.item4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'item4'", ImageView.class);
    target.item5 = Utils.findRequiredViewAsType(source, R.id.item5, "field 'item5'", ImageView.class);
    target.cvPlanActual = Utils.findRequiredViewAsType(source, R.id.cvPlanActual, "field 'cvPlanActual'", CardView.class);
    target.llPopular = Utils.findRequiredViewAsType(source, R.id.llPopular, "field 'llPopular'", LinearLayout.class);
    target.txtPopular = Utils.findRequiredViewAsType(source, R.id.txtPopular, "field 'txtPopular'", MSTextView.class);
  }

  @Override
  public void unbind() {
    MsPrimePerfil target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity holds no view references after unbind; any code that
    // touches these views afterwards gets a NullPointerException.
    target.primeScrollView = null;
    target.txtAhorra = null;
    target.txtPlanDetalleT = null;
    target.txtPlanMonto = null;
    target.txtPlanDetalle = null;
    target.txtNombre = null;
    target.txtEmail = null;
    target.btnComprar = null;
    target.imgAvatar = null;
    target.txtTextoPrime = null;
    target.cancelSubs = null;
    target.txtMonedaA = null;
    target.txtTextoPrimeAutoSubCancel = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.item5 = null;
    target.cvPlanActual = null;
    target.llPopular = null;
    target.txtPopular = null;

    super.unbind();
  }
}
