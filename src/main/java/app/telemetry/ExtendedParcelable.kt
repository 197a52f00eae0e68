/*
 * Carries a radio state, three flags, an optional ParcelableBase extra and start and end codes
 * across a Parcel. The Parcel constructor reads values in exactly the order writeToParcel writes
 * them, so adding, removing or reordering a field means changing both together. The extra is
 * decoded by ParcelableBaseReader, and CREATOR hands unparcelling to ExtendedParcelCreator.
 */
package app.telemetry

import android.os.Parcel
import android.os.Parcelable

class ExtendedParcelable constructor(
    private val radioState: Int,
    private val isEmergencyOnly: Boolean,
    private val isSearching: Boolean,
    private val isManual: Boolean,
    extra: ParcelableBase?,
    private val startCode: Int,
    private val endCode: Int,
) : Parcelable {

    private val extra: ParcelableBase?

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readBoolean(),
        parcel.readBoolean(),
        parcel.readBoolean(),
        ParcelableBaseReader.read(parcel),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags:Int) {
        parcel.writeInt(radioState)
        parcel.writeBoolean(isEmergencyOnly)
        parcel.writeBoolean(isSearching)
        parcel.writeBoolean(isManual)

        // A missing extra is written as a null string marker
        if (extra != null) {
            extra.writeToParcel2(parcel)
        } else {
            parcel.writeString(null)
        }

        // The two codes follow the extra, so reading them back depends on
        // ParcelableBaseReader.read consuming exactly what was written for the extra.
        parcel.writeInt(startCode)
        parcel.writeInt(endCode)
    }

    init {
        this.extra = extra
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtendedParcelable> = ExtendedParcelCreator()
    }
}
