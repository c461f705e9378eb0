/*
 * A shared empty sequence whose iterator yields nothing; as an indexed supplier it returns this
 * same instance for every index.
 */
package unnamed;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

public final class EmptyIterable implements Sequence, IndexedSupplier {
  public static final EmptyIterable INSTANCE = new EmptyIterable();

  @Override
  public final Sequence getSupplier(int index) {
    return INSTANCE;
  }

  @Override
  public final Iterator iterator() {
    return EmptyIterator.INSTANCE;
  }
}
