/*
 * Ignores both the kind code and the context argument, so every call hands back the same stored
 * object.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** Kind 0: a factory that returns the value it was given. */
public class ComponentFactory implements Function1 {
    private final Object value;

    public ComponentFactory(int kind, Object value) {
        this.value = value;
    }

    @Override
    public Object invoke(Object context) {
        return value;
    }
}
