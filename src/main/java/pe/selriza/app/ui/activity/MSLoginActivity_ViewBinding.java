/*
 * Connects MSLoginActivity to its layout: the constructor looks up each required view by id,
 * stores four of them in the activity's fields and gives five clickable views debouncing listeners
 * that call the matching activity method. unbind undoes this: it clears the activity's fields and
 * listeners, drops its own references and then unbinds the base class. A missing view id makes the
 * lookup throw, and the message names the field or method involved.
 */
package pe.selriza.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity_ViewBinding;

public class MSLoginActivity_ViewBinding extends BaseActivity_ViewBinding {

    private MSLoginActivity target;

    private View txtForgotPasswordView;
    private View llFacebookView;
    private View llGoogleView;
    private View llEmailView;
    private View txtEresNuevoView;

    public MSLoginActivity_ViewBinding(MSLoginActivity target) {
        // Binds against the window's decor view, so the activity's content view has to be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MSLoginActivity_ViewBinding(final MSLoginActivity target, View view) {
        super(target, view);
        this.target = target;
        target.viewPattern = Utils.findRequiredView(view, R.id.viewPattern, "field 'viewPattern'");
        target.imgBG = Utils.findRequiredViewAsType(view, R.id.imgBG, "field 'imgBG'", ImageView.class);
        target.viewTransparent = Utils.findRequiredView(view, R.id.viewTransparent, "field 'viewTransparent'");
        // The forgot-password text is both a bound field and a click target, so the same view is
        // cast to TextView and also given a listener.
        View txtForgotPasswordView = Utils.findRequiredView(view, R.id.txtForgotPassword, "field 'txtForgotPassword' and method 'recoveryPassword'");
        target.txtForgotPassword = Utils.castView(txtForgotPasswordView, R.id.txtForgotPassword, "field 'txtForgotPassword'", TextView.class);
        this.txtForgotPasswordView = txtForgotPasswordView;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, which keeps double taps from opening two screens or dialogs.
        txtForgotPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recoveryPassword();
            }
        });
        View llFacebookView = Utils.findRequiredView(view, R.id.llFacebook, "method 'onFacebook'");
        this.llFacebookView = llFacebookView;
        llFacebookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFacebook();
            }
        });
        View llGoogleView = Utils.findRequiredView(view, R.id.llGoogle, "method 'onGoogle'");
        this.llGoogleView = llGoogleView;
        llGoogleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoogle();
            }
        });
        View llEmailView = Utils.findRequiredView(view, R.id.llEmail, "method 'onEmail'");
        this.llEmailView = llEmailView;
        llEmailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmail();
            }
        });
        View txtEresNuevoView = Utils.findRequiredView(view, R.id.txtEresNuevo, "method 'onEresNuevo'");
        this.txtEresNuevoView = txtEresNuevoView;
        txtEresNuevoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEresNuevo();
            }
        });
    }

    @Override
    public void unbind() {
        MSLoginActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPattern = null;
        target.imgBG = null;
        target.viewTransparent = null;
        target.txtForgotPassword = null;

        txtForgotPasswordView.setOnClickListener(null);
        txtForgotPasswordView = null;
        llFacebookView.setOnClickListener(null);
        llFacebookView = null;
        llGoogleView.setOnClickListener(null);
        llGoogleView = null;
        llEmailView.setOnClickListener(null);
        llEmailView = null;
        txtEresNuevoView.setOnClickListener(null);
        txtEresNuevoView = null;

        super.unbind();
    }
}
