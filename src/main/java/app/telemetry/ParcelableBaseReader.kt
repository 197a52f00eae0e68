package app.telemetry

import android.os.Parcel

/**
 * Reads an optional [ParcelableBase] written by its writeToParcel2: the class name, or a null
 * string when there is none, then the fields, read back through the shared CREATOR.
 */
internal object ParcelableBaseReader {
    @JvmStatic
    fun read(parcel: Parcel): ParcelableBase? {
        parcel.readString() ?: return null
        return ParcelableBase.CREATOR.createFromParcel(parcel)
    }
}
