/*
 * Connects MSNewSearchActivity's views to its fields and click handlers in the ButterKnife style.
 * The constructor finds thirteen views for the activity's fields and attaches debounced click
 * listeners to nine clickable views. Five of these (llNear, llCalendar, llDiner, llHours,
 * imgArrow) are both stored on the activity and clickable, while imgClose, llRestaurant,
 * btnClearAll and btnSearch are only clickable. The binding keeps its own reference to each
 * clickable view so that unbind, which may run only once, can remove every listener and null every
 * field it set.
 */
package pe.selriza.app.ui.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSNewSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MSNewSearchActivity target;

    private View llNearView;
    private View llCalendarView;
    private View llDinerView;
    private View llHoursView;
    private View imgArrowView;
    private View imgCloseView;
    private View llRestaurantView;
    private View btnClearAllView;
    private View btnSearchView;

    public MSNewSearchActivity_ViewBinding(MSNewSearchActivity target) {
        // Binds against the window's decor view, so every id is looked up across the activity's
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    public MSNewSearchActivity_ViewBinding(final MSNewSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        // Every required lookup throws IllegalStateException, quoting its description string, when
        // the id is not in the layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        // One lookup serves both the field and the listener, so the description names both uses
        // and a missing id reports each of them.
        View view = Utils.findRequiredView(source, R.id.llNear, "field 'llNear' and method 'onNear'");
        target.llNear = view;
        // unbind uses the binding's own copy to detach the listener after it has nulled the
        // activity's field.
        llNearView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onNear();
            }
        });

        // The local variable is reused for each view that is both stored and clickable; each block
        // reassigns it before storing the view and attaching the listener, so every listener goes
        // on its own view.
        view = Utils.findRequiredView(source, R.id.llCalendar, "field 'llCalendar' and method 'onCalendar'");
        target.llCalendar = view;
        llCalendarView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onCalendar();
            }
        });

        view = Utils.findRequiredView(source, R.id.llDiner, "field 'llDiner' and method 'onDiner'");
        target.llDiner = view;
        llDinerView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onDiner();
            }
        });

        view = Utils.findRequiredView(source, R.id.llHours, "field 'llHours' and method 'onHours'");
        target.llHours = view;
        llHoursView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onHours();
            }
        });

        target.txtRestaurante = Utils.findRequiredViewAsType(source, R.id.txtRestaurante, "field 'txtRestaurante'", TextView.class);
        target.txtCercania = Utils.findRequiredViewAsType(source, R.id.txtCercania, "field 'txtCercania'", TextView.class);
        target.txtHour = Utils.findRequiredViewAsType(source, R.id.txtHour, "field 'txtHour'", TextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.txtDiner = Utils.findRequiredViewAsType(source, R.id.txtDiner, "field 'txtDiner'", TextView.class);

        view = Utils.findRequiredView(source, R.id.imgArrow, "field 'imgArrow' and method 'onArrow'");
        // castView converts the View already found into an ImageView for the activity field, and
        // throws IllegalStateException if it is another type. The binding itself keeps the plain
        // View.
        target.imgArrow = Utils.castView(view, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
        imgArrowView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onArrow();
            }
        });

        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // The layout id is appbarLayout while the field is appBarLayout; the two differ in case.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);

        // From here on the views are only clickable, and the binding sets no activity field for
        // them.
        imgCloseView = Utils.findRequiredView(source, R.id.imgClose, "method 'onClose'");

        imgCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClose();
            }
        });

        llRestaurantView = Utils.findRequiredView(source, R.id.llRestaurant, "method 'onRestaurant'");

        llRestaurantView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onRestaurant();
            }
        });

        btnClearAllView = Utils.findRequiredView(source, R.id.btnClearAll, "method 'onClear'");

        btnClearAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClear();
            }
        });

        btnSearchView = Utils.findRequiredView(source, R.id.btnSearch, "method 'onSearch'");

        btnSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onSearch();
            }
        });
    }

    @Override
    public void unbind() {
        final MSNewSearchActivity target = this.target;
        // A null target means this binding was already unbound; throwing keeps the statements
        // below from running on views that were nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // All thirteen fields set in the constructor are nulled here, so the activity must not
            // use them after unbind.
            target.recyclerView = null;
            target.llNear = null;
            target.llCalendar = null;
            target.llDiner = null;
            target.llHours = null;
            target.txtRestaurante = null;
            target.txtCercania = null;
            target.txtHour = null;
            target.txtDate = null;
            target.txtDiner = null;
            target.imgArrow = null;
            target.coordinatorLayout = null;
            target.appBarLayout = null;

            // Each anonymous listener holds the activity as its target, so it is removed before
            // the binding drops its reference to the view.
            llNearView.setOnClickListener(null);
            llNearView = null;

            llCalendarView.setOnClickListener(null);
            llCalendarView = null;

            llDinerView.setOnClickListener(null);
            llDinerView = null;

            llHoursView.setOnClickListener(null);
            llHoursView = null;

            imgArrowView.setOnClickListener(null);
            imgArrowView = null;

            imgCloseView.setOnClickListener(null);
            imgCloseView = null;

            llRestaurantView.setOnClickListener(null);
            llRestaurantView = null;

            btnClearAllView.setOnClickListener(null);
            btnClearAllView = null;

            btnSearchView.setOnClickListener(null);
            btnSearchView = null;

            // The base binding is released last, the reverse of the constructor, which bound it
            // first.
            super.unbind();
        }
    }
}
