/*
 * Shows a fixed letter dialog whose content does not depend on arguments. It loads two bundled
 * drawables into the image views with Glide and makes links in the letter text clickable. The same
 * setView runs on first setup and on restore, so both paths give the same result. onResume then
 * widens the window to full width, centres it, makes its background transparent, dims what lies
 * behind, and turns off cancelling, so back presses and outside touches do not close it.
 */
package pe.selriza.app.ui.fragment.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import pe.selriza.R;
import pe.selriza.app.common.BaseDialogFragment;

public class LetterDialogFragment extends BaseDialogFragment {

    @BindView(R.id.ivLetterasd) ImageView ivNotice;
    @BindView(R.id.letter) TextView letter;
    @BindView(R.id.ivFirma) ImageView ivFirma;
    /**
     * Set only when the host context implements NoticeDialogListener, and cleared on detach so the
     * dialog keeps no reference to a departed host.
     */
    private NoticeDialogListener listener;
    private String photo = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // The instanceof check means a host without the interface just leaves listener null,
            // with no cast failure.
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
    protected void initView() { }

    @Override
    protected void setupView() { setView(); }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("BUNDLE_PHOTO", photo);
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) { setView(); }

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
        return R.layout.fragment_letter_dialog;
    }

    @Override
    public void showErrorDialog(String message) {

    }

    @OnClick(R.id.llClose)
    public void close(){ dismiss(); }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on each resume, after the dialog exists and is shown, so its window is
        // available to adjust.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        // dimAmount runs from 0 (no dimming) to 1 (fully dark), so 0.8 leaves the content behind
        // the dialog only faintly visible.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = .8f;
        window.setAttributes(windowParams);
    }

    /**
     * Both images come from resource ids, so nothing here needs saved state. The single try block
     * means that if either image load throws, the exception is printed and the later steps are
     * skipped, including making the letter's links active.
     */
    private void setView() {
        try{
            Glide.with(context()).load(R.drawable.ivlogomesanew).into(ivNotice);
            Glide.with(context()).load(R.drawable.firma_pccs).into(ivFirma);
            // LinkMovementMethod lets touches reach the link spans in the text, so links in the
            // letter open when tapped.
            letter.setMovementMethod(LinkMovementMethod.getInstance());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Callback a host can implement to be stored as listener in onAttach.
     */
    public interface NoticeDialogListener {
        void executeAction();
    }
}
