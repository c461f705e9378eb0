/*
 * Contract for one annotation: its qualified name and its arguments.
 */
package unnamed;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** One annotation on a type, with its arguments by name. */
public interface AnnotationEntry {
    FqName getFqName();

    Map getAllValueArguments();
}
