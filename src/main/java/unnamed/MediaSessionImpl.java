/*
 * Mutable state of a media session: player, layouts, token and extras.
 */
package unnamed;

import android.os.Bundle;

public final class MediaSessionImpl {
    public PlayerWrapper player;
    public PlayerSnapshot playerSnapshot;
    public SessionHolder legacyStub;
    public ImmutableCollectionBase customLayout;
    public ImmutableCollectionBase buttonPreferences;
    public ImmutableCollectionBase commandButtons;
    public SessionTokenHolder sessionToken;
    /**
     * Starts as Bundle.EMPTY instead of null.
     */
    public Bundle sessionExtras = Bundle.EMPTY;
    public boolean trackingEnabled;
    public Object callbackHandler;
    private boolean released;

    public boolean isReleased() {
        return released;
    }

    public JobConnection onConnect(ControllerCallbackWrapper controller) {
        // Returns a new JobConnection each call, whatever the controller.
        return new JobConnection();
    }

    public static boolean isTrackedController(ControllerCallbackWrapper controller) {
        // A controller counts as tracked only when its version is above 0.
        return controller.controllerVersion > 0;
    }
}
