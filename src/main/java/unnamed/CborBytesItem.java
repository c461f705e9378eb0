/*
 * A CBOR byte string item (major type 2), printed in h'..' hex form.
 */
package unnamed;

import java.util.Arrays;

public class CborBytesItem extends CborItem {
    public final CborBytes value;

    public CborBytesItem(CborBytes value) {
        this.value = value;
    }

    @Override
    protected int majorType() {
        return 2;
    }

    /** Shorter first, then byte by byte. */
    @Override
    protected int compareSameType(CborItem other) {
        byte[] a = value.bytes;
        byte[] b = ((CborBytesItem) other).value.bytes;
        // Equal lengths compare as unsigned bytes, so 0xFF sorts after 0x01.
        return a.length != b.length ? Integer.compare(a.length, b.length) : Arrays.compareUnsigned(a, b);
    }

    @Override
    public String toString() {
        StringBuilder hex = new StringBuilder("h'");
        for (byte b : value.bytes) {
            // Each byte becomes two lowercase hex digits; a byte of -1 prints as ff.
            hex.append(String.format("%02x", b));
        }
        return hex.append('\'').toString();
    }
}
