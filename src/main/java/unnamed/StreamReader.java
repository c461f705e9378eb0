/*
 * Pairs an input stream with the allocator for its buffers; both are kept as passed and never
 * replaced.
 */
package unnamed;

import java.io.InputStream;

/** A source reading from an input stream. */
public class StreamReader {
    public final InputStream input;
    public final ByteBufferAllocator allocator;

    public StreamReader(InputStream input, ByteBufferAllocator allocator) {
        this.input = input;
        this.allocator = allocator;
    }
}
