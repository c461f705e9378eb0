/*
 * Singleton for the JavaScript undefined value; the private constructor leaves INSTANCE as the
 * only object, so identity comparison recognises it.
 */
package unnamed;

/** The JS "undefined" value. */
public final class UndefinedValue {
    public static final UndefinedValue INSTANCE = new UndefinedValue();

    private UndefinedValue() {}

    @Override
    public String toString() {
        return "undefined";
    }
}
