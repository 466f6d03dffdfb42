/*
 * ButterKnife-style binder for MSRegisterReviewActivity. The constructor looks up each required
 * view by id and assigns it to the activity's fields. It wires spinner selection to
 * onItemSelectDayOfEachMonth and the comment button to onComment. unbind clears those fields and
 * listeners and then delegates to the base binder.
 */
package pe.selriza.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

/**
 * Keeps the two listener-bearing views so unbind can detach their listeners.
 */
public class MSRegisterReviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private MSRegisterReviewActivity target;

  private View spinnerByLocal;

  private View commentAction;

  /**
   * Binds against the window's decor view, so the layout must already be set.
   */
  public MSRegisterReviewActivity_ViewBinding(MSRegisterReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MSRegisterReviewActivity_ViewBinding(final MSRegisterReviewActivity target, View source
                                             ) {
    super(target, source);

    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgCapture, "field 'imageView'", ImageView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.editTitle, "field 'editTitle'", EditText.class);
    target.comentarioTexto = Utils.findRequiredViewAsType(source, R.id.comentario_texto, "field 'comentarioTexto'", EditText.class);
    // The spinner is looked up once as a View so the same instance gets both the field cast and
    // the selection listener.
    View view = Utils.findRequiredView(source, R.id.spinnerByLocal, "field 'spinnerByLocal' and method 'onItemSelectDayOfEachMonth'");
    target.spinnerByLocal = Utils.castView(view, R.id.spinnerByLocal, "field 'spinnerByLocal'", Spinner.class);
    spinnerByLocal = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelectDayOfEachMonth(p0, p1, p2, p3);
      }

      // Left empty, so losing the selection keeps whatever `local` was set before.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.comentario_rating, "field 'ratingBar'", RatingBar.class);
    target.txtReserva = Utils.findRequiredViewAsType(source, R.id.txtReserva, "field 'txtReserva'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comentario_action, "method 'onComment'");
    commentAction = view;
    // DebouncingOnClickListener drops rapid repeat taps, which keeps double taps from sending the
    // comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
  }

  /**
   * Order matters: the target is captured and nulled first, so a repeat call fails fast before the
   * listeners are touched again.
   */
  @Override
  public void unbind() {
    MSRegisterReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.editTitle = null;
    target.comentarioTexto = null;
    target.spinnerByLocal = null;
    target.ratingBar = null;
    target.txtReserva = null;

    ((AdapterView<?>) spinnerByLocal).setOnItemSelectedListener(null);
    spinnerByLocal = null;
    commentAction.setOnClickListener(null);
    commentAction = null;

    super.unbind();
  }
}
