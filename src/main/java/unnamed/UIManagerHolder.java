/*
 * Plain holder of a single mutable Object reference.
 */
package unnamed;

public final class UIManagerHolder {
    public Object owner;
}
