/*
 * Mutable holder of a MediaSession token.
 */
package unnamed;

import android.media.session.MediaSession;

public final class PlatformSession {
    public MediaSession.Token token;
}
