/*
 * Adds the reviews fragment's ListView to the base tab binding's lookups and clears it before
 * handing unbind to the base binding.
 */
package pe.selriza.app.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds listView.
 */
public class MSReviewsFragment_ViewBinding extends MSBaseTabFragment_ViewBinding {
  private MSReviewsFragment target;

  public MSReviewsFragment_ViewBinding(MSReviewsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if listView is missing or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    MSReviewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
