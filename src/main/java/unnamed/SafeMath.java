/*
 * Static helper that cannot be instantiated; for example, checkedAdd(Integer.MAX_VALUE, 1) throws
 * instead of wrapping around.
 */
package unnamed;

public final class SafeMath {
    private SafeMath() {}

    /** Throws ArithmeticException on overflow. */
    public static int checkedAdd(int a, int b) {
        return Math.addExact(a, b);
    }
}
