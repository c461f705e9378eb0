/*
 * Wraps an int as a constant argument.
 */
package unnamed;

public class IntArgument extends ConstantArgument {
    public IntArgument(int value) {
        super(value);
    }
}
