/*
 * Extension on any Context that shows a Toast, long by default.
 */
package pe.selriza.app.common

import android.content.Context
import android.widget.Toast

fun Context.toast(message :String, duration :Int = Toast.LENGTH_LONG){
    Toast.makeText(this, message, duration).show();
}
