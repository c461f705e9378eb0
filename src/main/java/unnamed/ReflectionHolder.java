/*
 * Holds one shared ClassResolver, created when the class is initialized.
 */
package unnamed;

public final class ReflectionHolder {
    public static final ClassResolver factory = new ClassResolver();
}
