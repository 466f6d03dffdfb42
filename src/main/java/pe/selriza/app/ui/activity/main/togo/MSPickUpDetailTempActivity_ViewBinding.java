/*
 * Connects the views of MSPickUpDetailTempActivity's layout to that activity's fields and wires
 * two click handlers: btnCart calls onCart and clAddress calls showListAddress. The constructor
 * runs the base binding first and then fills each field. unbind undoes this by nulling the fields,
 * detaching both listeners and then releasing the base bindings. A binding instance can be unbound
 * only once.
 */
package pe.selriza.app.ui.activity.main.togo;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

public class MSPickUpDetailTempActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  /**
   * Held so unbind can reach the activity. It is set to null on unbind, which is how a second
   * unbind is detected.
   */
  private MSPickUpDetailTempActivity target;

  private View view7f0a00d6;

  private View view7f0a0147;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public MSPickUpDetailTempActivity_ViewBinding(MSPickUpDetailTempActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MSPickUpDetailTempActivity_ViewBinding(final MSPickUpDetailTempActivity target,
      View source) {
    // The base binding runs first so the shared base-activity views are bound before this class's
    // fields.
    super(target, source);

    this.target = target;

    target.toolbarExtra = Utils.findRequiredViewAsType(source, R.id.toolbarExtra, "field 'toolbarExtra'", Toolbar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewHorizontal = Utils.findRequiredViewAsType(source, R.id.recyclerViewHorizontal, "field 'recyclerViewHorizontal'", RecyclerView.class);
    target.frmCar = Utils.findRequiredViewAsType(source, R.id.frmCar, "field 'frmCar'", FrameLayout.class);
    target.txtCountProduct = Utils.findRequiredViewAsType(source, R.id.txtCountProduct, "field 'txtCountProduct'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    // btnCart is fetched as a plain View because the same view is both a field and a click target;
    // castView then checks that it is a Button.
    View view = Utils.findRequiredView(source, R.id.btnCart, "field 'btnCart' and method 'onCart'");
    target.btnCart = Utils.castView(view, R.id.btnCart, "field 'btnCart'", Button.class);
    view7f0a00d6 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap calls onCart only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCart();
      }
    });
    target.llHeaderHidden = Utils.findRequiredViewAsType(source, R.id.llHeaderHidden, "field 'llHeaderHidden'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.ffAddress = Utils.findRequiredViewAsType(source, R.id.ffAddress, "field 'ffAddress'", FrameLayout.class);
    // clAddress is only a click target and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.clAddress, "method 'showListAddress'");
    view7f0a0147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showListAddress();
      }
    });
  }

  @Override
  public void unbind() {
    MSPickUpDetailTempActivity target = this.target;
    // A second call fails here instead of running against a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarExtra = null;
    target.txtTitle = null;
    target.recyclerView = null;
    target.recyclerViewHorizontal = null;
    target.frmCar = null;
    target.txtCountProduct = null;
    target.txtAmount = null;
    target.btnCart = null;
    target.llHeaderHidden = null;
    target.tvAddress = null;
    target.ffAddress = null;

    // Removing the listeners stops the views from keeping references to the activity after unbind.
    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
    view7f0a0147.setOnClickListener(null);
    view7f0a0147 = null;

    super.unbind();
  }
}
