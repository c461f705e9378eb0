/*
 * Looks up an annotation argument by name and fails loudly when the name is absent.
 */
package unnamed;

import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.reflect.jvm.internal.impl.name.Name;

public final class AnnotationArguments {
    private AnnotationArguments() {}

    public static Object getValueOf(Map arguments, Name name) {
        // containsKey is checked first, so a key mapped to null returns null; only an absent key
        // throws.
        if (!arguments.containsKey(name)) {
            throw new NoSuchElementException("Key " + name + " is missing in the map.");
        }
        return arguments.get(name);
    }
}
