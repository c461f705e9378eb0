package unnamed;

/** Holds a result. */
public interface ResultHolder {
}
