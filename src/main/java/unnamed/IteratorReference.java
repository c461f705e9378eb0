/*
 * Adapts Sequence.iterator() into a one-argument Kotlin function, so a sequence can be given where
 * a Function1 that returns its iterator is expected.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.sequences.Sequence;

/**
 * Function reference to Sequence.iterator() taking one argument. INSTANCE is the single
 * shared instance.
 */
public final class IteratorReference extends FunctionReferenceImpl implements Function1 {
   public static final IteratorReference INSTANCE = new IteratorReference(1, Sequence.class, "iterator", "iterator()Ljava/util/Iterator;", 0);

   @Override
   public final Object invoke(Object value) {
      Sequence sequence = (Sequence) value;
      // A null argument passes the cast above but throws NullPointerException here; an argument
      // that is not a Sequence fails the cast.
      sequence.getClass();
      return sequence.iterator();
   }

   public IteratorReference(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
