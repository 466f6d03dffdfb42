/*
 * Connects MSKatSearchPersonActivity's three count labels and nine clickable views to the activity
 * in the ButterKnife style. The constructor finds each view in the given source view, stores the
 * labels in the activity's fields, and attaches click listeners that call the matching handler. It
 * keeps its own reference to every clickable view so that unbind can detach the listeners later.
 * unbind may run only once: it clears the activity's fields and every listener, then defers to the
 * base binding.
 */
package pe.selriza.app.ui.activity.search;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSKatSearchPersonActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Lets unbind clear the activity's fields. The first unbind sets it to null, which is how a
     * second call is detected.
     */
    private MSKatSearchPersonActivity target;

    private View btnCloseView;
    private View imgMinusAdultosView;
    private View imgMoreAdultosView;
    private View imgMinusNinosView;
    private View imgMoreNinosView;
    private View imgMinusBebesView;
    private View imgMoreBebesView;
    private View btnSaveView;
    private View viewContentView;

    public MSKatSearchPersonActivity_ViewBinding(MSKatSearchPersonActivity target) {
        // Uses the window's decor view as the lookup root, so every bound id must be somewhere in
        // the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public MSKatSearchPersonActivity_ViewBinding(final MSKatSearchPersonActivity target, View source) {
        // The base binding runs first with the same source, before the person-count views are
        // looked up here.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted
        // text, if the id is missing or the view is not a TextView.
        target.txtAdulto = Utils.findRequiredViewAsType(source, R.id.txtAdulto, "field 'txtAdulto'", TextView.class);
        target.txtNinos = Utils.findRequiredViewAsType(source, R.id.txtNinos, "field 'txtNinos'", TextView.class);
        target.txtBebes = Utils.findRequiredViewAsType(source, R.id.txtBebes, "field 'txtBebes'", TextView.class);

        btnCloseView = Utils.findRequiredView(source, R.id.btnClose, "method 'onClose'");

        // DebouncingOnClickListener ignores clicks that arrive before the main thread runs the
        // re-enable it posts after each click, so a quick double tap calls the handler once.
        btnCloseView.setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View p0) {
               target.onClose();
           }
        });

        // The same lookup-then-listen pattern repeats for each plus and minus button. The counts
        // stay within their limits because of the guards in the activity's handlers, not because
        // of anything in this binding.
        imgMinusAdultosView = Utils.findRequiredView(source, R.id.imgMinusAdultos, "method 'onMinusAdulto'");

        imgMinusAdultosView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMinusAdulto();
            }
        });

        imgMoreAdultosView = Utils.findRequiredView(source, R.id.imgMoreAdultos, "method 'onMoreAdulto'");

        imgMoreAdultosView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreAdulto();
            }
        });

        imgMinusNinosView = Utils.findRequiredView(source, R.id.imgMinusNinos, "method 'onMinusNinos'");

        imgMinusNinosView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMinusNinos();
            }
        });

        imgMoreNinosView = Utils.findRequiredView(source, R.id.imgMoreNinos, "method 'onMoreNinos'");

        imgMoreNinosView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreNinos();
            }
        });

        imgMinusBebesView = Utils.findRequiredView(source, R.id.imgMinusBebes, "method 'onMinusBebes'");

        imgMinusBebesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMinusBebes();
            }
        });

        imgMoreBebesView = Utils.findRequiredView(source, R.id.imgMoreBebes, "method 'onMoreBebes'");

        imgMoreBebesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreBebes();
            }
        });

        btnSaveView = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");

        btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSave();
            }
        });

        // viewContent gets a debounced listener too, which calls the activity's onContent.
        viewContentView = Utils.findRequiredView(source, R.id.viewContent, "method 'onContent'");

        viewContentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContent();
            }
        });
    }

    @Override
    public void unbind() {
        final MSKatSearchPersonActivity target = this.target;
        // A null target means unbind already ran; throwing here stops a second call from reaching
        // the views that are nulled below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so any later call sees null and throws.
            this.target = null;

            target.txtAdulto = null;
            target.txtNinos = null;
            target.txtBebes = null;

            // Each anonymous listener holds the activity, so it is removed from its view before
            // the binding drops that view.
            btnCloseView.setOnClickListener(null);
            btnCloseView = null;

            imgMinusAdultosView.setOnClickListener(null);
            imgMinusAdultosView = null;

            imgMoreAdultosView.setOnClickListener(null);
            imgMoreAdultosView = null;

            imgMinusNinosView.setOnClickListener(null);
            imgMinusNinosView = null;

            imgMoreNinosView.setOnClickListener(null);
            imgMoreNinosView = null;

            imgMinusBebesView.setOnClickListener(null);
            imgMinusBebesView = null;

            imgMoreBebesView.setOnClickListener(null);
            imgMoreBebesView = null;

            btnSaveView.setOnClickListener(null);
            btnSaveView = null;

            viewContentView.setOnClickListener(null);
            viewContentView = null;

            // The base binding is cleared last, after this subclass has released its own views.
            super.unbind();
        }
    }
}
