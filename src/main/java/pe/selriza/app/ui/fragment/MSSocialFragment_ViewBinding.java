/*
 * Connects MSSocialFragment to its layout. The constructor finds the title text view and the phone
 * and Facebook rows, which are all required. It keeps both rows so that unbind can remove their
 * click listeners. A click on a row calls onPhone or onFacebook. unbind clears the fragment's
 * field and both listeners, and a second call throws.
 */
package pe.selriza.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;

public class MSSocialFragment_ViewBinding implements Unbinder {
  private MSSocialFragment target;

  private View view2131362671;

  private View view2131362651;

  public MSSocialFragment_ViewBinding(final MSSocialFragment target, View source) {
    this.target = target;

    View view;
    target.txtNavTitle = Utils.findRequiredViewAsType(source, R.id.txtNavTitle, "field 'txtNavTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llPhone, "method 'onPhone'");
    view2131362671 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // calls onPhone only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFacebook, "method 'onFacebook'");
    view2131362651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebook();
      }
    });
  }

  @Override
  public void unbind() {
    MSSocialFragment target = this.target;
    // target is set to null before the views are released, so a repeated unbind fails right away
    // instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNavTitle = null;

    view2131362671.setOnClickListener(null);
    view2131362671 = null;
    view2131362651.setOnClickListener(null);
    view2131362651 = null;
  }
}
