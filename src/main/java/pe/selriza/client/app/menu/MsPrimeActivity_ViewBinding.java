/*
 * Connects MsPrimeActivity's @BindView fields to the views of its layout and releases them again,
 * on top of the base activity binding it extends. The one-argument constructor uses the window's
 * decor view as the root, and the two-argument one looks up each id under source with
 * Utils.findRequiredViewAsType. That call fails when a required view is absent or has another
 * type. unbind nulls every field and can run only once per binding.
 */
package pe.selriza.client.app.menu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;
import pe.selriza.app.ui.view.MSEditText;
import pe.selriza.app.ui.view.MSTextView;

public class MsPrimeActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MsPrimeActivity target;

  /**
   * Looks views up in the whole window, so the activity's layout must already be set when this
   * runs.
   */
  public MsPrimeActivity_ViewBinding(MsPrimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * super(target, source) binds the base class's fields before this class binds its own.
   */
  public MsPrimeActivity_ViewBinding(MsPrimeActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string names the field in the error raised when the id is not found or the
    // view cannot be cast to the given class.
    target.primeScrollView = Utils.findRequiredViewAsType(source, R.id.primeScrollView, "field 'primeScrollView'", ScrollView.class);
    target.btnComprar = Utils.findRequiredViewAsType(source, R.id.btnComprar, "field 'btnComprar'", Button.class);
    target.ivArrowBack = Utils.findRequiredViewAsType(source, R.id.ivArrowBack, "field 'ivArrowBack'", ImageView.class);
    target.txtMonedaM = Utils.findRequiredViewAsType(source, R.id.txtMonedaM, "field 'txtMonedaM'", TextView.class);
    target.txtPlanMensual = Utils.findRequiredViewAsType(source, R.id.txtPlanMensual, "field 'txtPlanMensual'", TextView.class);
    target.txtPlanM = Utils.findRequiredViewAsType(source, R.id.txtPlanM, "field 'txtPlanM'", TextView.class);
    target.cvMensual = Utils.findRequiredViewAsType(source, R.id.cvMensual, "field 'cvMensual'", CardView.class);
    target.cvAnual = Utils.findRequiredViewAsType(source, R.id.cvAnual, "field 'cvAnual'", CardView.class);
    target.llPopular = Utils.findRequiredViewAsType(source, R.id.llPopular, "field 'llPopular'", LinearLayout.class);
    target.txtPopular = Utils.findRequiredViewAsType(source, R.id.txtPopular, "field 'txtPopular'", TextView.class);
    target.txtMonedaA = Utils.findRequiredViewAsType(source, R.id.txtMonedaA, "field 'txtMonedaA'", TextView.class);
    target.txtPlanAnual = Utils.findRequiredViewAsType(source, R.id.txtPlanAnual, "field 'txtPlanAnual'", TextView.class);
    target.txtPlanA = Utils.findRequiredViewAsType(source, R.id.txtPlanA, "field 'txtPlanA'", TextView.class);
    target.txtCondiciones = Utils.findRequiredViewAsType(source, R.id.txtCondiciones, "field 'txtCondiciones'", MSTextView.class);
    target.btnsButton = Utils.findRequiredViewAsType(source, R.id.btnsButton, "field 'btnsButton'", LinearLayout.class);
    target.llDNI = Utils.findRequiredViewAsType(source, R.id.llDNI, "field 'llDNI'", LinearLayout.class);
    target.msDNI = Utils.findRequiredViewAsType(source, R.id.msDNI, "field 'msDNI'", MSEditText.class);
    target.txtIdealPlan = Utils.findRequiredViewAsType(source, R.id.txtIdealPlan, "field 'txtIdealPlan'", MSTextView.class);
    target.btnComprarAmex = Utils.findRequiredViewAsType(source, R.id.btnComprarAmex, "field 'btnComprarAmex'", Button.class);
    target.txtCondicionesAmex = Utils.findRequiredViewAsType(source, R.id.txtCondicionesAmex, "field 'txtCondicionesAmex'", TextView.class);
    target.amexSeparator = Utils.findRequiredViewAsType(source, R.id.amexSeparator, "field 'amexSeparator'", TextView.class);
    target.amexO = Utils.findRequiredViewAsType(source, R.id.amexO, "field 'amexO'", TextView.class);
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException. Nulling each field
   * means the activity no longer refers to these views, and super.unbind() runs last to clear the
   * inherited bindings.
   */
  @Override
  public void unbind() {
    MsPrimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primeScrollView = null;
    target.btnComprar = null;
    target.ivArrowBack = null;
    target.txtMonedaM = null;
    target.txtPlanMensual = null;
    target.txtPlanM = null;
    target.cvMensual = null;
    target.cvAnual = null;
    target.llPopular = null;
    target.txtPopular = null;
    target.txtMonedaA = null;
    target.txtPlanAnual = null;
    target.txtPlanA = null;
    target.txtCondiciones = null;
    target.btnsButton = null;
    target.llDNI = null;
    target.msDNI = null;
    target.txtIdealPlan = null;
    target.btnComprarAmex = null;
    target.txtCondicionesAmex = null;
    target.amexSeparator = null;
    target.amexO = null;

    super.unbind();
  }
}
