/*
 * Runtime exception whose message ends with the parcel's read position and data size.
 */
package unnamed;

import android.os.Parcel;

/** A parcel that does not hold what its header says. */
public class ParcelException extends RuntimeException {
    public ParcelException(String message, Parcel parcel) {
        // The position and size are read when the exception is built. For example, the message
        // becomes "... Parcel: pos=8 size=4".
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
