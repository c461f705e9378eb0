/*
 * An immutable AnnotationEntry that returns the name and argument map it was built with; the map
 * is stored as given.
 */
package unnamed;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** An instance of a built-in annotation. */
public class AnnotationContext implements AnnotationEntry {
    public final BuiltIns builtIns;
    private final FqName fqName;
    private final Map arguments;

    public AnnotationContext(BuiltIns builtIns, FqName fqName, Map arguments) {
        this.builtIns = builtIns;
        this.fqName = fqName;
        this.arguments = arguments;
    }

    @Override
    public FqName getFqName() {
        return fqName;
    }

    @Override
    public Map getAllValueArguments() {
        return arguments;
    }
}
