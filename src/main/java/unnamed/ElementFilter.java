/*
 * A predicate over untyped elements; apply returns whether an element passes.
 */
package unnamed;

public interface ElementFilter {
    boolean apply(Object element);
}
