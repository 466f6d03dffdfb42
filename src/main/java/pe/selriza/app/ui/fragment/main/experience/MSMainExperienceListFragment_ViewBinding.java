/*
 * Looks up four views of MSMainExperienceListFragment's layout, a RecyclerView, a
 * SimpleSpinnerView, a TextView and a SwipeRefreshLayout, and nulls each on unbind. No listeners
 * are attached here, so unbind only clears fields, in the same order they were set.
 */
package pe.selriza.app.ui.fragment.main.experience;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.client.app.widget.SimpleSpinnerView;

/**
 * Binds recyclerView, spinnerCategory, tvNoExperiences and mSwipeRefreshLayout.
 */
public class MSMainExperienceListFragment_ViewBinding implements Unbinder {
  private MSMainExperienceListFragment target;

  public MSMainExperienceListFragment_ViewBinding(MSMainExperienceListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // SimpleSpinnerView is a custom widget from another package; the lookup fails at bind time if
    // the view under spinnerCategory is of another class.
    target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinnerCategory, "field 'spinnerCategory'", SimpleSpinnerView.class);
    target.tvNoExperiences = Utils.findRequiredViewAsType(source, R.id.tvNoExperiences, "field 'tvNoExperiences'", TextView.class);
    // Id swiperefresh does not match the field name.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MSMainExperienceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.spinnerCategory = null;
    target.tvNoExperiences = null;
    target.mSwipeRefreshLayout = null;
  }
}
