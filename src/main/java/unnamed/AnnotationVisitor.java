/*
 * Callback that receives each annotation argument as a name and value pair.
 */
package unnamed;

/** Receives the arguments of one annotation, by name. */
public interface AnnotationVisitor {
    void visit(String name, Object value);
}
