/*
 * Normalises an Either holding raw bytes or Base64 text into a byte array.
 */
package unnamed;

import android.util.Base64;

import expo.modules.kotlin.types.Either;

public final class BinaryInput {
    /** Bytes as given (alternative 0) or decoded from a Base64 string (alternative 1). */
    public static byte[] toByteArray(Either input) {
        if (input.is(0)) {
            return (byte[]) input.get(0);
        }
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException.
        return Base64.decode((String) input.get(1), Base64.NO_WRAP);
    }
}
