/*
 * Static holder re-exporting the shared no-source marker; it cannot be instantiated.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

public final class StandardNames {
    /** The source of a member that has none in any file. */
    public static final SourceElement NO_SOURCE = SourceElement.NO_SOURCE;

    private StandardNames() {}
}
