/*
 * Plain mutable holder pairing a JavaTimerManager with a started flag; it contains no logic.
 */
package unnamed;

import com.facebook.react.modules.core.JavaTimerManager;

/** Posts the timer manager's frame callback once. */
public final class TimerEventTask {
    public boolean started;
    public JavaTimerManager owner;
}
