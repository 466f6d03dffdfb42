/*
 * Activity extensions that hide the soft keyboard and show error or message dialogs through
 * MessageDialog.
 */
package pe.selriza.mvvm.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import pe.selriza.app.util.MessageDialog

fun Activity.hideKeyboard(){
    val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // If nothing has focus, a new View stands in so there is still a view to take a window token
    // from.
    imm.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
}

fun Activity.showErrorMessage(message: String){
    MessageDialog.showErrorMessageDialog(this,message)
}

/**
 * This titled overload opens the plain message dialog, not the error dialog.
 */
fun Activity.showErrorMessage(title: String, message: String){
    MessageDialog.showMessageDialog(this,title, message)
}

/**
 * Unlike the overload above, this one accepts a null title and passes it to the second
 * error-dialog variant.
 */
fun Activity.showErrorMessage2(title: String?, message: String){
    MessageDialog.showErrorMessageDialog2(this,title, message)
}
