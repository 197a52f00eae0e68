/*
 * Rebuilds parcelled values whose first int is a type tag. Tag 3 reads two more ints into an
 * LteVopsSupportInfo, tag 6 reads three into an NrVopsSupportInfo, and any other tag throws.
 */
package app.telemetry

import android.os.Parcel
import android.os.Parcelable

internal class ParcelableBaseCreator : Parcelable.Creator<ParcelableBase> {

    // The leading int selects the concrete type
    override fun createFromParcel(parcel: Parcel) = when (parcel.readInt()) {
        3 -> LteVopsSupportInfo(parcel.readInt(), parcel.readInt())
        6 -> NrVopsSupportInfo(parcel.readInt(), parcel.readInt(), parcel.readInt())
        else -> throw RuntimeException("Bad Parcel")
    }

    override fun newArray(size: Int): Array<ParcelableBase?> = arrayOfNulls(size)
}
