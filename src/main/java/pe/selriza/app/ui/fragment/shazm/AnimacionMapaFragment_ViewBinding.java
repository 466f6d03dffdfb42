/*
 * Binds AnimacionMapaFragment's animationView to the MapAnimationView with id animationView in the
 * given root view. unbind sets the field back to null and works only once.
 */
package pe.selriza.app.ui.fragment.shazm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.ui.view.MapAnimationView;

public class AnimacionMapaFragment_ViewBinding implements Unbinder {
  private AnimacionMapaFragment target;

  public AnimacionMapaFragment_ViewBinding(AnimacionMapaFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or if the view is not a MapAnimationView.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", MapAnimationView.class);
  }

  @Override
  public void unbind() {
    AnimacionMapaFragment target = this.target;
    // Any call after the first unbind throws, because the target reference has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
  }
}
