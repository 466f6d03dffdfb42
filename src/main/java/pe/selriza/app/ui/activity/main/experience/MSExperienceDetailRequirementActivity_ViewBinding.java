/*
 * Binds the requirement activity's views and click handlers. The constructor looks up each id in
 * the source view, stores the results in the activity's fields, and routes the accept and detail
 * buttons to onAccept and onDetail; unbind reverses all of this. The one-argument constructor uses
 * the window's decor view as the source, so the content view must be set first or the required
 * lookups fail.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

public class MSExperienceDetailRequirementActivity_ViewBinding extends MSBaseActivity_ViewBinding {

    private MSExperienceDetailRequirementActivity target;

    /**
     * Kept so that unbind can detach the listeners it installed.
     */
    private View btnAcceptView;
    private View viewDetailView;

    @UiThread
    public MSExperienceDetailRequirementActivity_ViewBinding(MSExperienceDetailRequirementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MSExperienceDetailRequirementActivity_ViewBinding(final MSExperienceDetailRequirementActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Required lookups throw when an id is missing or of another type, so a layout mismatch
        // fails at bind time rather than later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnAccept, "method 'onAccept'");
        btnAcceptView = view;

        // The debouncing listener drops a second tap that arrives before the first one is handled,
        // so a double tap does not start checkout twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccept();
            }
        });

        view = Utils.findRequiredView(source, R.id.viewDetail, "method 'onDetail'");
        viewDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDetail();
            }
        });
    }

    @Override
    public void unbind() {
        MSExperienceDetailRequirementActivity target = this.target;

        // Calling unbind a second time is an error; clearing target first marks this binding as
        // spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;
        target.txtDetail = null;

        btnAcceptView.setOnClickListener(null);
        btnAcceptView = null;
        viewDetailView.setOnClickListener(null);
        viewDetailView = null;

        // The parent binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
