/*
 * Token info whose extras start as Bundle.EMPTY rather than null.
 */
package unnamed;

import android.os.Bundle;

public final class SessionTokenInfo {
    public Bundle extras = Bundle.EMPTY;
}
