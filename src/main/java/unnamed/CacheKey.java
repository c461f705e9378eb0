package unnamed;

/** The key of a disk cache entry. */
public interface CacheKey {
}
