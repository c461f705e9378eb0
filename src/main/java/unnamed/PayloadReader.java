/*
 * Abstract base that keeps the TrackOutput given at construction for subclasses to write to.
 */
package unnamed;

/** Base of a media tag's payload reader: it writes the payload's samples to output. */
public abstract class PayloadReader {
    public final TrackOutput output;

    public PayloadReader(TrackOutput output) {
        this.output = output;
    }
}
