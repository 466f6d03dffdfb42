/*
 * Wires the meal-hour picker by looking up three meal labels, an extra label, a list, four
 * tappable frames and the close and save controls in the view tree. Each frame is stored on the
 * activity and also gets a click handler that calls its own method. Close and save only get
 * handlers. unbind() must come after construction and at most once; it nulls every stored field
 * and removes the six listeners.
 */
package pe.selriza.app.ui.activity.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

/**
 * Binds MSNewSearchHourActivity's views and click handlers; unbind() clears them again.
 */
public class MSNewSearchHourActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MSNewSearchHourActivity target;

  /**
   * Each frame is kept twice, cast on the activity and as a plain View here, so unbind() can still
   * reach its listener after the activity field is nulled.
   */
  private View frDesayunoView;
  private View frAlmuerzoView;
  private View frCenaView;
  private View frExtra1View;
  private View imgCloseView;
  private View btnSaveView;

  @UiThread
  public MSNewSearchHourActivity_ViewBinding(MSNewSearchHourActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSNewSearchHourActivity_ViewBinding(final MSNewSearchHourActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.txtDesayuno = Utils.findRequiredViewAsType(source, R.id.txtDesayuno, "field 'txtDesayuno'", TextView.class);
    target.txtAlmuerzo = Utils.findRequiredViewAsType(source, R.id.txtAlmuerzo, "field 'txtAlmuerzo'", TextView.class);
    target.txtCena = Utils.findRequiredViewAsType(source, R.id.txtCena, "field 'txtCena'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView checks that the id exists, and castView then checks that it is a
    // FrameLayout, so a wrong type in the layout throws with the field name in the message.
    view = Utils.findRequiredView(source, R.id.frDesayuno, "field 'frDesayuno' and method 'onDesayuno'");
    target.frDesayuno = Utils.castView(view, R.id.frDesayuno, "field 'frDesayuno'", FrameLayout.class);
    frDesayunoView = view;
    // Debounced like the other handlers: a tap that arrives before the main thread has handled the
    // previous one is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDesayuno();
      }
    });
    view = Utils.findRequiredView(source, R.id.frAlmuerzo, "field 'frAlmuerzo' and method 'onAlmuerzo'");
    target.frAlmuerzo = Utils.castView(view, R.id.frAlmuerzo, "field 'frAlmuerzo'", FrameLayout.class);
    frAlmuerzoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlmuerzo();
      }
    });
    view = Utils.findRequiredView(source, R.id.frCena, "field 'frCena' and method 'onCena'");
    target.frCena = Utils.castView(view, R.id.frCena, "field 'frCena'", FrameLayout.class);
    frCenaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCena();
      }
    });
    view = Utils.findRequiredView(source, R.id.frExtra1, "field 'frExtra1' and method 'onExtra1'");
    target.frExtra1 = Utils.castView(view, R.id.frExtra1, "field 'frExtra1'", FrameLayout.class);
    frExtra1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtra1();
      }
    });
    target.txtExtra1 = Utils.findRequiredViewAsType(source, R.id.txtExtra1, "field 'txtExtra1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onClose'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    MSNewSearchHourActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields alone does not release the activity, because each anonymous listener
    // captured target; the listener removal below is also needed.
    target.txtDesayuno = null;
    target.txtAlmuerzo = null;
    target.txtCena = null;
    target.recyclerView = null;
    target.frDesayuno = null;
    target.frAlmuerzo = null;
    target.frCena = null;
    target.frExtra1 = null;
    target.txtExtra1 = null;

    // setOnClickListener(null) drops the listener that captured target, so the view no longer
    // holds the activity.
    frDesayunoView.setOnClickListener(null);
    frDesayunoView = null;
    frAlmuerzoView.setOnClickListener(null);
    frAlmuerzoView = null;
    frCenaView.setOnClickListener(null);
    frCenaView = null;
    frExtra1View.setOnClickListener(null);
    frExtra1View = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    super.unbind();
  }
}
