/*
 * Shows an image notice whose picture URL arrives in the arguments under BUNDLE_PHOTO. setView
 * loads the URL with Glide, or shows a placeholder when the URL is null or empty. The URL is saved
 * under the same key and read back in onRestoreView, so a recreated dialog shows the same image.
 * Tapping the image calls the host's executeAction and then dismisses, while the close area only
 * dismisses. onResume makes the window full width, centred, transparent, dimmed and not
 * cancelable.
 */
package pe.selriza.app.ui.fragment.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import pe.selriza.R;
import pe.selriza.app.common.BaseDialogFragment;

public class NoticeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.ivNotice) ImageView ivNotice;
    /**
     * Assigned in onAttach only when the host implements NoticeDialogListener, and set back to
     * null on detach.
     */
    private NoticeDialogListener listener;
    private String photo = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            if (context instanceof NoticeDialogListener) {
                listener = (NoticeDialogListener) context;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void initView() { ui(); }

    @Override
    protected void setupView() {
        Bundle args = getArguments();
        // Without arguments, photo stays "" and setView is not called, so the image view keeps
        // whatever the layout assigns it.
        if(args != null){
            // An absent key gives "", which setView turns into the placeholder.
            photo = args.getString("BUNDLE_PHOTO", "");
            setView(photo);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("BUNDLE_PHOTO", photo);
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Reading the saved URL here keeps photo current, so saving again after restoration writes
        // the same value.
        photo = savedInstanceState.getString("BUNDLE_PHOTO", "");
        setView(photo);
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    protected int getDialogView() {
        return R.layout.fragment_notice_dialog;
    }

    @Override
    public void showErrorDialog(String message) { }

    @OnClick(R.id.llClose)
    public void close(){ dismiss(); }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // On the 0 to 1 dim scale, 0.8 darkens the content behind the dialog heavily.
        windowParams.dimAmount = .8f;
        window.setAttributes(windowParams);
    }

    private void setView(String photoURL) {
        // Null and empty are treated alike: both show the bundled placeholder.
        if(photoURL == null || photoURL.isEmpty()){
            ivNotice.setImageResource(R.drawable.bg_picasso_placeholder);
        }else {
            try{
                // A load that throws is printed, and the image view keeps its previous content.
                Glide.with(context()).load(photoURL).into(ivNotice);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

    }

    private void ui() {
        // The host must implement NoticeDialogListener for the tap to work. executeAction runs
        // before dismiss, so the host acts while the dialog is still attached.
        ivNotice.setOnClickListener(view -> {
            listener.executeAction();
            dismiss();
        });
    }

    public interface NoticeDialogListener {
        void executeAction();
    }
}
