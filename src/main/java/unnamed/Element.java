/*
 * Reflected members expose a descriptor, through which callers find the owning class.
 */
package unnamed;

/** A member of a reflected class. */
public interface Element {
    Descriptor getDescriptor();

    interface Descriptor {
        /** The class the member belongs to, or null for a top-level member. */
        Object getContainingClass();
    }
}
