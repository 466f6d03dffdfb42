/*
 * Binds MSMainReservationBDActivity's drawer, notification badge, filter and food-type lists,
 * toolbar, filter buttons and two menu containers. It also wires five menu buttons (home,
 * reservation, experiences, points, profile) to their handlers. The menu button views are not
 * stored on the activity; they live only here so unbind() can detach their listeners. The
 * MSMainTabMenuBDActivity_ViewBinding parent binds first. unbind() nulls eleven activity fields
 * and removes five listeners, then calls the parent.
 */
package pe.selriza.app.ui.activity.main.reservation.bd;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds MSMainReservationBDActivity's views and click handlers; unbind() clears them again.
 */
public class MSMainReservationBDActivity_ViewBinding extends MSMainTabMenuBDActivity_ViewBinding {
  private MSMainReservationBDActivity target;

  /**
   * One private reference per clickable menu button. Each is non-null from construction until
   * unbind().
   */
  private View btnMainHomeView;
  private View btnMainReservaView;
  private View btnMainExpView;
  private View btnMainPointView;
  private View btnMainProfileView;

  @UiThread
  public MSMainReservationBDActivity_ViewBinding(MSMainReservationBDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSMainReservationBDActivity_ViewBinding(final MSMainReservationBDActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.frBackAndBadge = Utils.findRequiredViewAsType(source, R.id.frBackAndBadge, "field 'frBackAndBadge'", FrameLayout.class);
    // Field names differ from layout ids here: frNotificationBadge goes to notificationBadgeFrame
    // and txtNotificationBadge to notificationBadgeText.
    target.notificationBadgeFrame = Utils.findRequiredViewAsType(source, R.id.frNotificationBadge, "field 'notificationBadgeFrame'", FrameLayout.class);
    target.notificationBadgeText = Utils.findRequiredViewAsType(source, R.id.txtNotificationBadge, "field 'notificationBadgeText'", TextView.class);
    target.recyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.recyclerViewFilter, "field 'recyclerViewFilter'", RecyclerView.class);
    target.recyclerViewTypeFood = Utils.findRequiredViewAsType(source, R.id.recyclerViewTypeFood, "field 'recyclerViewTypeFood'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnClearAll = Utils.findRequiredViewAsType(source, R.id.btnClearAll, "field 'btnClearAll'", Button.class);
    target.btnAplicar = Utils.findRequiredViewAsType(source, R.id.btnAplicar, "field 'btnAplicar'", Button.class);
    // llMenu and llMenu2 are bound without a type check, so any view carrying these ids is
    // accepted.
    target.llMenu = Utils.findRequiredView(source, R.id.llMenu, "field 'llMenu'");
    target.llMenu2 = Utils.findRequiredView(source, R.id.llMenu2, "field 'llMenu2'");
    // Each menu button gets its own debounced listener. A rapid repeat tap is dropped, so one
    // burst of taps leads to one handler call.
    view = Utils.findRequiredView(source, R.id.btnMainHome, "method 'onMenuMain'");
    btnMainHomeView = view;
    // The anonymous listener captures target, so the constructor parameter must be final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuMain();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMainReserva, "method 'onMenuReserva'");
    btnMainReservaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuReserva();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMainExp, "method 'onMenuExp'");
    btnMainExpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuExp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMainPoint, "method 'onMenuPoints'");
    btnMainPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuPoints();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMainProfile, "method 'onMenuProfile'");
    btnMainProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuProfile();
      }
    });
  }

  @Override
  public void unbind() {
    MSMainReservationBDActivity target = this.target;
    // Throws on a second unbind(), before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.frBackAndBadge = null;
    target.notificationBadgeFrame = null;
    target.notificationBadgeText = null;
    target.recyclerViewFilter = null;
    target.recyclerViewTypeFood = null;
    target.toolbar = null;
    target.btnClearAll = null;
    target.btnAplicar = null;
    target.llMenu = null;
    target.llMenu2 = null;

    // Listeners are removed through the saved views, since the activity never held these buttons.
    btnMainHomeView.setOnClickListener(null);
    btnMainHomeView = null;
    btnMainReservaView.setOnClickListener(null);
    btnMainReservaView = null;
    btnMainExpView.setOnClickListener(null);
    btnMainExpView = null;
    btnMainPointView.setOnClickListener(null);
    btnMainPointView = null;
    btnMainProfileView.setOnClickListener(null);
    btnMainProfileView = null;

    // The parent binding is released last, mirroring the constructor, where the parent bound
    // first.
    super.unbind();
  }
}
