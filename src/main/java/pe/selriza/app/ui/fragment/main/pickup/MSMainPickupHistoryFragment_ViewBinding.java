/*
 * Looks up a RecyclerView and the frmMessage and frmLista FrameLayouts of
 * MSMainPickupHistoryFragment's layout, and nulls them on unbind.
 */
package pe.selriza.app.ui.fragment.main.pickup;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView, frmMessage and frmLista.
 */
public class MSMainPickupHistoryFragment_ViewBinding implements Unbinder {
  private MSMainPickupHistoryFragment target;

  public MSMainPickupHistoryFragment_ViewBinding(MSMainPickupHistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Both frames are held as FrameLayout, so each id must map to a FrameLayout or binding throws
    // with the field name in the message.
    target.frmMessage = Utils.findRequiredViewAsType(source, R.id.frmMessage, "field 'frmMessage'", FrameLayout.class);
    target.frmLista = Utils.findRequiredViewAsType(source, R.id.frmLista, "field 'frmLista'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MSMainPickupHistoryFragment target = this.target;
    // Throws on a second unbind before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.frmMessage = null;
    target.frmLista = null;
  }
}
