package unnamed;

/** A future whose result is set by its owner. */
public class TrustedResultFuture extends AbstractResultFuture {
}
