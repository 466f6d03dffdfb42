/*
 * Binds the experience detail screen: toolbar, list, and the title, price and discount texts. It
 * also binds the date button, which is stored on the activity and wired to onDate. Because btnDate
 * is both a field and a click target, the view is looked up once and then cast, and the raw view
 * is kept here for unbind(). unbind() nulls the activity fields, detaches the listener, then lets
 * MSBaseActivity_ViewBinding clear its part.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

/**
 * Binds MSExperienceDetailActivity's views and click handlers; unbind() clears them again.
 */
public class MSExperienceDetailActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MSExperienceDetailActivity target;

  private View btnDateView;

  @UiThread
  public MSExperienceDetailActivity_ViewBinding(MSExperienceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSExperienceDetailActivity_ViewBinding(final MSExperienceDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    // The description names both uses, so an error for a missing btnDate id mentions both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.btnDate, "field 'btnDate' and method 'onDate'");
    // castView throws, naming the field, if the view found is not a Button.
    target.btnDate = Utils.castView(view, R.id.btnDate, "field 'btnDate'", Button.class);
    btnDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDate();
      }
    });
  }

  @Override
  public void unbind() {
    MSExperienceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.txtTitle = null;
    target.txtPrice = null;
    target.txtDiscount = null;
    target.btnDate = null;

    // The listener is detached from the saved raw view, because target.btnDate is already null at
    // this point.
    btnDateView.setOnClickListener(null);
    btnDateView = null;

    super.unbind();
  }
}
