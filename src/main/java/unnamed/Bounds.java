/*
 * Validates a fromIndex/toIndex subrange against a size.
 */
package unnamed;

public final class Bounds {
    public static void checkRange(int from, int to, int size) {
        if (from < 0 || to > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + from + ", toIndex: " + to + ", size: " + size);
        }
        // Checked after the bounds. So from=5, to=3, size=4 throws IllegalArgumentException, while
        // to=6 with size 4 throws IndexOutOfBoundsException.
        if (from > to) {
            throw new IllegalArgumentException("fromIndex: " + from + " > toIndex: " + to);
        }
    }
}
