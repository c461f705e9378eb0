/*
 * Mutable holder of one untyped object, set and read elsewhere.
 */
package unnamed;

public final class SessionHolderOwner {
    public Object holder;
}
