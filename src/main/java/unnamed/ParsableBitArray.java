/*
 * Bit reader over a byte array, with a byte offset and a bit offset within that byte. readBit
 * reads before it advances, and skipBits checks the bounds after moving.
 */
package unnamed;

/** Reads a byte array bit by bit, most significant bit first. */
public class ParsableBitArray {
    public final byte[] data;
    private final int byteLimit;
    private int byteOffset;
    private int bitOffset;

    public ParsableBitArray(byte[] data) {
        this.data = data;
        this.byteLimit = data.length;
    }

    public int bitsLeft() {
        // For example, with 3 bytes, byteOffset 1 and bitOffset 3, this gives (3-1)*8-3 = 13.
        return (byteLimit - byteOffset) * 8 - bitOffset;
    }

    public boolean readBit() {
        // 0x80 >> bitOffset selects bit bitOffset counting from the most significant bit. At the
        // end of the data, this array access throws before skipBit is reached.
        boolean bit = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
        skipBit();
        return bit;
    }

    /** Up to 32 bits as an int. */
    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            // The first bit read ends up as the highest bit of the result. Past 32 bits, earlier
            // bits are shifted out.
            value = value << 1 | (readBit() ? 1 : 0);
        }
        return value;
    }

    public void skipBit() {
        skipBits(1);
    }

    public void skipBits(int count) {
        // For example, bitOffset 6 plus count 5 is 11 bits, so byteOffset advances by 1 and
        // bitOffset becomes 3.
        int bits = bitOffset + count;
        byteOffset += bits / 8;
        bitOffset = bits % 8;
        // The offsets are moved before this check, so after the exception they stay past the end.
        if (bitsLeft() < 0) {
            throw new IllegalStateException("Read past the end: " + byteOffset + "/" + byteLimit);
        }
    }
}
