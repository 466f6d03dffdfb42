/*
 * Connects MSCardRegisterActivity to its layout. The constructor looks up each view by id, stores
 * it in the matching activity field, and attaches click listeners that call onSave and
 * onCodePhone. unbind undoes all of it and may run only once.
 */
package pe.selriza.app.ui.activity.main.card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

public class MSCardRegisterActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MSCardRegisterActivity target;

  private View btnSaveView;

  private View frCodePhoneView;

  public MSCardRegisterActivity_ViewBinding(MSCardRegisterActivity target) {
    // Without an explicit root view, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MSCardRegisterActivity_ViewBinding(final MSCardRegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent from the layout, so a
    // renamed or removed view breaks binding right here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.editCardNumber = Utils.findRequiredViewAsType(source, R.id.editCardNumber, "field 'editCardNumber'", EditText.class);
    target.editExpire = Utils.findRequiredViewAsType(source, R.id.editExpire, "field 'editExpire'", EditText.class);
    target.editCVV = Utils.findRequiredViewAsType(source, R.id.editCVV, "field 'editCVV'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.txtCodePhone = Utils.findRequiredViewAsType(source, R.id.txtCodePhone, "field 'txtCodePhone'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'switchCompat'", SwitchCompat.class);
    // llPhone is bound as a plain View without a type cast.
    target.llPhone = Utils.findRequiredView(source, R.id.llPhone, "field 'llPhone'");
    target.cardChange = Utils.findRequiredViewAsType(source, R.id.cardChange, "field 'cardChange'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    btnSaveView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on save does not start two
    // submissions.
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
    MSCardRegisterActivity target = this.target;
    // A second unbind throws instead of silently clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtTitle = null;
    target.editCardNumber = null;
    target.editExpire = null;
    target.editCVV = null;
    target.editPhone = null;
    target.txtCodePhone = null;
    target.switchCompat = null;
    target.llPhone = null;
    target.cardChange = null;

    // Listeners are detached so the views no longer hold references to this binding and its
    // activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    frCodePhoneView.setOnClickListener(null);
    frCodePhoneView = null;

    super.unbind();
  }
}
