/*
 * Binds MSPaymentSmsConfirm's code field and save button to its layout. The constructor looks up
 * the EditText by id and routes debounced clicks on btnSave to onSave, and unbind clears both.
 */
package pe.selriza.app.ui.activity.payment;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSPaymentSmsConfirm_ViewBinding extends BaseActivity_ViewBinding {
  private MSPaymentSmsConfirm target;

  private View btnSaveView;

  public MSPaymentSmsConfirm_ViewBinding(MSPaymentSmsConfirm target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MSPaymentSmsConfirm_ViewBinding(final MSPaymentSmsConfirm target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editCodigoSms = Utils.findRequiredViewAsType(source, R.id.editCodigoSms, "field 'editCodigoSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    MSPaymentSmsConfirm target = this.target;
    // The null check makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCodigoSms = null;

    // Detaching the listener stops clicks from reaching the activity once bindings are cleared.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    super.unbind();
  }
}
