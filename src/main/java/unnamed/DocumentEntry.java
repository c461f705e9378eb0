/*
 * Answers questions about one document, given a Context and a tree document URI. Attribute lookups
 * share the private single-column query, which turns a missing row, a null cursor or a provider
 * error into null, so exists, getFileName and isDirectory report a gone document as absent instead
 * of throwing. findChild scans the children listing, parentHolder resolves the document's path
 * inside its tree, and delete reports any failure as false.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.FileNotFoundException;
import java.util.List;

/** A storage-access-framework document addressed by a tree document URI. */
public final class DocumentEntry implements FileSource {
    public final Context context;
    public final Uri uri;

    public DocumentEntry(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /** The parent document, found through the document's path in its tree. */
    public ParentRef parentHolder() {
        // The holder comes back in every case; its value is set only when a parent is resolved.
        ParentRef parent = new ParentRef();
        try {
            DocumentsContract.Path path = DocumentsContract.findDocumentPath(context.getContentResolver(), uri);
            List<String> ids = path == null ? null : path.getPath();
            // The path runs from the tree root down to this document, so for ids [root, dir, doc]
            // the parent is dir; a path of one id is the root and has no parent.
            if (ids != null && ids.size() > 1) {
                parent.value = new DocumentNode(DocumentsContract.buildDocumentUriUsingTree(uri, ids.get(ids.size() - 2)));
            }
        } catch (FileNotFoundException | RuntimeException e) {
            // The parent stays unknown.
        }
        return parent;
    }

    public boolean exists() {
        return query(Document.COLUMN_DOCUMENT_ID) != null;
    }

    public boolean delete() {
        try {
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (FileNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /** The child with that display name, or null. */
    public DocumentEntry findChild(String name) {
        // Children are listed under this document's own id, so uri must be a tree document URI.
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        String[] columns = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(children, columns, null, null, null)) {
            // The first child whose display name equals name exactly wins; a null cursor goes
            // straight to null.
            while (cursor != null && cursor.moveToNext()) {
                if (name.equals(cursor.getString(1))) {
                    return new DocumentEntry(context, DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0)));
                }
            }
        }
        return null;
    }

    @Override
    public String getFileName() {
        return query(Document.COLUMN_DISPLAY_NAME);
    }

    @Override
    public String describe() {
        return uri.toString();
    }

    @Override
    public boolean isDirectory() {
        // A null MIME type compares false, so an unreadable document is not a directory.
        return Document.MIME_TYPE_DIR.equals(query(Document.COLUMN_MIME_TYPE));
    }

    private String query(String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            // A document that is gone or not readable.
            return null;
        }
    }
}
