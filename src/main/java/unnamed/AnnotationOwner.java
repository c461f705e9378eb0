/*
 * Contract for an element whose annotations can be looked up by qualified name or listed.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Something that may carry annotations. */
public interface AnnotationOwner {
    AnnotationInfo findAnnotation(FqName fqName);

    Collection getAnnotations();
}
