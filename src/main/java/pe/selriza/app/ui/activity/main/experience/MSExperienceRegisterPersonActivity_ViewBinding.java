/*
 * Binds the person-registration activity's views and buttons. The constructor looks up eight views
 * by id and stores them in the activity's fields. It routes btnAccept, btnDelete and btnSave to
 * onUpdate, onDelete and onSave through debouncing listeners. unbind clears the fields, detaches
 * the three listeners and then releases the parent binding. The one-argument constructor uses the
 * window's decor view, so the activity's content must already be set.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity_ViewBinding;

public class MSExperienceRegisterPersonActivity_ViewBinding extends MSBaseActivity_ViewBinding {

    private MSExperienceRegisterPersonActivity target;

    /**
     * The three button views are kept only so that unbind can remove their listeners.
     */
    private View btnAcceptView;
    private View btnDeleteView;
    private View btnSaveView;

    @UiThread
    public MSExperienceRegisterPersonActivity_ViewBinding(MSExperienceRegisterPersonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MSExperienceRegisterPersonActivity_ViewBinding(final MSExperienceRegisterPersonActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or has another type, so a layout that
        // lacks any of these views fails here.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtTitleRegister = Utils.findRequiredViewAsType(source, R.id.txtTitleRegister, "field 'txtTitleRegister'", TextView.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
        target.editLastName = Utils.findRequiredViewAsType(source, R.id.editLastName, "field 'editLastName'", EditText.class);
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
        // viewEdit and viewRegister are bound as plain View because setupView only toggles their
        // visibility.
        target.viewEdit = Utils.findRequiredView(source, R.id.viewEdit, "field 'viewEdit'");
        target.viewRegister = Utils.findRequiredView(source, R.id.viewRegister, "field 'viewRegister'");
        // btnAccept is wired to onUpdate, the edit-mode save, and not to onSave.
        view = Utils.findRequiredView(source, R.id.btnAccept, "method 'onUpdate'");
        btnAcceptView = view;

        // The debouncing listener ignores a repeat tap that arrives before the first is handled,
        // so one press sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdate();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onDelete'");
        btnDeleteView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelete();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
        btnSaveView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSave();
            }
        });
    }

    @Override
    public void unbind() {
        MSExperienceRegisterPersonActivity target = this.target;

        // A second unbind throws; clearing target first makes any later call fail this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.txtTitle = null;
        target.txtTitleRegister = null;
        target.editName = null;
        target.editLastName = null;
        target.editEmail = null;
        target.viewEdit = null;
        target.viewRegister = null;

        // Each anonymous listener holds the activity, so removing them stops the buttons from
        // keeping it reachable after unbind.
        btnAcceptView.setOnClickListener(null);
        btnAcceptView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;

        super.unbind();
    }
}
