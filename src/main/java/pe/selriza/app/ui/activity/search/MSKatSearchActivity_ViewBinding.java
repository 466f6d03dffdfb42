/*
 * Looks up the search screen's text fields, suggestion input, result list, toolbar and app bar in
 * a root view and stores them in the activity's fields. It then hooks six clickable views to the
 * activity's handler methods. The constructor must run after the layout exists, since each lookup
 * is required and throws when an id is absent. unbind reverses all of it and may run only once.
 */
package pe.selriza.app.ui.activity.search;

import android.view.View;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSKatSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private MSKatSearchActivity target;

  /**
   * The six clickable views are held here rather than on the activity, only so that unbind can
   * detach their listeners.
   */
  private View viewDate;

  private View viewPerson;

  private View viewHour;

  private View viewFilter;

  private View btnBuscar;

  private View btnClear;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window of the
   * activity.
   */
  @UiThread
  public MSKatSearchActivity_ViewBinding(MSKatSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSKatSearchActivity_ViewBinding(final MSKatSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, and the
    // message names the field it was for.
    target.txtHour = Utils.findRequiredViewAsType(source, R.id.txtHour, "field 'txtHour'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtDiner = Utils.findRequiredViewAsType(source, R.id.txtDiner, "field 'txtDiner'", TextView.class);
    target.autoComplete = Utils.findRequiredViewAsType(source, R.id.autoComplete, "field 'autoComplete'", MultiAutoCompleteTextView.class);
    target.txtFilter = Utils.findRequiredViewAsType(source, R.id.txtFilter, "field 'txtFilter'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.viewDate, "method 'onDate'");
    viewDate = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap calls onDate only once; the same holds for the other five handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewPerson, "method 'onDiner'");
    viewPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiner();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHour, "method 'onHours'");
    viewHour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHours();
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
    view = Utils.findRequiredView(source, R.id.btnBuscar, "method 'onSearch'");
    btnBuscar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'onClearText'");
    btnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearText();
      }
    });
  }

  @Override
  public void unbind() {
    MSKatSearchActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets it drop its references to the views.
    target.txtHour = null;
    target.txtDate = null;
    target.txtDiner = null;
    target.autoComplete = null;
    target.txtFilter = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.appBarLayout = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that point at the activity.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewPerson.setOnClickListener(null);
    viewPerson = null;
    viewHour.setOnClickListener(null);
    viewHour = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    btnBuscar.setOnClickListener(null);
    btnBuscar = null;
    btnClear.setOnClickListener(null);
    btnClear = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
