/*
 * Empty concrete subclass of TrustedResultFuture; all of its behaviour is inherited.
 */
package unnamed;

public final class PendingTask extends TrustedResultFuture {}
