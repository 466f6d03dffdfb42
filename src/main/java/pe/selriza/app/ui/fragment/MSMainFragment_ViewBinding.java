/*
 * Adds nine views of the main fragment's layout, the floating button among them, to what the base
 * tab binding looks up, and makes that button call onFloatingButton. The button is both stored in
 * the fragment and kept in a private field, because unbind must remove its listener after the
 * fragment's field has been cleared. Unbind clears fields in the order they were set, then hands
 * over to the base binding.
 */
package pe.selriza.app.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pe.selriza.R;

/**
 * Binds the 9 views of MSMainFragment and wires onFloatingButton to its click.
 */
public class MSMainFragment_ViewBinding extends MSBaseTabFragment_ViewBinding {
  /**
   * Typed as MSMainFragment so the fields declared there can be written; nulled by unbind to mark
   * the binding cleared.
   */
  private MSMainFragment target;

  private View fabDescubreView;

  public MSMainFragment_ViewBinding(final MSMainFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.recyclerViewFilter, "field 'recyclerViewFilter'", RecyclerView.class);
    target.btnClearAll = Utils.findRequiredViewAsType(source, R.id.btnClearAll, "field 'btnClearAll'", Button.class);
    target.btnAplicar = Utils.findRequiredViewAsType(source, R.id.btnAplicar, "field 'btnAplicar'", Button.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    // One lookup serves both the field and the click listener; castView then checks that the same
    // view is a FloatingActionButton, so a wrong type fails here with the field name in the
    // message.
    view = Utils.findRequiredView(source, R.id.fabDescubre, "field 'fabDescubre' and method 'onFloatingButton'");
    target.fabDescubre = Utils.castView(view, R.id.fabDescubre, "field 'fabDescubre'", FloatingActionButton.class);
    fabDescubreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFloatingButton();
      }
    });
  }

  @Override
  public void unbind() {
    MSMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.toolbar = null;
    target.mTabs = null;
    target.recyclerView = null;
    target.recyclerViewFilter = null;
    target.btnClearAll = null;
    target.btnAplicar = null;
    target.drawerLayout = null;
    target.fabDescubre = null;

    // Removing the listener drops the button's hold on the anonymous class, which captures the
    // fragment.
    fabDescubreView.setOnClickListener(null);
    fabDescubreView = null;

    // Base views are cleared after this class's own, the reverse of the constructor, which calls
    // super first.
    super.unbind();
  }
}
