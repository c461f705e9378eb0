/*
 * Process-wide concurrent key-value store; ConcurrentHashMap rejects null keys and values.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class Settings {
    public static final ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
}
