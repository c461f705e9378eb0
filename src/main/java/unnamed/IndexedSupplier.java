package unnamed;

/**
 * A Node whose child suppliers are looked up by position.
 */
public interface IndexedSupplier extends Node {

  /** Returns the {@link Node} for the given {@code index}. */
  Node getSupplier(int index);
}
