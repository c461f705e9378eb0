package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements ItemSequence, IndexedSupplier {
  public static final EmptyIterable INSTANCE = new EmptyIterable();

  /**
   * Every index returns the same shared empty instance.
   */
  @Override
  public final ItemSequence getSupplier(int index) {
    return INSTANCE;
  }

  @Override
  public final Iterator iterator() {
    return NoElementsIterator.INSTANCE;
  }
}
