package pe.selriza.app.ui.activity.main.togo;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

/**
 * Binds MSPickUpProductDetailActivity's views and click handlers; unbind() clears them again.
 */
public class MSPickUpProductDetailActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MSPickUpProductDetailActivity target;

  private View btnAddView;

  @UiThread
  public MSPickUpProductDetailActivity_ViewBinding(MSPickUpProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSPickUpProductDetailActivity_ViewBinding(final MSPickUpProductDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.toolbarImage = Utils.findRequiredViewAsType(source, R.id.toolbarImage, "field 'toolbarImage'", ImageView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onAddCar'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCar();
      }
    });
    target.frButton = Utils.findRequiredViewAsType(source, R.id.frButton, "field 'frButton'", FrameLayout.class);
    target.simpleToolbar = Utils.findRequiredViewAsType(source, R.id.simpleToolbar, "field 'simpleToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MSPickUpProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBar = null;
    target.toolbarImage = null;
    target.collapsingToolbar = null;
    target.recyclerView = null;
    target.txtAmount = null;
    target.btnAdd = null;
    target.frButton = null;
    target.simpleToolbar = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;

    super.unbind();
  }
}
