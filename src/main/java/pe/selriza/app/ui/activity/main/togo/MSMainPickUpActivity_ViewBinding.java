/*
 * Binds the views of MSMainPickUpActivity's layout to its fields and routes clicks on five views
 * to its handler methods. The constructor lets the base binding do its own fields first, then
 * looks up each required id; a missing id or a wrong view type throws at once. Views with click
 * listeners are kept in private fields so that unbind can remove the listeners. unbind clears
 * every field and listener, and calling it a second time throws.
 */
package pe.selriza.app.ui.activity.main.togo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

public class MSMainPickUpActivity_ViewBinding extends MSBaseActivity_ViewBinding {
    /**
     * This is set back to null by unbind, which is how a second unbind call is detected.
     */
    private MSMainPickUpActivity target;

    private View frMessageView;
    private View tvAddressView;
    private View frListView;
    private View frHomeView;
    private View btnCloseMenuView;

    public MSMainPickUpActivity_ViewBinding(MSMainPickUpActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public MSMainPickUpActivity_ViewBinding(final MSMainPickUpActivity target, View source) {
        super(target, source);

        this.target = target;

        // The quoted string only names the field in the error message if the lookup fails.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.imgHome, "field 'imgHome'", ImageView.class);
        target.imgList = Utils.findRequiredViewAsType(source, R.id.imgList, "field 'imgList'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.frmContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'frmContent'", FrameLayout.class);
        View view;
        // frMessage is both a field and a click target, so it is found once, then cast for the
        // field and given a listener.
        view = Utils.findRequiredView(source, R.id.frMessage, "field 'frMessage' and method 'onMessage'");
        target.frMessage = Utils.castView(view, R.id.frMessage, "field 'frMessage'", FrameLayout.class);
        frMessageView = view;
        // The debouncing listener drops a further click if it arrives before the current click has
        // finished, so a quick double tap does not call onMessage twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessage();
            }
        });
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.viewIndicator = Utils.findRequiredView(source, R.id.viewIndicator, "field 'viewIndicator'");
        view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'showListAddress'");
        target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showListAddress();
            }
        });
        target.clAddress = Utils.findRequiredViewAsType(source, R.id.clAddress, "field 'clAddress'", ConstraintLayout.class);
        target.rvFilterGroup = Utils.findRequiredViewAsType(source, R.id.rvFilterGroup, "field 'rvFilterGroup'", RecyclerView.class);
        // The field imgBanner is bound to the id imgBannerCustom, not to an id with the same name.
        target.imgBanner = Utils.findRequiredViewAsType(source, R.id.imgBannerCustom, "field 'imgBanner'", ImageView.class);
        // frList, frHome and btnCloseMenu only have click handlers, so they are kept here and not
        // given a field on the target.
        view = Utils.findRequiredView(source, R.id.frList, "method 'onList'");
        frListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onList();
            }
        });
        view = Utils.findRequiredView(source, R.id.frHome, "method 'onHome'");
        frHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCloseMenu, "method 'onCLickCloseMenu'");
        btnCloseMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLickCloseMenu();
            }
        });
    }

    @Override
    public void unbind() {
        MSMainPickUpActivity target = this.target;
        // The target is cleared below, so a second unbind ends up here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from keeping references to its views after
        // teardown.
        target.toolbar = null;
        target.imgHome = null;
        target.imgList = null;
        target.txtTitle = null;
        target.frmContent = null;
        target.frMessage = null;
        target.drawerLayout = null;
        target.viewIndicator = null;
        target.tvAddress = null;
        target.clAddress = null;
        target.rvFilterGroup = null;
        target.imgBanner = null;

        // The anonymous listeners capture target, so they are removed to keep the views from
        // holding on to the activity.
        frMessageView.setOnClickListener(null);
        frMessageView = null;
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;
        frListView.setOnClickListener(null);
        frListView = null;
        frHomeView.setOnClickListener(null);
        frHomeView = null;
        btnCloseMenuView.setOnClickListener(null);
        btnCloseMenuView = null;

        // The base binding clears its own fields last, after this subclass has finished.
        super.unbind();
    }
}
