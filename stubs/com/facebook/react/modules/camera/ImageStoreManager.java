// Stand-in for React Native's com.facebook.react.modules.camera.ImageStoreManager.
package com.facebook.react.modules.camera;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.facebook.react.bridge.Callback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageStoreManager {
    private final Context context;

    public ImageStoreManager(Context context) {
        this.context = context;
    }

    /** Reads the image at uri and passes it Base64-encoded to success, or the error message to error. */
    public static void getBase64ForUri(ImageStoreManager manager, String uri, Callback success, Callback error) {
        // Reads and encodes on the calling thread; React Native's ImageStoreManager does this work
        // on a background executor.
        try (InputStream in = manager.context.getContentResolver().openInputStream(Uri.parse(uri))) {
            if (in == null) {
                error.invoke("Could not open " + uri);
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            success.invoke(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            error.invoke(e.getMessage());
        }
    }
}
