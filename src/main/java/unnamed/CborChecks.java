/*
 * Raises the canonical-form error for integer values.
 */
package unnamed;

public final class CborChecks {
    private CborChecks() {}

    public static void failNonMinimal(long value, String detail) throws CborValidationException {
        // Always throws; detail is appended directly after the number, with no separator.
        throw new CborValidationException("Integer value " + value + detail);
    }
}
