/*
 * Returns the given class itself as its interface value.
 */
package unnamed;

public final class Interfaces {
    private Interfaces() {}

    /** An unqualified interface is the class itself. */
    public static Object ofType(Class cls) {
        return cls;
    }
}
