/*
 * Immutable description of one component: its name, its provided and required sets, integer
 * instantiation and type codes, its factory function and an events set. The sets are stored by
 * reference and are not copied.
 */
package unnamed;

import java.util.Set;

import kotlin.jvm.functions.Function1;

/** A component: what it provides, what it needs, and the factory that makes it from the Context. */
public class ComponentSpec {
    public final String name;
    public final Set provided;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final Function1 factory;
    public final Set events;

    public ComponentSpec(String name, Set provided, Set dependencies, int instantiation, int type, Function1 factory, Set events) {
        this.name = name;
        this.provided = provided;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.events = events;
    }
}
