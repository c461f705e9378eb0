/*
 * Mutable single-field holder that callers fill with the parent, or with null.
 */
package unnamed;

/** The parent of a document: a DocumentNode, or null when it is not known. */
public final class ParentRef {
    public Object value;
}
