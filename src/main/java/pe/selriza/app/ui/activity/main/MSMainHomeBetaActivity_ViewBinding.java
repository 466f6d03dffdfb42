/*
 * Binds MSMainHomeBetaActivity's drawer-based screen: toolbar, DrawerLayout, the clear-all and
 * apply buttons, the filter list and the main list. It builds on
 * MSMainTabMenuBetaActivity_ViewBinding, whose constructor runs first. It sets no click handlers,
 * so unbind() only nulls fields before delegating to the parent.
 */
package pe.selriza.app.ui.activity.main;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.reservation.MSMainTabMenuBetaActivity_ViewBinding;

/**
 * Binds MSMainHomeBetaActivity's views; unbind() clears them again.
 */
public class MSMainHomeBetaActivity_ViewBinding extends MSMainTabMenuBetaActivity_ViewBinding {
  /**
   * Typed to MSMainHomeBetaActivity so the subclass fields can be written. It is null after
   * unbind(), which marks the binding as spent.
   */
  private MSMainHomeBetaActivity target;

  @UiThread
  public MSMainHomeBetaActivity_ViewBinding(MSMainHomeBetaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSMainHomeBetaActivity_ViewBinding(MSMainHomeBetaActivity target, View source) {
    super(target, source);

    this.target = target;

    // Lookups run in this order. The first id missing from the layout throws and leaves the later
    // fields unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.btnClearAll = Utils.findRequiredViewAsType(source, R.id.btnClearAll, "field 'btnClearAll'", Button.class);
    target.btnAplicar = Utils.findRequiredViewAsType(source, R.id.btnAplicar, "field 'btnAplicar'", Button.class);
    target.recyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.recyclerViewFilter, "field 'recyclerViewFilter'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MSMainHomeBetaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.btnClearAll = null;
    target.btnAplicar = null;
    target.recyclerViewFilter = null;
    target.recyclerView = null;

    super.unbind();
  }
}
