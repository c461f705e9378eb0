/*
 * Empty final class that implements DeclarationContainer with no members of its own.
 */
package unnamed;

public final class PackageDeclaration implements DeclarationContainer {
}
