/*
 * Keeps the compat session; setQueue replaces the session's queue reference without copying the
 * list.
 */
package unnamed;

import java.util.List;

/** The legacy (platform) side of a media session. */
public final class SessionHolder {
    public SessionCompat sessionCompat;

    public static void setQueue(SessionCompat session, List queue) {
        session.queue = queue;
    }
}
