/*
 * Connects MSPaymentRegisterCardActivity's annotated fields and click handlers to its layout views
 * and undoes that on unbind. The constructor finds each required view by id, casts it to the
 * field's type and stores it in the activity. It then attaches debouncing click listeners that
 * call onSave and onCodePhone. unbind clears those fields and listeners and can run only once per
 * binding.
 */
package pe.selriza.app.ui.activity.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSPaymentRegisterCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSPaymentRegisterCardActivity target;

  private View btnSaveView;

  private View frCodePhoneView;

  public MSPaymentRegisterCardActivity_ViewBinding(MSPaymentRegisterCardActivity target) {
    // Binds against the activity's whole window, so views are searched from its decor view down.
    this(target, target.getWindow().getDecorView());
  }

  public MSPaymentRegisterCardActivity_ViewBinding(final MSPaymentRegisterCardActivity target,
      View source) {
    // The base binding runs first; each lookup below throws when its required id is missing from
    // the layout.
    super(target, source);

    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.editCardNumber = Utils.findRequiredViewAsType(source, R.id.editCardNumber, "field 'editCardNumber'", EditText.class);
    target.editExpire = Utils.findRequiredViewAsType(source, R.id.editExpire, "field 'editExpire'", EditText.class);
    target.editCVV = Utils.findRequiredViewAsType(source, R.id.editCVV, "field 'editCVV'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.txtCodePhone = Utils.findRequiredViewAsType(source, R.id.txtCodePhone, "field 'txtCodePhone'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'switchCompat'", SwitchCompat.class);
    target.llPhone = Utils.findRequiredView(source, R.id.llPhone, "field 'llPhone'");
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    btnSaveView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap calls onSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.frCodePhone, "method 'onCodePhone'");
    frCodePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodePhone();
      }
    });
  }

  @Override
  public void unbind() {
    MSPaymentRegisterCardActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.editCardNumber = null;
    target.editExpire = null;
    target.editCVV = null;
    target.editPhone = null;
    target.txtCodePhone = null;
    target.switchCompat = null;
    target.llPhone = null;

    // Listeners are removed so the views no longer call back into the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    frCodePhoneView.setOnClickListener(null);
    frCodePhoneView = null;

    super.unbind();
  }
}
