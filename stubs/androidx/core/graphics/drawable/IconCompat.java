// Stand-in for androidx.core's androidx.core.graphics.drawable.IconCompat.
package androidx.core.graphics.drawable;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.util.Log;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class IconCompat {
    private static final int TYPE_BITMAP = 1;
    private static final int TYPE_URI = 4;
    private static final int TYPE_ADAPTIVE_BITMAP = 5;
    private static final int TYPE_URI_ADAPTIVE_BITMAP = 6;

    public int mType;
    /** The Bitmap for bitmap types, the uri string for uri types. */
    public Object mObj1;

    public IconCompat(int type) {
        mType = type;
    }

    public static IconCompat createWithBitmap(Bitmap bitmap) {
        if (bitmap == null) throw new IllegalArgumentException("Bitmap must not be null.");
        IconCompat icon = new IconCompat(TYPE_BITMAP);
        icon.mObj1 = bitmap;
        return icon;
    }

    public static IconCompat createWithAdaptiveBitmap(Bitmap bitmap) {
        if (bitmap == null) throw new IllegalArgumentException("Bitmap must not be null.");
        IconCompat icon = new IconCompat(TYPE_ADAPTIVE_BITMAP);
        icon.mObj1 = bitmap;
        return icon;
    }

    /** Opens a uri-backed icon's content; null when it can't be read. */
    public InputStream getUriInputStream(Context context) {
        Uri uri = Uri.parse(String.valueOf(mObj1));
        String scheme = uri.getScheme();
        try {
            if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
                return context.getContentResolver().openInputStream(uri);
            }
            return new FileInputStream(String.valueOf(mObj1));
        } catch (IOException | SecurityException e) {
            Log.w("IconCompat", "Unable to load image from URI: " + uri, e);
            return null;
        }
    }

    public Icon toIcon(Context context) {
        switch (mType) {
            case TYPE_BITMAP:
                return Icon.createWithBitmap((Bitmap) mObj1);
            case TYPE_ADAPTIVE_BITMAP:
                return Icon.createWithAdaptiveBitmap((Bitmap) mObj1);
            case TYPE_URI:
                return Icon.createWithContentUri(String.valueOf(mObj1));
            case TYPE_URI_ADAPTIVE_BITMAP:
                try (InputStream stream = getUriInputStream(context)) {
                    Bitmap bitmap = stream == null ? null : BitmapFactory.decodeStream(stream);
                    if (bitmap != null) return Icon.createWithAdaptiveBitmap(bitmap);
                } catch (IOException ignored) {
                    // reported below
                }
                throw new IllegalStateException("Cannot load adaptive icon from uri: " + mObj1);
            // Only bitmap and uri types reach a platform Icon here; resource and data icons, which
            // androidx's IconCompat also converts, end in this exception.
            default:
                throw new IllegalArgumentException("Unknown icon type " + mType);
        }
    }
}
