/*
 * Butter Knife binding for MSCompleteActivity: it looks up the three EditText fields in the view
 * tree and routes btnSave clicks to onSave. unbind undoes both and can run only once per binding.
 */
package pe.selriza.app.ui.activity.complete;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSCompleteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSCompleteActivity target;

  private View btnSaveView;

  public MSCompleteActivity_ViewBinding(MSCompleteActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MSCompleteActivity_ViewBinding(final MSCompleteActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails at binding time if the id is missing or the view has a different
    // type, naming the field in the error.
    target.editCountry = Utils.findRequiredViewAsType(source, R.id.editCountry, "field 'editCountry'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    btnSaveView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not run onSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    MSCompleteActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCountry = null;
    target.editEmail = null;
    target.editCode = null;

    // Removing the click listener drops the reference from the button back to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    super.unbind();
  }
}
