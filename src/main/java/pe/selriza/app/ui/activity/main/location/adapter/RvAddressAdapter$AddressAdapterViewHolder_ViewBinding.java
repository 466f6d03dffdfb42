/*
 * Looks up the address row's container, text, check icon and divider inside the given row view and
 * stores them in the view holder's fields, using Butter Knife's required-view lookups, which fail
 * if a view is absent or of the wrong type. unbind clears those fields and the stored holder, so
 * the binding can be released only once.
 */
package pe.selriza.app.ui.activity.main.location.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

public class RvAddressAdapter$AddressAdapterViewHolder_ViewBinding implements Unbinder {
  private RvAddressAdapter.AddressAdapterViewHolder target;

  @UiThread
  public RvAddressAdapter$AddressAdapterViewHolder_ViewBinding(RvAddressAdapter.AddressAdapterViewHolder target,
      View source) {
    this.target = target;

    target.clAddress = Utils.findRequiredViewAsType(source, R.id.clAddress, "field 'clAddress'", ConstraintLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RvAddressAdapter.AddressAdapterViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clAddress = null;
    target.tvAddress = null;
    target.ivCheck = null;
    target.vLine = null;
  }
}
