/*
 * Binds the reservation screen's filter drawer: apply and clear-all buttons, the DrawerLayout, the
 * filter list and the toolbar. It builds on MSMainTabMenuActivity_ViewBinding, whose constructor
 * runs first. There are no click handlers, so unbind() nulls these five fields and leaves the rest
 * to the parent.
 */
package pe.selriza.app.ui.activity.main.reservation;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds MSMainReservationActivity's views; unbind() clears them again.
 */
public class MSMainReservationActivity_ViewBinding extends MSMainTabMenuActivity_ViewBinding {
  private MSMainReservationActivity target;

  @UiThread
  public MSMainReservationActivity_ViewBinding(MSMainReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSMainReservationActivity_ViewBinding(MSMainReservationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required typed lookups: the first missing or mistyped view throws and stops the binding.
    target.btnAplicar = Utils.findRequiredViewAsType(source, R.id.btnAplicar, "field 'btnAplicar'", Button.class);
    target.btnClearAll = Utils.findRequiredViewAsType(source, R.id.btnClearAll, "field 'btnClearAll'", Button.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.recyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.recyclerViewFilter, "field 'recyclerViewFilter'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MSMainReservationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() fail instead of running twice.
    this.target = null;

    target.btnAplicar = null;
    target.btnClearAll = null;
    target.drawerLayout = null;
    target.recyclerViewFilter = null;
    target.toolbar = null;

    super.unbind();
  }
}
