/*
 * Parcelable holder of a video width, height, frame rate and enabled flag. writeToParcel and the
 * parcel constructor must agree on one field order: the flag first, then width, height and frame
 * rate.
 */
package app.telemetry

import android.os.Parcel
import android.os.Parcelable

internal class ParcelableVideoParams(
    private val width: Int,
    private val height: Int,
    private val frameRate: Int,
    private val enabled: Boolean
) : Parcelable {

    /**
     * Named arguments are evaluated in the order written here, not in declaration order.
     * Reordering these lines would read the parcel's values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        enabled = parcel.readBoolean(),
        width = parcel.readInt(),
        height = parcel.readInt(),
        frameRate = parcel.readInt()
    )

    /**
     * Writes in the same order the parcel constructor reads; a change on one side needs the same
     * change on the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBoolean(enabled)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(frameRate)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableVideoParams> = object : Parcelable.Creator<ParcelableVideoParams> {

            override fun createFromParcel(parcel: Parcel): ParcelableVideoParams = ParcelableVideoParams(parcel)

            override fun newArray(size: Int): Array<ParcelableVideoParams?> = arrayOfNulls(size)
        }
    }
}
