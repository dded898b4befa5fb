// Stand-in for RongCloud IMLib's ParcelUtils (io.rong, not served by any registry): not the real
// library. Null-safe Parcel helpers: each value is written after an int flag (1 = present, 0 = null).
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        if (value != null) {
            out.writeInt(1);
            out.writeString(value);
        } else {
            out.writeInt(0);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        if (value != null) {
            out.writeInt(1);
            out.writeParcelable(value, 0);
        } else {
            out.writeInt(0);
        }
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        if (in.readInt() != 1) {
            return null;
        }
        return type.cast(in.readParcelable(type.getClassLoader()));
    }
}
