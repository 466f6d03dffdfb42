/*
 * Binds MSBannerFragment's imgBanner field to its view and routes clicks on that view to onBanner.
 * It keeps the view so unbind can detach the click listener and null the fields.
 */
package pe.selriza.app.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;

public class MSBannerFragment_ViewBinding implements Unbinder {
  private MSBannerFragment target;

  private View imgBannerView;

  public MSBannerFragment_ViewBinding(final MSBannerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBanner, "field 'imgBanner' and method 'onBanner'");
    target.imgBanner = Utils.castView(view, R.id.imgBanner, "field 'imgBanner'", ImageView.class);
    imgBannerView = view;
    // DebouncingOnClickListener drops clicks that follow the first too quickly, so a double tap
    // does not run onBanner twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBanner();
      }
    });
  }

  @Override
  public void unbind() {
    MSBannerFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBanner = null;

    imgBannerView.setOnClickListener(null);
    imgBannerView = null;
  }
}
