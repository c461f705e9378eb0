/*
 * Sized, closable memory block with an id, native pointer, byte buffer view, offset reads and
 * writes, and copying into another block.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MemoryBlock {
    int getSize();

    long getUniqueId();

    void close();

    void copyTo(MemoryBlock other, int count);

    long getNativePtr();

    byte readByte(int offset);

    boolean isClosed();

    ByteBuffer getByteBuffer();

    int read(int offset, int arrayOffset, int count, byte[] buffer);

    int write(int offset, int arrayOffset, int count, byte[] buffer);
}
