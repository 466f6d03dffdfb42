/*
 * Binds AnimacionLocalFragment's animationView to the LocalAnimationView with id animationView
 * inside the given root view. unbind clears that field, and it may be called only once.
 */
package pe.selriza.app.ui.fragment.shazm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.ui.view.LocalAnimationView;

public class AnimacionLocalFragment_ViewBinding implements Unbinder {
  private AnimacionLocalFragment target;

  public AnimacionLocalFragment_ViewBinding(AnimacionLocalFragment target, View source) {
    this.target = target;

    // Fails with an exception when the id is missing from the view or is not a LocalAnimationView.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LocalAnimationView.class);
  }

  @Override
  public void unbind() {
    AnimacionLocalFragment target = this.target;
    // Calling unbind again throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
  }
}
