/*
 * Enum with the single constant TIMERS_EVENTS.
 */
package unnamed;

public enum TimerEvent {
    TIMERS_EVENTS
}
