/*
 * Contract by which a type constructor names its classifier declaration.
 */
package unnamed;

/** What a type is built from: a class, a type parameter or an intersection. */
public interface TypeConstructor {
    Classifier getDeclarationDescriptor();
}
