/*
 * Immutable event that carries one VideoDimensions value.
 */
package unnamed;

public final class VideoSizeEvent {
    public final VideoDimensions size;

    public VideoSizeEvent(VideoDimensions size) {
        this.size = size;
    }
}
