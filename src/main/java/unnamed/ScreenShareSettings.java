/*
 * Process-wide singleton created eagerly; its flag is a plain mutable field that is false until
 * set.
 */
package unnamed;

/**
 * LiveKit's screen share settings; serviceEnabled is set from the manifest flag at start.
 */
public final class ScreenShareSettings {

    private static final ScreenShareSettings INSTANCE = new ScreenShareSettings();

    public boolean serviceEnabled;

    public static ScreenShareSettings getInstance() {
        return INSTANCE;
    }
}
