/*
 * Binds MSCardChangeActivity's toolbar, list and title text on top of MSBaseActivity_ViewBinding.
 * No listeners are set, so unbind() only has to null these three fields before calling the parent.
 */
package pe.selriza.app.ui.activity.main.card;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

/**
 * Binds MSCardChangeActivity's views; unbind() clears them again.
 */
public class MSCardChangeActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MSCardChangeActivity target;

  @UiThread
  public MSCardChangeActivity_ViewBinding(MSCardChangeActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSCardChangeActivity_ViewBinding(MSCardChangeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MSCardChangeActivity target = this.target;
    // Throws if unbind() already ran, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.txtTitle = null;

    super.unbind();
  }
}
