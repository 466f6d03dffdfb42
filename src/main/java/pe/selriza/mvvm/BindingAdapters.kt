/*
 * Data-binding adapter for a "visible" attribute that logs each value it receives.
 */
package pe.selriza.mvvm

import android.util.Log
import android.view.View

import androidx.databinding.BindingAdapter

@BindingAdapter("visible")
fun View.bindVisible(visible: Boolean?){
    Log.i("loglog", "visible = ${visible}")
    // Only true shows the view; false or null removes it from layout as GONE.
    this.visibility = if(visible==true) View.VISIBLE else View.GONE
}
