/*
 * The four phases of a touch gesture, used as TouchEventBuilder.action.
 */
package unnamed;

public enum TouchAction {
    START, END, MOVE, CANCEL
}
