/*
 * Element-mapping function; TransformingList calls it on every element it reads.
 */
package unnamed;

public interface Transform {
    Object apply(Object element);
}
