/*
 * Mutable pair of a session implementation object and its queue list.
 */
package unnamed;

import java.util.List;

public final class SessionCompat {
    public Object impl;
    public List queue;
}
