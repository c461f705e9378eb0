/*
 * Holds the decoded frames as a fixed-size list backed by the varargs array given to the
 * constructor.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/** The metadata entries decoded from one buffer. */
public final class DecodedResult {
    public final List<StreamMetadataFrame> entries;

    public DecodedResult(StreamMetadataFrame... entries) {
        this.entries = Arrays.asList(entries);
    }
}
