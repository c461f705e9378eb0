/*
 * Carries three boolean options for formatting bytes, all fixed at construction.
 */
package unnamed;

public final class BytesFormat {
    public final boolean noSeparators;
    public final boolean noAffixes;
    public final boolean ignoreCase;

    public BytesFormat(boolean noSeparators, boolean noAffixes, boolean ignoreCase) {
        this.noSeparators = noSeparators;
        this.noAffixes = noAffixes;
        this.ignoreCase = ignoreCase;
    }
}
