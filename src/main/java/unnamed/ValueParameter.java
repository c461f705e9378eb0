/*
 * Contract shared by parameters and type arguments: a type and a name.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

/** A parameter or type argument with its type. */
public interface ValueParameter {
    DeclarationNode getType();

    Name getName();
}
