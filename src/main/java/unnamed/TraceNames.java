/*
 * Static helper that trims names to the length limit of trace sections.
 */
package unnamed;

public final class TraceNames {
    private TraceNames() {}

    /** Trace section names are limited to 127 characters. */
    public static String sectionName(String name) {
        // Names of up to 127 characters come back as the same instance; a 200-character name
        // yields its first 127 characters.
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
