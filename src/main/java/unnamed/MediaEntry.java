/*
 * A mutable media item record whose id starts as "" instead of null.
 */
package unnamed;

public final class MediaEntry {
    public String mediaId = "";
    public MediaInfo metadata;
    public RequestInfo requestMetadata;
}
