/*
 * Converts media folder type codes to their legacy equivalents.
 */
package unnamed;

public final class LegacyConversions {
    /** Maps a media3 folder type to the Bluetooth folder type of the legacy API. */
    public static long toFolderType(int folderType) {
        return switch (folderType) {
            case 1 -> 1L;
            case 2 -> 2L;
            case 3 -> 3L;
            case 4 -> 4L;
            case 5 -> 5L;
            case 6 -> 6L;
            // Codes 1 to 6 pass through unchanged, and every other code becomes 0. For example 7
            // gives 0.
            default -> 0L;
        };
    }
}
