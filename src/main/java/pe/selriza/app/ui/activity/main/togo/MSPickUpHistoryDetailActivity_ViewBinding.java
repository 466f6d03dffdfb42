package pe.selriza.app.ui.activity.main.togo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

/**
 * Binds MSPickUpHistoryDetailActivity's views; unbind() clears them again.
 */
public class MSPickUpHistoryDetailActivity_ViewBinding extends MSBaseActivity_ViewBinding {
  private MSPickUpHistoryDetailActivity target;

  @UiThread
  public MSPickUpHistoryDetailActivity_ViewBinding(MSPickUpHistoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSPickUpHistoryDetailActivity_ViewBinding(MSPickUpHistoryDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MSPickUpHistoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtTitle = null;
    target.recyclerView = null;

    super.unbind();
  }
}
