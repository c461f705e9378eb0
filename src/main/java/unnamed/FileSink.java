/*
 * Holds an output stream and a ByteBufferAllocator, both fixed at construction and exposed as
 * final fields.
 */
package unnamed;

import java.io.OutputStream;

/** Kind 1: a sink writing to an output stream. */
public class FileSink {
    public final OutputStream out;
    public final ByteBufferAllocator allocator;

    public FileSink(int kind, OutputStream out, ByteBufferAllocator allocator) {
        this.out = out;
        this.allocator = allocator;
    }
}
