package unnamed;

/** The factory side of TouchEventBuilder; see ArrayIterators.obtainTouchEvent. */
public final class TouchEventBuilderCompanion {
}
