/*
 * Two mutable statics: defaultCountry starts null, and TAG holds a log tag.
 */
package unnamed;

public final class ResourceStrings {
    public static String defaultCountry;
    public static String TAG = "ExoPlayerImpl";
}
