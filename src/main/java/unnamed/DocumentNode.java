/*
 * An immutable holder for one document Uri, set at construction and read through getUri.
 */
package unnamed;

import android.net.Uri;

/** A document known by its URI. */
public final class DocumentNode {
    private final Uri uri;

    public DocumentNode(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
