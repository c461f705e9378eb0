/*
 * Returns the declared class unchanged as its runtime type.
 */
package unnamed;

/** Resolves the runtime type of a declared argument type. */
public final class ClassResolver {
    public Object resolve(Class type) {
        return type;
    }
}
