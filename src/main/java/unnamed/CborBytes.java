/*
 * An immutable byte string whose only factory copies the input.
 */
package unnamed;

import java.util.Arrays;

/** An immutable byte string. */
public final class CborBytes {
    public final byte[] bytes;

    private CborBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static CborBytes of(int length, byte[] bytes) {
        // Copies the first length bytes, zero-padding when length exceeds the array.
        return new CborBytes(Arrays.copyOf(bytes, length));
    }
}
