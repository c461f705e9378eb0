/*
 * Adapts a DeclarationNode to the ValueParameter interface and holds only the type passed at
 * construction.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

/** A type argument (projection); it has a type and no name. */
public class TypeArgument implements ValueParameter {
    private final DeclarationNode type;

    public TypeArgument(DeclarationNode type) {
        this.type = type;
    }

    @Override
    public DeclarationNode getType() {
        return type;
    }

    @Override
    public Name getName() {
        // Always null, so code that handles ValueParameters generically must accept a missing
        // name.
        return null;
    }
}
