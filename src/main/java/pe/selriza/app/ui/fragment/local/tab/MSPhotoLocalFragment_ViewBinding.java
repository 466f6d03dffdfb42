/*
 * Looks up MSPhotoLocalFragment's RecyclerView and makes the btt_camera view call onCamera, then
 * clears both on unbind. The camera view lives only in this binding's field, since unbind needs it
 * to detach the listener.
 */
package pe.selriza.app.ui.fragment.local.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView and wires onCamera to its click.
 */
public class MSPhotoLocalFragment_ViewBinding implements Unbinder {
  private MSPhotoLocalFragment target;

  private View btt_cameraView;

  public MSPhotoLocalFragment_ViewBinding(final MSPhotoLocalFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btt_camera, "method 'onCamera'");
    btt_cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCamera();
      }
    });
  }

  @Override
  public void unbind() {
    MSPhotoLocalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Replacing the listener with null releases the listener's captured reference to the fragment
    // before the view field is dropped.
    btt_cameraView.setOnClickListener(null);
    btt_cameraView = null;
  }
}
