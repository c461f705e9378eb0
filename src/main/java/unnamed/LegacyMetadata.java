/*
 * Lists Android's legacy text metadata keys in a fixed order, starting with title.
 */
package unnamed;

public final class LegacyMetadata {
    public static final String[] DESCRIPTION_KEYS = {
        "android.media.metadata.TITLE",
        "android.media.metadata.ARTIST",
        "android.media.metadata.ALBUM",
        "android.media.metadata.ALBUM_ARTIST",
        "android.media.metadata.WRITER",
        "android.media.metadata.AUTHOR",
        "android.media.metadata.COMPOSER",
    };
}
