/*
 * Interface exposing a raw list of type parameters.
 */
package unnamed;

import java.util.List;

public interface ParameterizedDescriptor {
    List getTypeParameters();
}
