/*
 * Mutable holder of one media Uri, null until assigned.
 */
package unnamed;

import android.net.Uri;

public final class RequestInfo {
    public Uri mediaUri;
}
