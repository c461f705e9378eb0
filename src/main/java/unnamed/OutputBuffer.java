/*
 * Appends big-endian ints to an in-memory byte stream. It keeps its own byte count in size, and
 * writeAll moves another buffer's contents and count across.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/** A growing byte buffer of big-endian ints; size counts bytes. */
public class OutputBuffer {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public long size;

    public void writeInt(int value) {
        // write(int) keeps only the low 8 bits, so each shift picks one byte. For example,
        // 0x01020304 is written as 01 02 03 04.
        bytes.write(value >>> 24);
        bytes.write(value >>> 16);
        bytes.write(value >>> 8);
        bytes.write(value);
        size += 4;
    }

    /** Moves all of other's bytes to the end of this buffer. */
    public void writeAll(OutputBuffer other) {
        bytes.writeBytes(other.bytes.toByteArray());
        size += other.size;
        // other is emptied and its size zeroed, so moving it twice does not copy the bytes twice.
        other.bytes.reset();
        other.size = 0;
    }
}
