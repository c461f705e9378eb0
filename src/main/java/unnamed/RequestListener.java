package unnamed;

/** Listens to a request. */
public interface RequestListener {
}
