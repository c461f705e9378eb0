package unnamed;

/** An image to decode from. */
public interface ImageSource {
}
