/*
 * Butter Knife binding for the filter popup. It finds the title, switch and list views under a
 * root view and stores them in the activity's fields. It then routes the switch's checked changes
 * to onChangedValueAll, and clicks on the background and filter views to onClose and onFilter.
 * unbind undoes all of this and can run only once.
 */
package pe.selriza.app.ui.activity.popup;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSCollectionFilterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSCollectionFilterActivity target;

  private View switchAllView;

  private View viewBG;

  private View viewFilter;

  @UiThread
  public MSCollectionFilterActivity_ViewBinding(MSCollectionFilterActivity target) {
    // Lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSCollectionFilterActivity_ViewBinding(final MSCollectionFilterActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // findRequiredView throws when the id is missing; the description text names the field and
    // method for that error.
    View view = Utils.findRequiredView(source, R.id.switchAll, "field 'switchAll' and method 'onChangedValueAll'");
    target.switchAll = Utils.castView(view, R.id.switchAll, "field 'switchAll'", SwitchCompat.class);
    switchAllView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The new state is ignored here; onChangedValueAll reads switchAll itself.
        target.onChangedValueAll();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.viewBG, "method 'onClose'");
    viewBG = view;
    // The debouncing listener drops a click that arrives while another is still being handled, so
    // a quick double tap calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewFilter, "method 'onFilter'");
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter();
      }
    });
  }

  @Override
  public void unbind() {
    MSCollectionFilterActivity target = this.target;
    // target is nulled just below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener views were kept in fields so their listeners can be removed here as well.
    target.txtTitle = null;
    target.switchAll = null;
    target.recyclerView = null;

    ((CompoundButton) switchAllView).setOnCheckedChangeListener(null);
    switchAllView = null;
    viewBG.setOnClickListener(null);
    viewBG = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;

    super.unbind();
  }
}
