package unnamed;

/** The phase of a scroll gesture. */
public interface ScrollPhase {
}
