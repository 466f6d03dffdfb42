/*
 * Binds the floating button, tab strip and pager of MSHomeOnlineFragment from its inflated layout
 * and routes button clicks to onFloatingButton through a debouncing listener. unbind clears those
 * fields and the listener.
 */
package pe.selriza.app.ui.fragment.main.reservation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pe.selriza.R;

public class MSHomeOnlineFragment_ViewBinding implements Unbinder {
  private MSHomeOnlineFragment target;

  private View fabDescubreView;

  public MSHomeOnlineFragment_ViewBinding(final MSHomeOnlineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.fabDescubre, "field 'fabDescubre' and method 'onFloatingButton'");
    target.fabDescubre = Utils.castView(view, R.id.fabDescubre, "field 'fabDescubre'", FloatingActionButton.class);
    fabDescubreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFloatingButton();
      }
    });
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MSHomeOnlineFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabDescubre = null;
    target.mTabs = null;
    target.mPager = null;

    fabDescubreView.setOnClickListener(null);
    fabDescubreView = null;
  }
}
