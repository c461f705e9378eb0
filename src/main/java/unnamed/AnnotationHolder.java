/*
 * Wraps one fully qualified name as an annotation owner that carries no annotations. Equality and
 * hashing depend only on that name.
 */
package unnamed;

import java.util.Collection;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class AnnotationHolder extends BaseElement implements AnnotationOwner {
  public final FqName fqName;

  public AnnotationHolder(FqName fqName) {
    this.fqName = fqName;
  }

  @Override
  public AnnotationInfo findAnnotation(FqName fqName) {
    // No lookup is done: every name gives null, which matches the empty list returned by
    // getAnnotations.
    return null;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof AnnotationHolder) {
      FqName otherFqName = ((AnnotationHolder) obj).fqName;

      // Two holders are equal when their names are equal; any other type, and null, is unequal.
      return CharMath.areEqual(this.fqName, otherFqName);
    }

    return false;
  }

  @Override
  public Collection getAnnotations() {
    return EmptyList.INSTANCE;
  }

  @Override
  public int hashCode() {
    return fqName.hashCode();
  }

  @Override
  public String toString() {
    return AnnotationHolder.class.getName() + ": " + fqName;
  }
}
