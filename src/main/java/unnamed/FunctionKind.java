/*
 * Holds the class-name prefix shared by one family of function classes; subclasses choose it.
 */
package unnamed;

/** A family of function classes: FunctionN or SuspendFunctionN. */
public abstract class FunctionKind {
    public final String prefix;

    protected FunctionKind(String prefix) {
        this.prefix = prefix;
    }
}
