package unnamed;

/** Writes the content of a disk cache entry. */
public interface CacheWriter {
}
