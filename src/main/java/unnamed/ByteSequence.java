/*
 * An immutable byte string; the constructor copies the array, so later changes to the caller's
 * array do not show through.
 */
package unnamed;

/** An immutable string of bytes. */
public class ByteSequence {
    private final byte[] bytes;

    public ByteSequence(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte getByte(int index) {
        // Throws ArrayIndexOutOfBoundsException outside 0 to size()-1.
        return bytes[index];
    }
}
