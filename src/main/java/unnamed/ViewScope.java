/*
 * Enumerates two scopes, SELF and CHILD, with no extra data.
 */
package unnamed;

public enum ViewScope {
    SELF,
    CHILD;

    ViewScope() {}
}
