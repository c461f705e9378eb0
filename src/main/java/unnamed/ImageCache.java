/*
 * Writes message image bytes into a cache folder under random names and later looks them up by
 * those names. The name returned by store is the only handle a caller keeps.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/** Message images kept for notifications, in cacheDir/notification-previews, named by their key. */
public final class ImageCache {
    private ImageCache() {}

    private static File folder(Context context) {
        return new File(context.getCacheDir(), "notification-previews");
    }

    /** Writes the image and returns its key. */
    public static String store(Context context, byte[] data, boolean png) throws IOException {
        File folder = folder(context);
        // The folder can be removed along with the app cache, so it is recreated on every store.
        if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("no cache folder");
        // A random UUID string is 36 lowercase hex digits and dashes, which is exactly the shape
        // that find accepts.
        String key = UUID.randomUUID() + (png ? ".png" : ".jpg");
        File file = new File(folder, key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            // Deleting the partly written file means a failed store never leaves a key behind that
            // find could resolve.
            file.delete();
            throw e;
        }
        return key;
    }

    /** The stored file of a key, or null when the key is not one or its file is gone. */
    public static File find(Context context, String key) {
        // A key with a slash or ".." can never match this pattern, so the file looked up is always
        // directly inside the cache folder.
        if (key == null || !key.matches("[0-9a-f-]{36}\\.(png|jpg)")) return null;
        File file = new File(folder(context), key);
        return file.isFile() ? file : null;
    }
}
