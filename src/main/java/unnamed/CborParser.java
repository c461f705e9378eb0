/*
 * A pull parser over an InputStream. readHeader reads one byte and caches it in pending. The typed
 * read methods check the cached major type, clear pending, then read the argument bytes and any
 * content that follow. Items must be consumed in stream order. A failed type check throws but
 * leaves the header pending, so a different read method can still be tried on it.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Reads CBOR items from a stream; readHeader peeks at the next header without consuming it. */
public class CborParser {
    private final InputStream input;
    private CborHeader pending;

    public CborParser(InputStream input) {
        this.input = input;
    }

    /** The next header, or null at the end of the stream. */
    public CborHeader readHeader() throws IOException {
        // Repeated calls return the same header until a read method clears pending.
        if (pending == null) {
            int b = input.read();
            if (b < 0) {
                return null;
            }
            // The major type stays in the top 3 bits: byte 0x83 gives 0x80 and 3, matching the
            // unshifted constants used below.
            pending = new CborHeader((byte) (b & 0xE0), (byte) (b & 0x1F));
        }
        return pending;
    }

    public void expectMajorType(byte majorType) throws IOException {
        CborHeader header = readHeader();
        if (header == null) {
            throw new EOFException();
        }
        if (header.majorType != majorType) {
            // Shifting down gives the type number for the message; & 7 strips sign extension from
            // bytes such as 0xA0, giving 5.
            throw new IOException("Expected major type " + (majorType >> 5 & 7) + " but found " + (header.majorType >> 5 & 7));
        }
    }

    /** Consumes a header of the given major type and returns its argument. */
    private long readArgument(byte majorType) throws IOException {
        expectMajorType(majorType);
        int info = pending.additionalInfo;
        pending = null;
        // Values 0 to 23 are the argument itself, with no following bytes.
        if (info < 24) {
            return info;
        }
        if (info > 27) {
            throw new IOException("Unsupported additional info " + info);
        }
        long value = 0;
        // Info 24 to 27 means 1, 2, 4 or 8 big-endian bytes follow. For example, info 25 with
        // bytes 0x01 0x00 gives 256.
        for (int i = 0, n = 1 << (info - 24); i < n; i++) {
            int b = input.read();
            if (b < 0) {
                throw new EOFException();
            }
            value = value << 8 | b;
        }
        return value;
    }

    public long readArrayLength() throws IOException {
        return readArgument((byte) 0x80);
    }

    public long readMapLength() throws IOException {
        return readArgument((byte) 0xA0);
    }

    /** An unsigned or negative integer; a negative one is encoded as -1 - n. */
    public long readIntValue() throws IOException {
        CborHeader header = readHeader();
        if (header != null && header.majorType == 0x20) {
            // Major type 1 stores n for the value -1-n, and ~n computes exactly that: n=4 gives
            // -5.
            return ~readArgument((byte) 0x20);
        }
        return readArgument((byte) 0);
    }

    /** The content of a byte or text string. */
    public byte[] readBytes() throws IOException {
        CborHeader header = readHeader();
        if (header == null) {
            throw new EOFException();
        }
        // No type check here: the header's own major type is passed back, so any header with a
        // length argument is read as a string.
        long length = readArgument(header.majorType);
        if (length > Integer.MAX_VALUE) {
            throw new IOException("String too long");
        }
        // readNBytes stops early only at end of stream, which the length check turns into an
        // EOFException.
        byte[] bytes = input.readNBytes((int) length);
        if (bytes.length != length) {
            throw new EOFException();
        }
        return bytes;
    }

    public boolean readBoolean() throws IOException {
        expectMajorType((byte) 0xE0);
        int info = pending.additionalInfo;
        pending = null;
        if (info != 20 && info != 21) {
            throw new IOException("Not a boolean: simple value " + info);
        }
        // Simple value 20 is false and 21 is true.
        return info == 21;
    }
}
