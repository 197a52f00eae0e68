/*
 * Rebuilds ExtendedParcelable instances from a Parcel and gives the Parcelable framework
 * null-filled arrays of that type.
 */
package app.telemetry

import android.os.Parcel
import android.os.Parcelable

class ExtendedParcelCreator : Parcelable.Creator<ExtendedParcelable> {
    override fun createFromParcel(parcel: Parcel): ExtendedParcelable = ExtendedParcelable(parcel)

    override fun newArray(size: Int): Array<ExtendedParcelable?> = arrayOfNulls(size)
}
