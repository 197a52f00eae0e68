/*
 * Reads an optional value: a null marker string means absent, otherwise the CREATOR reads the
 * rest.
 */
package app.telemetry

import android.os.Parcel

object ParcelReader {
    @JvmStatic
    fun readNullable(parcel: Parcel): ParcelableBase? {
        return if (parcel.readString() == null) null else ParcelableBase.CREATOR.createFromParcel(
            parcel
        )
    }
}
