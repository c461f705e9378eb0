package unnamed;

/** The bitmap type a saved-bitmap option field belongs to. */
public final class Bitmap2 {
}
