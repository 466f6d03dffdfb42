/*
 * Looks up the fragment's RecyclerView and nav title text view, and nulls both on unbind so the
 * fragment keeps neither view afterwards. It stands alone, with no base binding to call.
 */
package pe.selriza.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView and txtNavTitle.
 */
public class MSSocialListFragment_ViewBinding implements Unbinder {
  private MSSocialListFragment target;

  public MSSocialListFragment_ViewBinding(MSSocialListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtNavTitle = Utils.findRequiredViewAsType(source, R.id.txtNavTitle, "field 'txtNavTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MSSocialListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.txtNavTitle = null;
  }
}
