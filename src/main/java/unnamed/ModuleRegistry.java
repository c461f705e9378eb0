/*
 * A mutable list of registered modules.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ModuleRegistry {
    public final List<Object> modules = new ArrayList<>();
}
