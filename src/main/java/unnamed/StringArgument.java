/*
 * Constant argument whose value is a string.
 */
package unnamed;

public class StringArgument extends ConstantArgument {
    public StringArgument(String value) {
        super(value);
    }
}
