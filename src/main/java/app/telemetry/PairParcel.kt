/*
 * Parcels two ints in fixed order; CREATOR reads them back in that order, and Kotlin evaluates
 * constructor arguments left to right, so the first read becomes f.
 */
package app.telemetry

import android.os.Parcel
import android.os.Parcelable

class PairParcel(private val f: Int, private val s: Int) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(f)
        dest.writeInt(s)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PairParcel> {
        override fun createFromParcel(parcel: Parcel) =
            PairParcel(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<PairParcel>(size)
    }
}
