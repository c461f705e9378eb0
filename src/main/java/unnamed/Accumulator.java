/*
 * A mutable tally: a list of samples, a last index that starts at -1, and a running int count and
 * sum.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Accumulator {
    public final List<Object> samples = new ArrayList<>();
    public int lastIndex = -1;
    public int count;
    public int sum;
}
