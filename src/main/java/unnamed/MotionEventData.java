/*
 * Reusable values for one synthetic motion event.
 */
package unnamed;

/** The values of a synthetic motion event. */
public class MotionEventData {
    /**
     * One pool of size 10 shared by every user of this class.
     */
    public static final ObjectPool POOL = new ObjectPool(10);

    public int deviceId;
    public int source;
    public long downTime;
    public long eventTime;
    public ScrollPhase phase;
    public float x;
    public float y;
    public float size;
    public float pressure;
    public int metaState;
    public int buttonState;
    public int edgeFlags;
    public int flags;
}
