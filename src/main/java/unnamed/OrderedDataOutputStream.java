/*
 * FilterOutputStream wrapper whose bulk write goes straight to the wrapped stream.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** An output stream written in order, start to end. */
public class OrderedDataOutputStream extends FilterOutputStream {
    public OrderedDataOutputStream(OutputStream out) {
        super(out);
    }

    /**
     * FilterOutputStream by default writes a range one byte at a time; this override forwards the
     * whole range in a single call.
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }
}
