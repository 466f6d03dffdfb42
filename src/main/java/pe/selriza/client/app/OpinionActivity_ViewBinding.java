/*
 * Assigns OpinionActivity's view fields from a root view and routes header clicks to onLocal;
 * unbind reverses each step. The one-argument constructor uses the window's decor view as the
 * root.
 */
package pe.selriza.client.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

public class OpinionActivity_ViewBinding extends MSBaseActivity_ViewBinding {
    /**
     * Non-null while bindings are live; unbind sets it to null.
     */
    private OpinionActivity target;

    /**
     * Header view kept so unbind can remove its click listener.
     */
    private View frHeaderView;

    public OpinionActivity_ViewBinding(OpinionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails with a message built from the description string if the view is missing or has
        // another type.
        target.imgLocal = Utils.findRequiredViewAsType(source, R.id.imgLocal, "field 'imgLocal'", ImageView.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.txtNameLocal = Utils.findRequiredViewAsType(source, R.id.txtNameLocal, "field 'txtNameLocal'", TextView.class);
        View view;
        // frHeader is fetched as a plain View first because the same view gets both the field
        // assignment and the click listener.
        view = Utils.findRequiredView(source, R.id.frHeader, "field 'frHeader' and method 'onLocal'");
        target.frHeader = Utils.castView(view, R.id.frHeader, "field 'frHeader'", FrameLayout.class);
        frHeaderView = view;
        // The debouncing listener drops repeated clicks that arrive before the previous one is
        // handled, so a double tap opens the place once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocal();
            }
        });

    }

    @Override
    public void unbind() {
        OpinionActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLocal = null;
        target.imgLogo = null;
        target.txtNameLocal = null;
        target.frHeader = null;
        // Removing the listener drops the view's reference to the activity through the anonymous
        // class.
        frHeaderView.setOnClickListener(null);
        frHeaderView = null;


        super.unbind();
    }
}
