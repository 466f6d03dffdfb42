/*
 * Butter Knife binding for the experience activity: the constructor finds each required view in
 * the source tree, fills the activity's annotated fields and attaches click listeners that call
 * its @OnClick methods. The view references kept here let unbind remove those listeners later.
 * unbind must run once only: it clears the fields, detaches each listener and then lets the base
 * binding clear its own part.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

public class MSMainExperienceActivity_ViewBinding extends MSBaseActivity_ViewBinding {
    /**
     * Set while bound; unbind sets it to null, and a second unbind call then throws.
     */
    private MSMainExperienceActivity target;

    /**
     * Views that got a click listener, kept only so unbind can remove it.
     */
    private View frMessageView;
    private View frListView;
    private View frHomeView;
    private View frHomeMainView;
    private View frExpView;
    private View frReservaView;
    private View frListPointsView;
    private View frListProfileView;
    private View flExpListView;

    public MSMainExperienceActivity_ViewBinding(MSMainExperienceActivity target) {
        // Binds against the window's decor view, so every id is looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public MSMainExperienceActivity_ViewBinding(final MSMainExperienceActivity target, View source) {
        // The base binding runs first, binding the inherited fields before this class fills its
        // own.
        super(target, source);

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.imgHome, "field 'imgHome'", ImageView.class);
        target.imgList = Utils.findRequiredViewAsType(source, R.id.imgList, "field 'imgList'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.frmContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'frmContent'", FrameLayout.class);
        // frMessage is both a field and a click target, so it is found once, cast for the field
        // and then given the onMessage listener.
        View frMessageRequired = Utils.findRequiredView(source, R.id.frMessage, "field 'frMessage' and method 'onMessage'");
        target.frMessage = Utils.castView(frMessageRequired, R.id.frMessage, "field 'frMessage'", FrameLayout.class);
        frMessageView = frMessageRequired;
        // Debouncing listeners drop further clicks that come before the posted re-enable runs, so
        // a double tap calls the handler once.
        frMessageRequired.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessage();
            }
        });
        target.clAddress = Utils.findRequiredViewAsType(source, R.id.clAddress, "field 'clAddress'", ConstraintLayout.class);
        // Kept as a plain View, so no cast is needed.
        target.viewIndicator = Utils.findRequiredView(source, R.id.viewIndicator, "field 'viewIndicator'");
        target.frBackAndBadge = Utils.findRequiredViewAsType(source, R.id.frBackAndBadge, "field 'frBackAndBadge'", FrameLayout.class);

        // One local is reused for the click-only views, each saved in its own field before the
        // next lookup.
        View view;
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

        view = Utils.findRequiredView(source, R.id.frHomeMain, "method 'onMenuMain'");
        frHomeMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuMain();
            }
        });

        // Wired like the others even though onMenuExp does nothing.
        view = Utils.findRequiredView(source, R.id.frExp, "method 'onMenuExp'");
        frExpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuExp();
            }
        });

        view = Utils.findRequiredView(source, R.id.frReserva, "method 'onMenuReserva'");
        frReservaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuReserva();
            }
        });

        view = Utils.findRequiredView(source, R.id.frListPoints, "method 'onMenuPoints'");
        frListPointsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuPoints();
            }
        });

        view = Utils.findRequiredView(source, R.id.frListProfile, "method 'onMenuProfile'");
        frListProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuProfile();
            }
        });

        view = Utils.findRequiredView(source, R.id.flExpList, "method 'onExperienceList'");
        flExpListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExperienceList();
            }
        });
    }

    @Override
    public void unbind() {
        MSMainExperienceActivity target = this.target;
        // Guards against a second call, which would otherwise hit nulled view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields leaves the activity holding no views after unbind.
        target.toolbar = null;
        target.imgHome = null;
        target.imgList = null;
        target.txtTitle = null;
        target.frmContent = null;
        target.frMessage = null;
        target.clAddress = null;
        target.viewIndicator = null;
        target.frBackAndBadge = null;

        // Listeners are detached so a late click can no longer reach the activity.
        frMessageView.setOnClickListener(null);
        frMessageView = null;

        frListView.setOnClickListener(null);
        frListView = null;

        frHomeView.setOnClickListener(null);
        frHomeView = null;

        frHomeMainView.setOnClickListener(null);
        frHomeMainView = null;

        frExpView.setOnClickListener(null);
        frExpView = null;

        frReservaView.setOnClickListener(null);
        frReservaView = null;

        frListPointsView.setOnClickListener(null);
        frListPointsView = null;

        frListProfileView.setOnClickListener(null);
        frListProfileView = null;

        flExpListView.setOnClickListener(null);
        flExpListView = null;

        // The base binding is cleared last, after this class has released its own views.
        super.unbind();
    }
}
