/*
 * Looks up MSMainPickupMapFragment's RecyclerView and makes the view with id
 * fragment_google_map_bt_research_location call onArea on click. That view is kept only in this
 * binding, so unbind can take its listener off and drop it.
 */
package pe.selriza.app.ui.fragment.main.pickup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;

/**
 * Binds recyclerView and wires onArea to its click.
 */
public class MSMainPickupMapFragment_ViewBinding implements Unbinder {
  private MSMainPickupMapFragment target;

  private View fragment_google_map_bt_research_locationView;

  public MSMainPickupMapFragment_ViewBinding(final MSMainPickupMapFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_google_map_bt_research_location, "method 'onArea'");
    fragment_google_map_bt_research_locationView = view;
    // The anonymous listener captures target, so the button keeps the fragment reachable until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArea();
      }
    });
  }

  @Override
  public void unbind() {
    MSMainPickupMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The view is still held here after the fragment's field is nulled, so the listener can be
    // removed before the reference is dropped.
    fragment_google_map_bt_research_locationView.setOnClickListener(null);
    fragment_google_map_bt_research_locationView = null;
  }
}
