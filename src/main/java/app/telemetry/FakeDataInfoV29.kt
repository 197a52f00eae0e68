package app.telemetry

import android.os.Parcel
import android.os.Parcelable

/**
 * The API 29 parcel layout of DataSpecificRegistrationInfo: max data calls, the three NR flags,
 * then the LTE VoPS info as two ints written in place.
 */
internal class FakeDataInfoV29(
    private val maxDataCalls: Int,
    private val isDcNrRestricted: Boolean,
    private val isNrAvailable: Boolean,
    private val isEnDcAvailable: Boolean,
    private val vopsSupport: Int,
    private val emcBearerSupport: Int
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        maxDataCalls = parcel.readInt(),
        isDcNrRestricted = parcel.readBoolean(),
        isNrAvailable = parcel.readBoolean(),
        isEnDcAvailable = parcel.readBoolean(),
        vopsSupport = parcel.readInt(),
        emcBearerSupport = parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(maxDataCalls)
        dest.writeBoolean(isDcNrRestricted)
        dest.writeBoolean(isNrAvailable)
        dest.writeBoolean(isEnDcAvailable)
        dest.writeInt(vopsSupport)
        dest.writeInt(emcBearerSupport)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "FakeDataInfoV29(maxDataCalls=$maxDataCalls, isDcNrRestricted=$isDcNrRestricted, " +
            "isNrAvailable=$isNrAvailable, isEnDcAvailable=$isEnDcAvailable, " +
            "vopsSupport=$vopsSupport, emcBearerSupport=$emcBearerSupport)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FakeDataInfoV29> = object : Parcelable.Creator<FakeDataInfoV29> {
            override fun createFromParcel(parcel: Parcel): FakeDataInfoV29 = FakeDataInfoV29(parcel)

            override fun newArray(size: Int): Array<FakeDataInfoV29?> = arrayOfNulls(size)
        }
    }
}
