/*
 * React Native Event subclass whose public mutable fields carry a MotionEvent, its action,
 * view-relative coordinates, surface id, view tag and timestamp, set by the code that fills and
 * dispatches it.
 */
package unnamed;

import android.view.MotionEvent;

import com.facebook.react.uimanager.events.Event;

/** A touch event for a React view: the motion event and where it lands in the view. */
public class TouchEventBuilder extends Event {
    /**
     * One static companion instance shared by every event of this type.
     */
    public static final TouchEventBuilderCompanion companion = new TouchEventBuilderCompanion();

    public MotionEvent motionEvent;
    public TouchAction action;
    public float viewX;
    public float viewY;
    public int surfaceId;
    public int viewTag;
    public long timestamp;
}
