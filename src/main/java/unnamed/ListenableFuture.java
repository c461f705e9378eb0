package unnamed;

import java.util.concurrent.Future;

/** A future whose completion can be observed. */
public interface ListenableFuture extends Future {
}
