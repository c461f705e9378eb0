package unnamed;

import kotlin.sequences.Sequence;

/**
 * A Node whose child suppliers are looked up by position.
 */
public interface IndexedSupplier extends Sequence {

  /** Returns the {@link Node} for the given {@code index}. */
  Sequence getSupplier(int index);
}
