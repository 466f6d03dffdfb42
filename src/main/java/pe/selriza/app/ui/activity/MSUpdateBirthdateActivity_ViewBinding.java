/*
 * ButterKnife-style binder for MSUpdateBirthdateActivity. It binds the date EditText to the
 * activity's field and routes its taps to onBirthDate, so tapping the field opens the date picker.
 * It wires the close and save buttons to onClose and onSave. unbind clears the field and the three
 * listeners before calling the base binder.
 */
package pe.selriza.app.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

/**
 * Holds the activity until unbind; after that, target is null and a second unbind throws.
 */
public class MSUpdateBirthdateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSUpdateBirthdateActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity gets its own reference through
   * target.currentBirthdate.
   */
  private View currentBirthdate;

  private View btnClose;

  private View btnSave;

  public MSUpdateBirthdateActivity_ViewBinding(MSUpdateBirthdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MSUpdateBirthdateActivity_ViewBinding(final MSUpdateBirthdateActivity target, View source
                                              ) {
    super(target, source);

    this.target = target;

    // One lookup serves both the field binding and the click handler, so the EditText acts as a
    // button for the picker.
    View view = Utils.findRequiredView(source, R.id.currentBirthdate, "field 'currentBirthdate' and method 'onBirthDate'");
    target.currentBirthdate = Utils.castView(view, R.id.currentBirthdate, "field 'currentBirthdate'", EditText.class);
    currentBirthdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthDate();
      }
    });
    // btnClose and btnSave are not fields on the activity; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClose'");
    btnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    btnSave = view;
    // Debounced, so a quick double tap does not post the birth date twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  /**
   * Nulls the target before detaching listeners, so any repeat call fails at the null check.
   */
  @Override
  public void unbind() {
    MSUpdateBirthdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentBirthdate = null;

    currentBirthdate.setOnClickListener(null);
    currentBirthdate = null;
    btnClose.setOnClickListener(null);
    btnClose = null;
    btnSave.setOnClickListener(null);
    btnSave = null;

    super.unbind();
  }
}
