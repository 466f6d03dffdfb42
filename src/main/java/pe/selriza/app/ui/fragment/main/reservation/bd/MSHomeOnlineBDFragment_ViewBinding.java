/*
 * Links the home fragment's layout views to its fields and sends clicks on the floating button to
 * `onFloatingButton` through a debouncing listener. Each of the three ids must be present in the
 * layout, or the constructor throws. `unbind` clears the fields and the click listener, and a
 * second call throws `IllegalStateException` because the target is already cleared.
 */
package pe.selriza.app.ui.fragment.main.reservation.bd;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pe.selriza.R;

public class MSHomeOnlineBDFragment_ViewBinding implements Unbinder {
  private MSHomeOnlineBDFragment target;

  /**
   * Kept separately so that `unbind` can still remove the click listener after the target's field
   * has been nulled.
   */
  private View fabDescubreView;

  public MSHomeOnlineBDFragment_ViewBinding(final MSHomeOnlineBDFragment target, View source) {
    this.target = target;

    View view;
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
    MSHomeOnlineBDFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated `unbind` fail the check above.
    this.target = null;

    target.fabDescubre = null;
    target.mTabs = null;
    target.mPager = null;

    fabDescubreView.setOnClickListener(null);
    fabDescubreView = null;
  }
}
