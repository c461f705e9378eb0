/*
 * Immutable width and height pair; neither value is checked.
 */
package unnamed;

/** The size an image is wanted at. */
public final class ResizeOptions {
    public final int width;
    public final int height;

    public ResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
