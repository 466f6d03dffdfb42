/*
 * Looks up the notice dialog's image view and makes the llClose view call close on click; unbind
 * clears the image field and removes the listener. The close view is kept only here, as the dialog
 * has no field for it.
 */
package pe.selriza.app.ui.fragment.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds ivNotice and wires close to its click.
 */
public class NoticeDialogFragment_ViewBinding implements Unbinder {
  private NoticeDialogFragment target;

  private View llCloseView;

  public NoticeDialogFragment_ViewBinding(final NoticeDialogFragment target, View source) {
    this.target = target;

    View view;
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.ivNotice, "field 'ivNotice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llClose, "method 'close'");
    llCloseView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so close runs once
    // for a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNotice = null;

    llCloseView.setOnClickListener(null);
    llCloseView = null;
  }
}
