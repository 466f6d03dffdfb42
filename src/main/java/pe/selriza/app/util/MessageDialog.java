/*
 * Shows AlertDialogs built from the given context right away; the shorter overloads fill in the
 * app name, the error title or null listeners and pass on to the fuller ones. Dialogs from
 * showMessageDialog with a title, message and OK button can be closed by back, while
 * showMessageDialog2, the error forms and every form with a second button are not cancelable.
 */
package pe.selriza.app.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import pe.selriza.R;

/**
 * The app's message dialogs: a title, a message and an accept button, and for the "negative"
 * forms a cancel button too.
 */
public class MessageDialog {

    public static void showMessageDialog(Context context, String message) {
        // The app name is the title.
        showMessageDialog(context, context.getString(R.string.app_name), message);
    }

    public static void showMessageDialog(Context context, String title, String message) {
        // No listener, so OK only closes the dialog.
        showMessageDialog(context, title, message, null);
    }

    /**
     * The listener runs only for OK, not when the dialog is closed by back.
     */
    public static void showMessageDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener acceptListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, acceptListener)
                .show();
    }

    /** A question with its own answer buttons. */
    public static void showMessageDialog(Context context, String title, String acceptText, String cancelText,
                                         DialogInterface.OnClickListener acceptListener,
                                         DialogInterface.OnClickListener cancelListener) {
        // A null message leaves just the title and the two given buttons.
        showMessageDialog(context, title, null, acceptText, cancelText, acceptListener, cancelListener);
    }

    public static void showMessageDialog(Context context, String title, String message,
                                         String acceptText, String cancelText,
                                         DialogInterface.OnClickListener acceptListener,
                                         DialogInterface.OnClickListener cancelListener) {
        // Either button closes the dialog after its listener runs; a null listener just closes it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(acceptText, acceptListener)
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(false)
                .show();
    }

    /** Like showMessageDialog, but it can only be closed with its button. */
    public static void showMessageDialog2(Context context, String title, String message) {
        // A null listener makes OK simply close the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show();
    }

    public static void showMessageDialogNegative(Context context, String title, String message,
                                                 DialogInterface.OnClickListener acceptListener) {
        // Cancel only closes the dialog.
        showMessageDialogNegative(context, title, message, acceptListener, null);
    }

    public static void showMessageDialogNegative(Context context, String title, String message,
                                                 DialogInterface.OnClickListener acceptListener,
                                                 DialogInterface.OnClickListener cancelListener) {
        // Back cannot close it, so the user must press OK or Cancel.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, acceptListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .setCancelable(false)
                .show();
    }

    public static void showErrorMessageDialog(Context context, String message) {
        // Title from the title_error string; the dialog can only be closed with OK.
        showErrorMessageDialog2(context, context.getString(R.string.title_error), message);
    }

    public static void showErrorMessageDialog2(Context context, String title, String message) {
        showMessageDialog2(context, title, message);
    }
}
