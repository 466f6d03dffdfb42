/*
 * Binds the views of the MSQuestionLikeActivity layout into the activity's fields, sends clicks on
 * the continue button to onContinuar, and releases everything on unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument one looks up each view as
 * required, so a missing id fails at bind time. unbind clears the fields and the listener, then
 * defers to the superclass, and may run only once.
 */
package pe.selriza.app.ui.activity.learning;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;
import pe.selriza.app.ui.view.FoodFlowLayout;

public class MSQuestionLikeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MSQuestionLikeActivity target;

  /**
   * Keeps the continue button so unbind can detach its click listener.
   */
  private View view2131362016;

  public MSQuestionLikeActivity_ViewBinding(MSQuestionLikeActivity target) {
    // The decor view only holds these ids once the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MSQuestionLikeActivity_ViewBinding(final MSQuestionLikeActivity target, View source) {
    // Superclass bindings are made before this class's own.
    super(target, source);

    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btnContinuar, "field 'btnContinuar' and method 'onContinuar'");
    target.btnContinuar = Utils.castView(view, R.id.btnContinuar, "field 'btnContinuar'", Button.class);
    view2131362016 = view;
    // The debouncing listener drops taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinuar();
      }
    });
    target.viewContent = Utils.findRequiredView(source, R.id.viewContent, "field 'viewContent'");
    target.foodFlowLayout = Utils.findRequiredViewAsType(source, R.id.foodFlowLayout, "field 'foodFlowLayout'", FoodFlowLayout.class);
  }

  @Override
  public void unbind() {
    MSQuestionLikeActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.btnContinuar = null;
    target.viewContent = null;
    target.foodFlowLayout = null;

    // Detaching the listener stops the button from keeping a reference to the activity.
    view2131362016.setOnClickListener(null);
    view2131362016 = null;

    super.unbind();
  }
}
