// Stand-in for expo.modules.crypto.aes.records.CiphertextOptions (Expo crypto).
package expo.modules.crypto.aes.records;

import expo.modules.crypto.aes.enums.DataFormat;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Whether the tag is included, and the output format (null: the default); mask bits select defaults. */
public class CiphertextOptions {
    private final boolean includeTag;
    private final DataFormat output;

    public CiphertextOptions(boolean includeTag, DataFormat output, int mask, DefaultConstructorMarker marker) {
        this.includeTag = (mask & 1) == 0 && includeTag;
        this.output = (mask & 2) != 0 ? null : output;
    }

    public boolean component1() {
        return includeTag;
    }

    public DataFormat component2() {
        return output;
    }
}
