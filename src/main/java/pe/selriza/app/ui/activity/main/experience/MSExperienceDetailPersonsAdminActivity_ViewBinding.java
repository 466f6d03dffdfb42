/*
 * Connects the admin participant screen's layout views to its fields and routes clicks on the
 * accept button and the detail area to onAccept and onDetail. unbind undoes all of it and fails if
 * called twice.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;
import pe.selriza.client.app.widget.SimpleSpinnerView;

public class MSExperienceDetailPersonsAdminActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MSExperienceDetailPersonsAdminActivity target;

  /**
   * Kept so unbind can remove the click listeners; viewDetail has no field on the activity, so
   * only this reference holds it.
   */
  private View btnAcceptView;

  private View viewDetailView;

  public MSExperienceDetailPersonsAdminActivity_ViewBinding(
      MSExperienceDetailPersonsAdminActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MSExperienceDetailPersonsAdminActivity_ViewBinding(
      final MSExperienceDetailPersonsAdminActivity target, View source) {
    // The base class binds its own views before the fields below are set.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
    target.txtTitleW = Utils.findRequiredViewAsType(source, R.id.txtTitleW, "field 'txtTitleW'", TextView.class);
    target.txtSubMessage = Utils.findRequiredViewAsType(source, R.id.txtSubMessage, "field 'txtSubMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onAccept'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
    btnAcceptView = view;
    // Butterknife's debouncing listener ignores further clicks that come in quick succession, so
    // one tap triggers onAccept once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccept();
      }
    });
    target.spinnerCount = Utils.findRequiredViewAsType(source, R.id.spinnerCount, "field 'spinnerCount'", SimpleSpinnerView.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinnerType, "field 'spinnerType'", SimpleSpinnerView.class);
    view = Utils.findRequiredView(source, R.id.viewDetail, "method 'onDetail'");
    viewDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetail();
      }
    });
  }

  @Override
  public void unbind() {
    MSExperienceDetailPersonsAdminActivity target = this.target;
    // The target is nulled first, so a second unbind hits this check and throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtDetail = null;
    target.txtTitleW = null;
    target.txtSubMessage = null;
    target.btnAccept = null;
    target.spinnerCount = null;
    target.spinnerType = null;

    // Listeners are detached so the views no longer call back into an unbound activity.
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
    viewDetailView.setOnClickListener(null);
    viewDetailView = null;

    // Base bindings are released last, after this class's own bindings.
    super.unbind();
  }
}
