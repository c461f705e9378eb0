/*
 * Describes an int progression and hands out a fresh iterator for each traversal.
 */
package unnamed;

/** The ints from first to last by step; last must be first plus a whole number of steps. */
public class IntStepSpan implements IntSpan {
    public final int first;
    public final int last;
    public final int step;

    public IntStepSpan(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public IntSpanIterator iterator() {
        // A negative step counts down. For example 5 to 1 by -2 gives 5, 3, 1.
        return new IntSpanIterator(first, last, step);
    }
}
