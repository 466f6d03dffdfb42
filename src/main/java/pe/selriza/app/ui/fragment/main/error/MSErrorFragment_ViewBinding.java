/*
 * Looks up the error image and message text of MSErrorFragment and makes btnReintentar call
 * onReintentar when clicked. Unbind nulls the two fields, then detaches the listener from the
 * button kept in btnReintentarView.
 */
package pe.selriza.app.ui.fragment.main.error;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds ivError and txtMessage and wires onReintentar to its click.
 */
public class MSErrorFragment_ViewBinding implements Unbinder {
  private MSErrorFragment target;

  /**
   * Held only so unbind can remove the listener; the fragment has no field for this view, and this
   * one is null after unbind.
   */
  private View btnReintentarView;

  public MSErrorFragment_ViewBinding(final MSErrorFragment target, View source) {
    this.target = target;

    View view;
    target.ivError = Utils.findRequiredViewAsType(source, R.id.ivError, "field 'ivError'", ImageView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    // The description names the method rather than a field, since only the listener needs this
    // view.
    view = Utils.findRequiredView(source, R.id.btnReintentar, "method 'onReintentar'");
    btnReintentarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReintentar();
      }
    });
  }

  @Override
  public void unbind() {
    MSErrorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivError = null;
    target.txtMessage = null;

    btnReintentarView.setOnClickListener(null);
    btnReintentarView = null;
  }
}
