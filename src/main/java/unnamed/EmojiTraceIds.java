/*
 * Holds one mutable static trace id, zero until something assigns it.
 */
package unnamed;

public final class EmojiTraceIds {
    public static int TRACE_ID;
}
