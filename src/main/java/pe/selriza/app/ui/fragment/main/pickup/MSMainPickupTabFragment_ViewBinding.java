/*
 * Looks up the pager, typed as CustomViewPager, and the PagerSlidingTabStrip of
 * MSMainPickupTabFragment's layout, and nulls both on unbind.
 */
package pe.selriza.app.ui.fragment.main.pickup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

import pe.selriza.R;
import pe.selriza.app.common.CustomViewPager;

/**
 * Binds viewPager and mTabs.
 */
public class MSMainPickupTabFragment_ViewBinding implements Unbinder {
  private MSMainPickupTabFragment target;

  public MSMainPickupTabFragment_ViewBinding(MSMainPickupTabFragment target, View source) {
    this.target = target;

    // Field viewPager is found under the id pager; the view there must be a CustomViewPager or
    // binding throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", CustomViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    MSMainPickupTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeat unbind throws before either field is touched.
    this.target = null;

    target.viewPager = null;
    target.mTabs = null;
  }
}
