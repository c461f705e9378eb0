/*
 * One-method interface that lets callers check whether scrolling is currently enabled.
 */
package unnamed;

/** A scroll view whose scrolling can be switched off. */
public interface ScrollableView {
    boolean getScrollEnabled();
}
