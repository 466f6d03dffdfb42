/*
 * Connects LetterDialogFragment's annotated fields to views in its inflated layout and routes
 * clicks on the close area to its close method. The constructor looks up each view by id and fails
 * if one is missing or has the wrong type. unbind reverses every assignment and works only once: a
 * second call throws IllegalStateException.
 */
package pe.selriza.app.ui.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;

public class LetterDialogFragment_ViewBinding implements Unbinder {
  private LetterDialogFragment target;

  private View llCloseView;

  public LetterDialogFragment_ViewBinding(final LetterDialogFragment target, View source) {
    this.target = target;

    View view;
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.ivLetterasd, "field 'ivNotice'", ImageView.class);
    target.letter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'letter'", TextView.class);
    target.ivFirma = Utils.findRequiredViewAsType(source, R.id.ivFirma, "field 'ivFirma'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llClose, "method 'close'");
    llCloseView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap calls close() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    LetterDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNotice = null;
    target.letter = null;
    target.ivFirma = null;

    // Removing the listener drops the view's reference to the fragment, which is why llCloseView
    // is kept as a field.
    llCloseView.setOnClickListener(null);
    llCloseView = null;
  }
}
