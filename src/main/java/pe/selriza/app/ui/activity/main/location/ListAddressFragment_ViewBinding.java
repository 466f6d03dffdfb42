/*
 * Wires a ListAddressFragment to its inflated layout. The constructor looks up the rvAddress list
 * and the two clickable views, keeps the clickable views, and routes their clicks to close and
 * addAddress. unbind reverses this so the fragment no longer holds any of these views. unbind is
 * valid only once after construction.
 */
package pe.selriza.app.ui.activity.main.location;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;

public class ListAddressFragment_ViewBinding implements Unbinder {
    private ListAddressFragment target;

    private View view7f0a02fc;
    private View view7f0a00c9;

    public ListAddressFragment_ViewBinding(final ListAddressFragment target, View source) {
        this.target = target;

        View view;
        target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'close'");
        view7f0a02fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAddAddress, "method 'addAddress'");
        view7f0a00c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAddress();
            }
        });
    }

    @Override
    public void unbind() {
        ListAddressFragment target = this.target;
        // A second unbind finds target already cleared and fails at once instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAddress = null;

        // Clearing the listeners drops the anonymous classes, which hold a reference to the
        // fragment.
        view7f0a02fc.setOnClickListener(null);
        view7f0a02fc = null;
        view7f0a00c9.setOnClickListener(null);
        view7f0a00c9 = null;
    }
}
