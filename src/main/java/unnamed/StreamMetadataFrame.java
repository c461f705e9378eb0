/*
 * Immutable holder of one metadata entry; the byte array is kept as passed, not copied.
 */
package unnamed;

/** One ICY metadata entry: the raw bytes and the stream title and URL, where present. */
public final class StreamMetadataFrame {
    public final byte[] rawMetadata;
    public final String title;
    public final String url;

    public StreamMetadataFrame(byte[] rawMetadata, String title, String url) {
        this.rawMetadata = rawMetadata;
        this.title = title;
        this.url = url;
    }
}
