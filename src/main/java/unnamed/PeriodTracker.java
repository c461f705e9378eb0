/*
 * Holds one mutable, untyped readingPeriod reference.
 */
package unnamed;

public final class PeriodTracker {
    public Object readingPeriod;
}
