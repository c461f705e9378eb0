/*
 * Looks up files by CacheKey; put pairs a key with a CacheWriter.
 */
package unnamed;

import java.io.File;

public interface FileCache {
    File get(CacheKey key);

    void put(CacheKey key, CacheWriter writer);
}
