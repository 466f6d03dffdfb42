/*
 * Connects the filter dialog's views to its activity. Each of the four checkboxes is found once,
 * stored as an AppCompatCheckBox field and given a checked-change listener that forwards to the
 * matching handler. The message label is stored, and three plain views get debounced click
 * listeners. The constructor must run after the layout is inflated, because every lookup is
 * required. unbind clears fields and listeners and throws if repeated.
 */
package pe.selriza.app.ui.activity.search;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSKatSearchFilterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSKatSearchFilterActivity target;

  /**
   * Raw views are kept so unbind can reach the checkboxes again to remove their listeners.
   */
  private View check1000PuntosView;

  private View check500PuntosView;

  private View check100PuntosView;

  private View checkInvitadosView;

  /**
   * Click-only views are saved for the same reason; the activity gets no fields for them.
   */
  private View viewBg;

  private View btnSave;

  private View viewContent;

  @UiThread
  public MSKatSearchFilterActivity_ViewBinding(MSKatSearchFilterActivity target) {
    // Binds against the window's decor view, covering every id in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSKatSearchFilterActivity_ViewBinding(final MSKatSearchFilterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The message names both the field and the method, so a missing id reports the two bindings
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.check1000Puntos, "field 'check1000Puntos' and method 'onChangedValue1000Puntos'");
    // castView throws, naming the field, when the found view is not an AppCompatCheckBox.
    target.check1000Puntos = Utils.castView(view, R.id.check1000Puntos, "field 'check1000Puntos'", AppCompatCheckBox.class);
    check1000PuntosView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChangedValue1000Puntos();
      }
    });
    view = Utils.findRequiredView(source, R.id.check500Puntos, "field 'check500Puntos' and method 'onChangedValue500Puntos'");
    target.check500Puntos = Utils.castView(view, R.id.check500Puntos, "field 'check500Puntos'", AppCompatCheckBox.class);
    check500PuntosView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChangedValue500Puntos();
      }
    });
    view = Utils.findRequiredView(source, R.id.check100Puntos, "field 'check100Puntos' and method 'onChangedValue100Puntos'");
    target.check100Puntos = Utils.castView(view, R.id.check100Puntos, "field 'check100Puntos'", AppCompatCheckBox.class);
    check100PuntosView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChangedValue100Puntos();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkInvitados, "field 'checkInvitados' and method 'onChangedValueInvitados'");
    target.checkInvitados = Utils.castView(view, R.id.checkInvitados, "field 'checkInvitados'", AppCompatCheckBox.class);
    checkInvitadosView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChangedValueInvitados();
      }
    });
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    // The background, save and content views use debounced click listeners, which ignore extra
    // taps until the current click is handled.
    view = Utils.findRequiredView(source, R.id.viewBG, "method 'onClose'");
    viewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewContent, "method 'onContent'");
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContent();
      }
    });
  }

  @Override
  public void unbind() {
    MSKatSearchFilterActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first, then the listeners are detached through the saved
    // views. The casts are needed because those fields hold plain View.
    target.check1000Puntos = null;
    target.check500Puntos = null;
    target.check100Puntos = null;
    target.checkInvitados = null;
    target.txtMessage = null;

    ((CompoundButton) check1000PuntosView).setOnCheckedChangeListener(null);
    check1000PuntosView = null;
    ((CompoundButton) check500PuntosView).setOnCheckedChangeListener(null);
    check500PuntosView = null;
    ((CompoundButton) check100PuntosView).setOnCheckedChangeListener(null);
    check100PuntosView = null;
    ((CompoundButton) checkInvitadosView).setOnCheckedChangeListener(null);
    checkInvitadosView = null;
    viewBg.setOnClickListener(null);
    viewBg = null;
    btnSave.setOnClickListener(null);
    btnSave = null;
    viewContent.setOnClickListener(null);
    viewContent = null;

    // Base bindings are released after this class's own.
    super.unbind();
  }
}
