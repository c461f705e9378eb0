/*
 * A binary search over a prefix of an int array, which must be sorted ascending.
 */
package unnamed;

public final class ArraySearch {
    private ArraySearch() {}

    /** The index of value in the first size entries, or ~(insertion point) when absent. */
    public static int binarySearch(int size, int value, int[] array) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint right even when low + high overflows int.
            int mid = (low + high) >>> 1;
            if (array[mid] < value) {
                low = mid + 1;
            } else if (array[mid] > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // For example, array [2, 5, 9] with size 3 and value 6: mid 1 holds 5, so low becomes 2;
        // mid 2 holds 9, so high becomes 1. The loop ends with low 2 and returns ~2 = -3.
        return ~low;
    }
}
