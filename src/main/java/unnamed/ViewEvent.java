package unnamed;

/** An event of a view. */
public interface ViewEvent {
}
