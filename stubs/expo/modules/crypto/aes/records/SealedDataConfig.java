// Stand-in for expo.modules.crypto.aes.records.SealedDataConfig (Expo crypto).
package expo.modules.crypto.aes.records;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** IV and tag lengths in bytes; mask bit 1 and 2 select the defaults 12 and 16. */
public class SealedDataConfig {
    private final int ivLength;
    private final int tagLength;

    public SealedDataConfig(int ivLength, int tagLength, int mask, DefaultConstructorMarker marker) {
        this.ivLength = (mask & 1) != 0 ? 12 : ivLength;
        this.tagLength = (mask & 2) != 0 ? 16 : tagLength;
    }

    public int getIvLength() {
        return ivLength;
    }

    public int getTagLength() {
        return tagLength;
    }
}
