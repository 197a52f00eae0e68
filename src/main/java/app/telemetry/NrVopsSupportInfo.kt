/*
 * Parcels three NR support values after a leading int; writeToParcel2 first writes the
 * android.telephony class name, then the same fields that writeToParcel writes.
 */
package app.telemetry

import android.os.Parcel
import android.os.Parcelable

class NrVopsSupportInfo(
    private val isVopcSupported: Int,
    private val isEmcBearerSupported: Int,
    private val maxSupported5QI: Int
) :
    ParcelableBase() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NrVopsSupportInfo> = NrVopsInfoCreator()
    }

    override fun writeToParcel2(dest: Parcel) {
        val className = "android.telephony.NrVopsSupportInfo"
        dest.writeString(className)
        writeToParcel(dest, 0)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // NrVopsInfoCreator skips this first int, so field order must match its reads.
        dest.writeInt(6)
        dest.writeInt(isVopcSupported)
        dest.writeInt(isEmcBearerSupported)
        dest.writeInt(maxSupported5QI)
    }
}
