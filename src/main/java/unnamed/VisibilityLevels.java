/*
 * Maps a visibility named by a NamedType to a ResolvedVisibility; only protected is handled.
 */
package unnamed;

public final class VisibilityLevels {
    public static final ResolvedVisibility PROTECTED = new ResolvedVisibility("protected");

    private VisibilityLevels() {}

    /** The Kotlin visibility of a Java one that has no entry in JavaToKotlinMap: the one of the same name. */
    public static ResolvedVisibility mapVisibility(NamedType type) {
        // Compares names, so any NamedType named "protected" maps to the single shared PROTECTED
        // instance.
        if (type.name.equals(PROTECTED.name)) {
            return PROTECTED;
        }
        // Every other name, such as "private", throws IllegalArgumentException with the type in
        // the message.
        throw new IllegalArgumentException("Inapplicable visibility: " + type);
    }
}
