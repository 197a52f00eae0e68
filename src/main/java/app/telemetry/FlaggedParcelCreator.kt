package app.telemetry

import android.os.Parcel
import android.os.Parcelable

/**
 * Creator paired with FlaggedParcel.CREATOR for unparcelling.
 */
class FlaggedParcelCreator : Parcelable.Creator<FlaggedParcel> {
    override fun createFromParcel(parcel: Parcel): FlaggedParcel = FlaggedParcel(parcel)

    override fun newArray(size: Int): Array<FlaggedParcel?> = arrayOfNulls(size)
}
