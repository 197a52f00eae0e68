/*
 * Carries a sample count, three network flags and an optional ParcelableBase extra across a
 * Parcel, with CREATOR supplied by FlaggedParcelCreator. The Parcel constructor reads values in
 * the order writeToParcel writes them, so adding or reordering a field means changing both.
 */
package app.telemetry

import android.os.Parcel
import android.os.Parcelable

class FlaggedParcel constructor(
    private val sampleCount: Int,
    private val isWifi: Boolean,
    private val isRoaming: Boolean,
    private val isActive: Boolean,
    extra: ParcelableBase?,
) : Parcelable {

    private val extra: ParcelableBase?

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readBoolean(),
        parcel.readBoolean(),
        parcel.readBoolean(),
        ParcelableBaseReader.read(parcel)
    )

    override fun describeContents(): Int = 0

    /**
     * The extra is written last here, unlike ExtendedParcelable, where two codes follow it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sampleCount)
        parcel.writeBoolean(isWifi)
        parcel.writeBoolean(isRoaming)
        parcel.writeBoolean(isActive)

        // A missing extra is written as a null string marker
        if (extra != null) {
            extra.writeToParcel2(parcel)
        } else {
            parcel.writeString(null)
        }
    }

    init {
        this.extra = extra
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlaggedParcel> = FlaggedParcelCreator()
    }
}
