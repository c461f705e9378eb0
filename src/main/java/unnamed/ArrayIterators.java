/*
 * Factory helpers: one makes an array iterator, the other a TouchEventBuilder filled from a motion
 * event and view coordinates.
 */
package unnamed;

import android.view.MotionEvent;

public final class ArrayIterators {
    private ArrayIterators() {}

    public static ArrayIterator iterate(Object[] array) {
        return new ArrayIterator(array);
    }

    /** A touch event holding its own copy of the motion event. */
    public static TouchEventBuilder obtainTouchEvent(int surfaceId, int viewTag, TouchAction action, MotionEvent motionEvent,
            long eventTime, float x, float y, TouchEventContext touchContext) {
        TouchEventBuilder event = new TouchEventBuilder();
        event.surfaceId = surfaceId;
        event.viewTag = viewTag;
        event.action = action;
        // MotionEvent.obtain makes a copy, so the caller may recycle its own event; the copy needs
        // its own recycle.
        event.motionEvent = MotionEvent.obtain(motionEvent);
        event.timestamp = eventTime;
        event.viewX = x;
        event.viewY = y;
        // touchContext is not stored on the event.
        return event;
    }
}
