/*
 * Contract exposing the declaration that contains a type alias, typed only as Object.
 */
package unnamed;

public interface TypeAliasNode {
    Object getContainingDeclaration();
}
