/*
 * Maps a metadata kind id to an enum constant by position in the declaration.
 */
package unnamed;

/** The kind of a Kotlin class file, by its metadata id. */
public enum KotlinClassKind {
    UNKNOWN, CLASS, FILE_FACADE, SYNTHETIC_CLASS, MULTIFILE_CLASS, MULTIFILE_CLASS_PART;

    public static KotlinClassKind byId(int id) {
        // The constants are in id order, so 1 gives CLASS. A negative id or an id of 6 or more
        // gives UNKNOWN.
        return id >= 0 && id < values().length ? values()[id] : UNKNOWN;
    }
}
