/*
 * FilterInputStream wrapper that adds no behavior to the wrapped stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/** An input stream read in order, start to end. */
public class OrderedDataInputStream extends FilterInputStream {
    public OrderedDataInputStream(InputStream in) {
        super(in);
    }
}
