/*
 * An IOException that carries whether retrying may help, so callers catching IOException can still
 * read the flag.
 */
package unnamed;

import java.io.IOException;

/** A failed media download; retryable says whether trying again later may succeed. */
public final class RetryableException extends IOException {
    public final boolean retryable;

    public RetryableException(String message, boolean retryable) {
        super(message);
        this.retryable = retryable;
    }
}
