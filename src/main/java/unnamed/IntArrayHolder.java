/*
 * Wraps an int array; the array is kept as given, not copied.
 */
package unnamed;

/** An int array value. */
public class IntArrayHolder {
    public final int[] values;

    public IntArrayHolder(int[] values) {
        this.values = values;
    }
}
