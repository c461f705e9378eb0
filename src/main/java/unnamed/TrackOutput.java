package unnamed;

/** Receives the samples of one media track. */
public interface TrackOutput {

    /** Appends the next length bytes of data to the current sample. */
    void sampleData(int length, ParsableByteArray data);

    /** Ends a sample of size bytes, the last offset of them appended after it. */
    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
