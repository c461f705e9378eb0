/*
 * An iterable of annotation entries with default lookups by qualified name.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** The annotations of a type. */
public interface AnnotationSet extends Iterable<AnnotationEntry> {
    default AnnotationEntry findAnnotation(FqName fqName) {
        // A linear scan that returns the first match, so with duplicates the earliest entry wins;
        // null when none matches.
        for (AnnotationEntry entry : this) {
            if (entry.getFqName().equals(fqName)) {
                return entry;
            }
        }
        return null;
    }

    default boolean hasAnnotation(FqName fqName) {
        return findAnnotation(fqName) != null;
    }
}
