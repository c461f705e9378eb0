/*
 * Wraps a visibility name; toString returns it unchanged, so printing shows the name.
 */
package unnamed;

/** A Kotlin declaration visibility. */
public final class ResolvedVisibility {
    public final String name;

    public ResolvedVisibility(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
