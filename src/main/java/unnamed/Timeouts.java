package unnamed;

public abstract class Timeouts {
   public static final long TIMEOUT;

   static {
      int marker = DurationSupport.MARKER;
      // 100 milliseconds, in the encoding toDuration returns. Computed once at class
      // initialisation.
      TIMEOUT = Assertions.toDuration(100, DurationUnitKind.MILLISECONDS);
   }
}
