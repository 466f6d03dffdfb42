/*
 * Binds MSQuestionLocalActivity's RecyclerView and sends taps on the continue button to
 * onContinuar. The button is held privately only so unbind() can remove its listener again.
 * unbind() then hands the rest to the base binding.
 */
package pe.selriza.app.ui.activity.learning;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

/**
 * Binds MSQuestionLocalActivity's views and click handlers; unbind() clears them again.
 */
public class MSQuestionLocalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSQuestionLocalActivity target;

  private View btnContinuarView;

  @UiThread
  public MSQuestionLocalActivity_ViewBinding(MSQuestionLocalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSQuestionLocalActivity_ViewBinding(final MSQuestionLocalActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnContinuar, "method 'onContinuar'");
    btnContinuarView = view;
    // The listener captures target, so the constructor parameter must be final. The debounce drops
    // a rapid second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinuar();
      }
    });
  }

  @Override
  public void unbind() {
    MSQuestionLocalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener before nulling the view field ends the listener's hold on the
    // activity.
    btnContinuarView.setOnClickListener(null);
    btnContinuarView = null;

    super.unbind();
  }
}
