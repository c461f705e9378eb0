// Stand-in for Expo's SavableTrait.Companion.SavableBitmapOptions: options for saving a bitmap.
package expo.modules.kotlin.traits;

public class SavableTrait$Companion$SavableBitmapOptions {
    /** Compression quality, or null for the default. */
    public Integer compression;

    public Integer getCompression() {
        return compression;
    }
}
