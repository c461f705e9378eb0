/*
 * A single-method callback interface; runFrame takes no arguments and returns nothing.
 */
package unnamed;

public interface FrameTask {
    void runFrame();
}
