/*
 * Abstract document-entry contract to move, get the source of and open files, plus a static
 * checkState helper.
 */
package unnamed;

import android.net.Uri;

/** An entry of a document file system. */
public abstract class Preconditions {
    public abstract Uri moveDocument(FileOperation operation);

    public abstract FileSource getSource();

    public abstract FileOperation open(FileSource source, CopyOptions options);

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            // String.valueOf turns a null message into "null" instead of failing.
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
