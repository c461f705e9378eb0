/*
 * Computes a grown capacity for an expandable array.
 */
package unnamed;

public final class CapacityMath {
    private CapacityMath() {}

    /** Grows by half plus one, or to the next power of two at least minCapacity when that is more. */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
        }
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (capacity < minCapacity) {
            // For example, old 10 gives 10+5+1=16. With min 40, 16 is too small, so
            // highestOneBit(39)=32 is doubled to 64.
            capacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // Overflow past Integer.MAX_VALUE shows up as a negative value and is clamped here.
        return capacity < 0 ? Integer.MAX_VALUE : capacity;
    }
}
