/*
 * Non-cancelable, indeterminate progress dialog whose message is a string resource id. The id is
 * set before showing and kept when the fragment is recreated.
 */
package pe.selriza.client.app.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class MesaProgressDialog extends DialogFragment {

    private int stringId;

    public MesaProgressDialog() {
        // Blocks dismissal by the back button, and onCreateDialog separately blocks outside
        // touches.
        setCancelable(false);
    }

    public void setStringId(int messageId) {
        stringId = messageId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());

        // A recreated fragment loses the id set by setStringId, so it is read back from the saved
        // state.
        if (savedInstanceState != null)
            stringId = savedInstanceState.getInt("stringId");

        // stringId must hold a real string resource by now, either from setStringId or from the
        // saved state.
        dialog.setMessage(getString(stringId));
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the id so onCreateDialog can restore it after recreation.
        outState.putInt("stringId", stringId);
        super.onSaveInstanceState(outState);
    }

}
