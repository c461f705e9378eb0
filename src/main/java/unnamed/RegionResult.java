package unnamed;

/** The decoded part of an image. */
public interface RegionResult {
}
