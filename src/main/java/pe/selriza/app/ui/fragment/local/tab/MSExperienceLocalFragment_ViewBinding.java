/*
 * Looks up the RecyclerView in MSExperienceLocalFragment's layout into its field, and nulls that
 * field on unbind.
 */
package pe.selriza.app.ui.fragment.local.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView.
 */
public class MSExperienceLocalFragment_ViewBinding implements Unbinder {
  private MSExperienceLocalFragment target;

  public MSExperienceLocalFragment_ViewBinding(MSExperienceLocalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming recyclerView if the id is
    // missing, rather than leaving the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MSExperienceLocalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
