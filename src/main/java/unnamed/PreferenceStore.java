/*
 * Static writers for safe-parcel field blocks. A known-size field gets a single header int. An
 * object block is written with beginBlock, then its data, then endBlock, which goes back to patch
 * the size. getPreferences is separate from this and opens the messaging client's private
 * preferences file.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes safe-parcel blocks: each field is an int header (field id in the low 16 bits, size in the
 * high 16 bits, or 0xFFFF there and the size in the next int) followed by its data.
 */
public final class PreferenceStore {
    private PreferenceStore() {}

    /** Writes the header of an object block with the given id; returns where its data starts. */
    public static int beginBlock(Parcel parcel, int id) {
        // 0xFFFF in the high half selects the long form; the following 0 is a placeholder size
        // that endBlock overwrites.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeFieldHeader(Parcel parcel, int fieldId, int size) {
        // For example, size 8 with fieldId 3 gives the single int 0x00080003, while size 70000
        // gives 0xFFFF0003 followed by 70000.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | fieldId);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | fieldId);
        }
    }

    /** Writes value as field fieldId; a null value is left out. */
    public static void writeParcelableField(Parcel parcel, int fieldId, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        // Begin, write and end must run in this order, so the patch lands on this block's own
        // placeholder.
        int start = beginBlock(parcel, fieldId);
        value.writeToParcel(parcel, flags);
        endBlock(parcel, start);
    }

    /** Patches the size of the block whose data starts at start. */
    public static void endBlock(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder int written by beginBlock. For example, start 8 and end 40
        // writes 32 there.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        // Moving back to end makes later writes append after the block instead of overwriting it.
        parcel.setDataPosition(end);
    }

    /** The messaging client's own preferences. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }
}
