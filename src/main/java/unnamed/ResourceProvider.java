/*
 * Single-method interface that can be written as a lambda taking the app's context.
 */
package unnamed;

import android.content.Context;

/** Reads a library version from the app's context. */
public interface ResourceProvider {
    String extract(Context context);
}
