/*
 * Builds the bundle sent to a controller when its connection is accepted. The constructor takes
 * the whole session state but keeps only the two extras bundles and the platform token. toBundle
 * writes these, together with the controller version, under fixed string keys.
 */
package unnamed;

import android.media.session.MediaSession;
import android.os.Bundle;

/** The connection result sent to a newly connected controller. */
public final class ConnectionAccepted {
    private final Bundle tokenExtras;
    private final Bundle sessionExtras;
    private final MediaSession.Token platformToken;

    public ConnectionAccepted(ControllerRegistry registry, ImmutableCollectionBase customLayout, ImmutableCollectionBase buttonPreferences,
            ImmutableCollectionBase commandButtons, CommandSet sessionCommands, CommandSet playerCommands,
            CommandSet availableCommands, Bundle tokenExtras, Bundle sessionExtras, PlayerSnapshot snapshot,
            MediaSession.Token platformToken) {
        this.tokenExtras = tokenExtras;
        this.sessionExtras = sessionExtras;
        this.platformToken = platformToken;
    }

    public Bundle toBundle(int controllerVersion) {
        Bundle bundle = new Bundle();
        // Each call builds a new Bundle, so one instance can serve controllers of different
        // versions.
        bundle.putInt("controllerVersion", controllerVersion);
        bundle.putBundle("tokenExtras", tokenExtras);
        bundle.putBundle("sessionExtras", sessionExtras);
        bundle.putParcelable("platformToken", platformToken);
        return bundle;
    }
}
