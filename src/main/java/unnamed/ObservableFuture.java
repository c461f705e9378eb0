/*
 * Marker subtype of the raw Future that adds no members.
 */
package unnamed;

import java.util.concurrent.Future;

public interface ObservableFuture extends Future {
}
