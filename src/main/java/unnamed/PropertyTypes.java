/*
 * Has a single constant, so every property carries the kind DEFAULT.
 */
package unnamed;

/** The kind of a property. */
public enum PropertyTypes {
    DEFAULT
}
