/*
 * Moves the document held as root to a new parent through Android's DocumentsContract. open checks
 * the source's file name and the state of the destination, deletes an existing entry when
 * overwrite allows it, and returns a MoveOperation built on root. moveDocument then takes such an
 * operation and moves root from its own parent to the parent of the operation's target. It returns
 * the new Uri, or null when any step is missing or fails. Any throwable raised in open leaves it
 * unchanged through rethrow.
 */
package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

import com.facebook.react.bridge.ReactApplicationContext;

import kotlin.Result.Failure;

public final class DocumentFileSystem extends Preconditions {
   public final ReactApplicationContext context;
   public final DocumentEntry root;

   public DocumentFileSystem(DocumentEntry root, ReactApplicationContext context) {
      this.root = root;
      this.context = context;
   }

   @Override
   public final Uri moveDocument(FileOperation operation) {
      // Fails with NullPointerException on a null operation.
      operation.getClass();
      boolean isMove = operation instanceof MoveOperation;
      Uri uri = null;
      Object result = null;
      // Only a MoveOperation is handled; any other operation, or a missing parent or parent Uri on
      // either side, returns null.
      if (isMove) {
         DocumentEntry target = ((MoveOperation) operation).target;
         DocumentEntry source = this.root;
         DocumentNode sourceParent = (DocumentNode) source.parentHolder().value;
         if (sourceParent != null) {
            Uri sourceParentUri = sourceParent.getUri();
            if (sourceParentUri != null) {
               DocumentNode targetParent = (DocumentNode) target.parentHolder().value;
               if (targetParent != null) {
                  Uri targetParentUri = targetParent.getUri();
                  if (targetParentUri != null) {
                     Object moved;
                     // An exception from the provider call is caught and stored as a Failure, so
                     // the method returns null instead of throwing.
                     try {
                        moved = DocumentsContract.moveDocument(this.context.getContentResolver(), source.uri, sourceParentUri, targetParentUri);
                     } catch (Throwable error) {
                        moved = new Failure(error);
                     }
                     if (!(moved instanceof Failure)) {
                        result = moved;
                     }
                     uri = (Uri) result;
                  }
               }
            }
         }
      }
      return uri;
   }

   @Override
   public final FileSource getSource() {
      return this.root;
   }

   @Override
   public final FileOperation open(FileSource source, CopyOptions options) {
      try {
         source.getClass();
         boolean overwrite = options.overwrite;
         String fileName = source.getFileName();
         DocumentEntry parent = null;
         // A source with no file name cannot be placed, so the message is built around the
         // source's own description.
         if (fileName == null) {
            throw new FileOperationException(TextFormat.surround("Source ", " has no file name", source.describe()), null);
         }
         boolean intoDirectory = options.intoDirectory;
         DocumentEntry destination = this.root;
         // Not moving into a directory: root itself is the destination. An existing one is deleted
         // only when overwrite is set; otherwise the operation fails with code 10.
         if (!intoDirectory) {
            if (destination.exists()) {
               if (!overwrite) {
                  throw new FileOperationException(10);
               }
               destination.delete();
            }
            return new MoveOperation(options, destination, false);
         }
         // Moving into a directory that does not exist yet: only a directory source is accepted,
         // and root's parent must exist, checked by wrapping the parent's Uri in a new
         // DocumentEntry. Otherwise the operation fails with code 11.
         if (!destination.exists()) {
            if (!source.isDirectory()) {
               throw new FileOperationException(11);
            }
            DocumentNode parentNode = (DocumentNode) destination.parentHolder().value;
            if (parentNode != null) {
               Uri parentUri = parentNode.getUri();
               if (parentUri != null) {
                  parent = new DocumentEntry(destination.context, parentUri);
               }
            }
            if (parent == null || !parent.exists()) {
               throw new FileOperationException(11);
            }
            return new MoveOperation(options, destination, false);
         }
         // Moving into an existing directory: a child with the source's name blocks the move
         // unless overwrite is set, in which case it is deleted first. The true flag marks this
         // into-directory case.
         DocumentEntry existing = destination.findChild(fileName);
         if (existing != null) {
            if (!overwrite) {
               throw new FileOperationException(10);
            }
            existing.delete();
         }
         return new MoveOperation(options, destination, true);
      } catch (Throwable thrown) {
         // Checked and unchecked throwables alike pass through unchanged, including the
         // FileOperationExceptions thrown above.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked, so the compiler accepts throwing a checked exception without a
      // throws clause. At run time the original throwable is thrown as it is, and no value is ever
      // returned.
      throw (T) thrown;
   }
}
