package app.telemetry

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds an NrVopsSupportInfo from a parcel by reading four ints in write order; the first, a
 * version, is read only to advance the position and is then dropped.
 */
internal class NrVopsInfoCreator : Parcelable.Creator<NrVopsSupportInfo> {
    override fun createFromParcel(parcel: Parcel): NrVopsSupportInfo {
        val version = parcel.readInt()
        val vopsSupport = parcel.readInt()
        val emergencySupport = parcel.readInt()
        val available5QI = parcel.readInt()

        return NrVopsSupportInfo(vopsSupport, emergencySupport, available5QI)
    }

    override fun newArray(size: Int) = arrayOfNulls<NrVopsSupportInfo>(size)
}
