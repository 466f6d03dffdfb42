/*
 * Looks up the content container, logo image and three text views of a map item fragment's layout
 * and clears them on unbind. No listeners are set, so unbind only nulls fields.
 */
package pe.selriza.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds view, imgLogo, txtName, txtDetail and txtDistance.
 */
public class MSMapItemLocalFragment_ViewBinding implements Unbinder {
  private MSMapItemLocalFragment target;

  public MSMapItemLocalFragment_ViewBinding(MSMapItemLocalFragment target, View source) {
    this.target = target;

    // Plain findRequiredView with no cast, since view is held as a View; its id viewContent
    // differs from the field name.
    target.view = Utils.findRequiredView(source, R.id.viewContent, "field 'view'");
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    MSMapItemLocalFragment target = this.target;
    // Without this check a second call would fail with a NullPointerException on the field writes
    // below; this makes it a clear IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.imgLogo = null;
    target.txtName = null;
    target.txtDetail = null;
    target.txtDistance = null;
  }
}
