package unnamed;

/** A type as written in a signature. */
public interface TypeDescriptor {
}
