/*
 * Single-method contract for an object that yields a value, which may be null.
 */
package unnamed;

/** Holds a value that may be null. */
public interface ValueHolder {
    Object getValue();
}
