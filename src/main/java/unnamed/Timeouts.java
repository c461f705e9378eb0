/*
 * Holds a shared 100-millisecond Kotlin Duration, kept in the long form Duration is stored as.
 */
package unnamed;

public abstract class Timeouts {
   public static final long TIMEOUT;

   static {
      TIMEOUT = kotlin.time.DurationKt.toDuration(100, kotlin.time.DurationUnit.MILLISECONDS);
   }
}
