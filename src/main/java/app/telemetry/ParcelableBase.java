package app.telemetry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All subclasses share one CREATOR and write themselves through writeToParcel2.
 */
public abstract class ParcelableBase implements Parcelable {
    public static final Parcelable.Creator<ParcelableBase> CREATOR = new ParcelableBaseCreator();

    @Override
    public final int describeContents() {
        // 0 means no file descriptors in the contents.
        return 0;
    }

    public abstract void writeToParcel2(Parcel parcel);

}
