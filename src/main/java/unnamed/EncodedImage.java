/*
 * Keeps the encoded bytes and fills in size and EXIF orientation from them lazily, once, on the
 * first parseMetadata call; until then width, height and rotation read 0 and exifOrientation is
 * null.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** An encoded image whose size and EXIF orientation are read on first use. */
public final class EncodedImage {
    public final byte[] data;
    public Integer exifOrientation;
    /** Clockwise degrees the EXIF orientation asks for. */
    public int rotation;
    public int width;
    public int height;
    private boolean parsed;

    public EncodedImage(byte[] data) {
        this.data = data;
    }

    public void parseMetadata() {
        if (parsed) {
            return;
        }
        // The flag is set before any decoding, so a parse that fails is never retried.
        parsed = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the dimensions without allocating pixels; data that cannot be
        // decoded leaves them at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        width = options.outWidth;
        height = options.outHeight;
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        try {
            orientation = new ExifInterface(new ByteArrayInputStream(data)).getAttributeInt(ExifInterface.TAG_ORIENTATION, orientation);
        } catch (IOException e) {
            // No readable EXIF: undefined orientation.
        }
        exifOrientation = orientation;
        // Only the three pure rotations map to degrees: ORIENTATION_ROTATE_270 gives 270, while a
        // mirrored, transposed or undefined value gives 0.
        rotation = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
    }
}
