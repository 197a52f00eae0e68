/*
 * Rebuilds an LteVopsSupportInfo from a parcel by reading three ints in write order; the leading
 * version int is read only to move past it.
 */
package app.telemetry

import android.os.Parcel
import android.os.Parcelable

internal class LteVopsInfoCreator : Parcelable.Creator<LteVopsSupportInfo> {
    override fun createFromParcel(parcel: Parcel): LteVopsSupportInfo {
        val version = parcel.readInt()
        val voiceStatus = parcel.readInt()
        val emergencyStatus = parcel.readInt()

        return LteVopsSupportInfo(voiceStatus, emergencyStatus)
    }

    override fun newArray(size: Int) = arrayOfNulls<LteVopsSupportInfo>(size)

}
