/*
 * ButterKnife-style binder for MSWriteCommentPopupActivity. It assigns the rating bar, the two
 * name labels and the comment EditText to the activity's fields. It routes btnClose and btnSave
 * taps to onClose and onSave through debouncing listeners. unbind nulls the fields, detaches both
 * listeners and then calls the base binder.
 */
package pe.selriza.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

/**
 * Holds the activity between construction and unbind, and is the object every click is routed to.
 */
public class MSWriteCommentPopupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSWriteCommentPopupActivity target;

  /**
   * Button views are kept only so unbind can remove their listeners.
   */
  private View btnClose;

  private View btnSave;

  public MSWriteCommentPopupActivity_ViewBinding(MSWriteCommentPopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view here is required; a missing id fails at bind time, not at first use.
   */
  public MSWriteCommentPopupActivity_ViewBinding(final MSWriteCommentPopupActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.wRating = Utils.findRequiredViewAsType(source, R.id.wRating, "field 'wRating'", RatingBar.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtLocalName = Utils.findRequiredViewAsType(source, R.id.txtLocalName, "field 'txtLocalName'", TextView.class);
    target.currentComment = Utils.findRequiredViewAsType(source, R.id.currentComment, "field 'currentComment'", EditText.class);
    // Debounced clicks keep a fast double tap on save from posting the comment twice.
    View view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClose'");
    btnClose = view;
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
  }

  /**
   * A second call throws IllegalStateException because target is nulled on the first.
   */
  @Override
  public void unbind() {
    MSWriteCommentPopupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wRating = null;
    target.txtUserName = null;
    target.txtLocalName = null;
    target.currentComment = null;

    btnClose.setOnClickListener(null);
    btnClose = null;
    btnSave.setOnClickListener(null);
    btnSave = null;

    super.unbind();
  }
}
