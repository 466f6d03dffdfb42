/*
 * ButterKnife binding for MSLoaderFragment. The constructor finds the required animationView in
 * the given root view and assigns it to the fragment; unbind clears that field.
 */
package pe.selriza.app.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import pe.selriza.R;

public class MSLoaderFragment_ViewBinding implements Unbinder {
  private MSLoaderFragment target;

  public MSLoaderFragment_ViewBinding(MSLoaderFragment target, View source) {
    this.target = target;

    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    MSLoaderFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
  }
}
