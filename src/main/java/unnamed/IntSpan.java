package unnamed;

/** A run of ints. */
public interface IntSpan extends Iterable<Integer> {
}
