/*
 * Binds the persons step of the experience detail. Two views take clicks. btnAccept is also stored
 * on the activity as a Button and calls onAccept. The viewDetail area is not stored and calls
 * onDetail. Both raw views are kept privately so unbind() can detach their listeners after the
 * activity fields are nulled. The parent MSBaseActivity_ViewBinding binds first and unbinds last.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

/**
 * Binds MSExperienceDetailPersonsActivity's views and click handlers; unbind() clears them again.
 */
public class MSExperienceDetailPersonsActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MSExperienceDetailPersonsActivity target;

  private View btnAcceptView;
  private View viewDetailView;

  @UiThread
  public MSExperienceDetailPersonsActivity_ViewBinding(MSExperienceDetailPersonsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSExperienceDetailPersonsActivity_ViewBinding(final MSExperienceDetailPersonsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup feeds both the typed field and the listener. The message covers both, so a
    // missing id names each use.
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onAccept'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
    btnAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccept();
      }
    });
    // txtDetail is a separate view from viewDetail; only viewDetail is made clickable here.
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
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
    MSExperienceDetailPersonsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.btnAccept = null;
    target.txtDetail = null;

    // Listeners are removed in the same order they were set.
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
    viewDetailView.setOnClickListener(null);
    viewDetailView = null;

    super.unbind();
  }
}
