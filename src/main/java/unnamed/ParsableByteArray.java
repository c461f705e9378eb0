/*
 * Byte reader with a read position and a limit, reading big-endian values. The array can be
 * replaced and reused through reset.
 */
package unnamed;

/** Bytes read from a position. */
public class ParsableByteArray {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /**
     * Creates a zero-filled array of limit bytes.
     */
    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readUnsignedByte() {
        // The mask turns a signed byte into 0..255; for example, -1 becomes 255.
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Java evaluates left to right, so the first byte becomes the high one: 0x12, 0x34 gives
        // 0x1234.
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    /** Big-endian. */
    public int readInt() {
        // A set top bit makes the result negative; for example, bytes FF 00 00 01 give -16777215.
        return readUnsignedShort() << 16 | readUnsignedShort();
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public void setPosition(int position) {
        // Position limit is allowed and means the end of the data.
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("Position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    /** Empties the array for limit new bytes, growing it when needed. */
    public void reset(int limit) {
        // The array only grows; if it is large enough it is kept, old contents included.
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }
}
