/*
 * Holds one mutable static int shared process-wide.
 */
package unnamed;

public final class BuiltinNames {
    public static int flags;
}
