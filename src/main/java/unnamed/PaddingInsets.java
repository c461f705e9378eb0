/*
 * Immutable holder of four per-side padding values, created only through of.
 */
package unnamed;

/** A view's padding on each side. */
public final class PaddingInsets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private PaddingInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Each call makes a new instance; values are not checked, so negative padding is kept.
     */
    public static PaddingInsets of(int left, int top, int right, int bottom) {
        return new PaddingInsets(left, top, right, bottom);
    }
}
