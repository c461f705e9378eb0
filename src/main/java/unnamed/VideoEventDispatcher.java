/*
 * Plain holder of one mutable PlayerComponentListener.
 */
package unnamed;

public final class VideoEventDispatcher {
    public PlayerComponentListener listener;
}
