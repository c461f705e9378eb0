/*
 * VideoTrack callback that also receives an integer code when no track can be delivered.
 */
package unnamed;

/** Receives the video track of a stream (EventDispatchTask kind 26) or a failure code. */
public interface VideoTrackListener extends TrackConsumer {
    void onFailure(int code);
}
