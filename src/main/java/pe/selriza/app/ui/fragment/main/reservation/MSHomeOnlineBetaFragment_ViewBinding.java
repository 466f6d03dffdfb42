/*
 * Attaches the floating button, tab strip and pager from the inflated layout to the fragment's
 * fields, and routes button clicks to onFloatingButton. unbind reverses this by clearing the
 * fields and the click listener, and it may run only once.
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

public class MSHomeOnlineBetaFragment_ViewBinding implements Unbinder {
  private MSHomeOnlineBetaFragment target;

  private View fabDescubreView;

  public MSHomeOnlineBetaFragment_ViewBinding(final MSHomeOnlineBetaFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fabDescubre, "field 'fabDescubre' and method 'onFloatingButton'");
    target.fabDescubre = Utils.castView(view, R.id.fabDescubre, "field 'fabDescubre'", FloatingActionButton.class);
    fabDescubreView = view;
    // DebouncingOnClickListener drops a click that follows right after another, so a quick double
    // tap starts the questionnaire only once.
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
    MSHomeOnlineBetaFragment target = this.target;
    // A second unbind throws, because the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabDescubre = null;
    target.mTabs = null;
    target.mPager = null;

    fabDescubreView.setOnClickListener(null);
    fabDescubreView = null;
  }
}
