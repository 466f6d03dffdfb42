/*
 * A loading dialog is set up entirely in its constructor with an untitled, transparent window, so
 * callers only show and dismiss it.
 */
package pe.selriza.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import pe.selriza.R;

public class LoaderDialog extends Dialog {
    public LoaderDialog(@NonNull Context context) {
        super(context, R.style.LoaderDialogTheme);
        // Back presses and outside taps do not close it; only dismiss does.
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
