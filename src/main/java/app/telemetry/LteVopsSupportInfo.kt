/*
 * Parcels the two LTE support flags after a leading int; writeToParcel2 first writes the
 * android.telephony class name, then calls writeToParcel with flags 0.
 */
package app.telemetry

import android.os.Parcel
import android.os.Parcelable

class LteVopsSupportInfo(private val isVoiceSupport: Int, private val isEmergencySupport: Int) : ParcelableBase() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LteVopsSupportInfo> = LteVopsInfoCreator()
    }

    override fun writeToParcel2(dest: Parcel) {
        val className = "android.telephony.LteVopsSupportInfo"
        dest.writeString(className)
        writeToParcel(dest, 0)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // LteVopsInfoCreator reads and drops this int, so it must stay first.
        dest.writeInt(3)
        dest.writeInt(isVoiceSupport)
        dest.writeInt(isEmergencySupport)
    }
}
