/*
 * Wraps an input stream and counts the bytes read through it; at end of stream it throws an
 * IOException if fewer bytes arrived than the length given at construction. Every single-byte and
 * array read passes its result to countBytes, which adds a non-negative count to bytesRead and
 * treats a negative result as end of stream. available() reports whichever is larger: the bytes
 * still expected or what the wrapped stream says it has.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends FilterInputStream {
   public final long expectedLength;
   public int bytesRead;

   public CountingInputStream(InputStream stream, long expectedLength) {
      super(stream);
      this.expectedLength = expectedLength;
   }

   /**
    * A non-negative count is added to the running total. A negative count is the -1 a read returns
    * at end of stream, and it only checks the total, leaving it unchanged. Example: with 100
    * expected and 60 read, a -1 throws "expected: 100, but read: 60".
    */
   public final void countBytes(int count) throws IOException {
      int total = this.bytesRead;
      if (count >= 0) {
         count = total + count;
      } else {
         long expected = this.expectedLength;
         if ((long) total < expected) {
            StringBuilder message = (new StringBuilder("Failed to read all expected data, expected: ")).append(expected);
            message = message.append(", but read: ");
            total = this.bytesRead;
            StringBuilder fullMessage = message.append(total);
            throw new IOException(fullMessage.toString());
         }

         count = total;
      }

      this.bytesRead = count;
   }

   @Override
   public final synchronized int available() throws IOException {
      // Example: with 100 expected, 40 read and the wrapped stream reporting 10, the result is
      // max(60, 10) = 60.
      return (int)Math.max(this.expectedLength - (long)this.bytesRead, (long)super.available());
   }

   @Override
   public final synchronized int read() throws IOException {
      int value = super.read();
      int count;
      if (value >= 0) {
         count = 1;
      } else {
         count = -1;
      }

      this.countBytes(count);
      return value;
   }

   @Override
   public final int read(byte[] buffer) throws IOException {
      return this.read(buffer, 0, buffer.length);
   }

   @Override
   public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
      int read = super.read(buffer, offset, length);
      this.countBytes(read);
      return read;
   }
}
