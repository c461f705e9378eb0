/*
 * Classifier for a type parameter that exposes its upper bound.
 */
package unnamed;

public interface TypeParameterNode extends Classifier {
    DeclarationNode getUpperBound();
}
