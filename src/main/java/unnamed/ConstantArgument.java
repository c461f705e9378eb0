/*
 * Holds a single annotation argument value in a final field.
 */
package unnamed;

/** A constant annotation argument. */
public class ConstantArgument {
    public final Object value;

    public ConstantArgument(Object value) {
        this.value = value;
    }
}
