/*
 * Looks up the fragment's RecyclerView and makes the save button call onSave, then undoes both in
 * unbind. The button is kept in its own field because the fragment has no field for it, and unbind
 * needs it to remove the listener.
 */
package pe.selriza.app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView and wires onSave to its click.
 */
public class MSBankFormFragment_ViewBinding implements Unbinder {
  private MSBankFormFragment target;

  private View btnSaveView;

  public MSBankFormFragment_ViewBinding(final MSBankFormFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The description names the onSave method; it only appears in the error thrown if btnSave is
    // missing from the layout.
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
    MSBankFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
