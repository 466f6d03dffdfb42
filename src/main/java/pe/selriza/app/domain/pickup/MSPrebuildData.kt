/*
 * Carries a delivery address, split into street, number, interior, district, reference and string
 * coordinates, plus a deferred date and hour, across Android Parcel boundaries. writeToParcel
 * flattens the eleven strings in constructor order, and the nested Creator, published as the
 * static CREATOR, rebuilds the object by reading them back in that order.
 */
package pe.selriza.app.domain.pickup

import android.os.Parcel
import android.os.Parcelable

data class MSPrebuildData(val prebuildAddress : String,
                          val deliveryStreetName : String,
                          val deliveryStreetNumber : String,
                          val deliveryInteriorType : String,
                          val deliveryInteriorNumber : String,
                          val deliveryDistrictName : String,
                          val deliveryReference : String,
                          val deliveryAddressLatitude : String,
                          val deliveryAddressLongitude : String,
                          val deferredDate: String,
                          val deferredHour: String) : Parcelable {
    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The parcel stores no field names, only a sequence of strings, so any reordering, addition or
     * removal here must be mirrored in createFromParcel; flags is ignored.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prebuildAddress)
        parcel.writeString(deliveryStreetName)
        parcel.writeString(deliveryStreetNumber)
        parcel.writeString(deliveryInteriorType)
        parcel.writeString(deliveryInteriorNumber)
        parcel.writeString(deliveryDistrictName)
        parcel.writeString(deliveryReference)
        parcel.writeString(deliveryAddressLatitude)
        parcel.writeString(deliveryAddressLongitude)
        parcel.writeString(deferredDate)
        parcel.writeString(deferredHour)
    }

    // Reads the fields back in the same order writeToParcel wrote them
    class Creator : Parcelable.Creator<MSPrebuildData> {
        override fun createFromParcel(parcel: Parcel): MSPrebuildData {
            // A null string read from the parcel makes its !! throw NullPointerException instead
            // of producing a partly filled object.
            return MSPrebuildData(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MSPrebuildData?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<MSPrebuildData> = Creator()
    }

}
