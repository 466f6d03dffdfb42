/*
 * Connects MSNewSearchDinerActivity to its layout. The constructor finds the four count labels and
 * stores them in the activity's fields, then attaches a listener to each of eight clickable views
 * that calls the matching handler. unbind undoes all of this and may run only once, because a
 * second call throws. The view fields are kept only so that unbind can detach those listeners.
 */
package pe.selriza.app.ui.activity.search;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSNewSearchDinerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private MSNewSearchDinerActivity target;

  private View view7f0a029f;

  private View view7f0a02bd;

  private View view7f0a02c0;

  private View view7f0a02bf;

  private View view7f0a02c2;

  private View view7f0a02be;

  private View view7f0a02c1;

  private View view7f0a0102;

  public MSNewSearchDinerActivity_ViewBinding(MSNewSearchDinerActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MSNewSearchDinerActivity_ViewBinding(final MSNewSearchDinerActivity target, View source) {
    // The base binding runs first and binds whatever the parent activity class declares.
    super(target, source);

    this.target = target;

    // The quoted description names the field in the error raised when the id is absent or the view
    // is not a TextView.
    target.txtAdulto = Utils.findRequiredViewAsType(source, R.id.txtAdulto, "field 'txtAdulto'", TextView.class);
    target.txtNinos = Utils.findRequiredViewAsType(source, R.id.txtNinos, "field 'txtNinos'", TextView.class);
    target.txtBebes = Utils.findRequiredViewAsType(source, R.id.txtBebes, "field 'txtBebes'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onClose'");
    view7f0a029f = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap on
    // close or save does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMinusAdultos, "method 'onMinusAdulto'");
    view7f0a02bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusAdulto();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMoreAdultos, "method 'onMoreAdulto'");
    view7f0a02c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreAdulto();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMinusNinos, "method 'onMinusNinos'");
    view7f0a02bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusNinos();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMoreNinos, "method 'onMoreNinos'");
    view7f0a02c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreNinos();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMinusBebes, "method 'onMinusBebes'");
    view7f0a02be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusBebes();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMoreBebes, "method 'onMoreBebes'");
    view7f0a02c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreBebes();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    view7f0a0102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    MSNewSearchDinerActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so the views can be released with the layout.
    target.txtAdulto = null;
    target.txtNinos = null;
    target.txtBebes = null;
    target.txtMessage = null;

    // Removing each listener stops the views from reaching the activity through its handlers.
    view7f0a029f.setOnClickListener(null);
    view7f0a029f = null;
    view7f0a02bd.setOnClickListener(null);
    view7f0a02bd = null;
    view7f0a02c0.setOnClickListener(null);
    view7f0a02c0 = null;
    view7f0a02bf.setOnClickListener(null);
    view7f0a02bf = null;
    view7f0a02c2.setOnClickListener(null);
    view7f0a02c2 = null;
    view7f0a02be.setOnClickListener(null);
    view7f0a02be = null;
    view7f0a02c1.setOnClickListener(null);
    view7f0a02c1 = null;
    view7f0a0102.setOnClickListener(null);
    view7f0a0102 = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
