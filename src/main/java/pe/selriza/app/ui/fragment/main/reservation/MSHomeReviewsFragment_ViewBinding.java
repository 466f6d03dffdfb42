/*
 * Fills the fragment's listView from the view with that id under the source view and empties it
 * again in unbind, holding the fragment only between these two calls.
 */
package pe.selriza.app.ui.fragment.main.reservation;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds listView.
 */
public class MSHomeReviewsFragment_ViewBinding implements Unbinder {
  private MSHomeReviewsFragment target;

  public MSHomeReviewsFragment_ViewBinding(MSHomeReviewsFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    MSHomeReviewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds null here and throws.
    this.target = null;

    target.listView = null;
  }
}
