package billing.service.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A typed object travels as a presence flag, 1 or 0, followed by the object itself when present.
 */
public final class ParcelHelper {
    public static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        if (value != null) {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }
}
