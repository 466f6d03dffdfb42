/*
 * An abstract base for error listeners that supplies empty Parcelable methods, so subclasses write
 * nothing into a parcel.
 */
package pe.selriza.mvvm.helper

import android.os.Parcel

import pe.selriza.app.ui.fragment.main.error.MSErrorFragment

abstract class ErrorProtocol: MSErrorFragment.ErrorListener {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {}
}
