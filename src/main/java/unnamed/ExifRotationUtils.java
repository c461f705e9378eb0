package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Orientation helpers for images whose EXIF orientation is one of the four in exifOrientations. A
 * rotation angle of -1 adds nothing to the stored rotation, and -2 turns rotation off.
 */
public abstract class ExifRotationUtils {

    /**
     * getRotatedOrientation moves one index per 90 degrees, so the order of this list is the
     * rotation cycle.
     */
    public static final ArrayList exifOrientations;

    static {
        Integer[] orientations = {2, 7, 4, 5};
        ArrayList list = new ArrayList(4);
        Collections.addAll(list, orientations);
        exifOrientations = list;
    }

    public static final int getRotatedOrientation(RotationOptions options, EncodedImage encodedImage) {
        int rotationDegrees;
        encodedImage.getClass();
        encodedImage.parseMetadata();
        Integer num = encodedImage.exifOrientation;
        ArrayList integerList = exifOrientations;
        int indexOf = integerList.indexOf(num);
        // An orientation outside the list gives 0 with a warning and is not rotated.
        if (indexOf < 0) {
            DebugLog.warn("Only accepts inverted exif orientations");
            return 0;
        }
        int i = options.rotationAngle;
        if (i == -1) {
            rotationDegrees = 0;
        } else {
            if (i == -1) {
                Logger2.warn("Rotation is set to use EXIF");
                return 0;
            }
            rotationDegrees = i;
        }
        // Example: orientation 7 is index 1; with 180 degrees it moves 2 steps to index 3, which
        // is 5. Indexes wrap modulo 4, and angles that are not multiples of 90 are truncated.
        Object obj = integerList.get((indexOf + (rotationDegrees / 90)) % integerList.size());
        obj.getClass();
        return ((Number) obj).intValue();
    }

    /**
     * Adds the image's own rotation to the requested angle, modulo 360. A rotation of -2 always
     * returns 0.
     */
    public static final int getRotationDegrees(RotationOptions options, EncodedImage encodedImage) {
        options.getClass();
        encodedImage.getClass();
        int i = options.rotationAngle;
        if (i == -2) {
            return 0;
        }
        int i2 = 0;
        encodedImage.parseMetadata();
        int i3 = encodedImage.rotation;
        // Any stored rotation other than 90, 180 or 270, including 0, counts as 0.
        if (i3 == 90 || i3 == 180 || i3 == 270) {
            encodedImage.parseMetadata();
            i2 = encodedImage.rotation;
        }
        if (i == -1) {
            return i2;
        }
        if (i != -1) {
            // Example: a stored 270 with a requested 180 gives 450 % 360 = 90.
            return (i2 + i) % 360;
        }
        Logger2.warn("Rotation is set to use EXIF");
        return 0;
    }

    /**
     * Returns a numerator over 8, from 1 to 8. It returns 8, meaning no downscale, when z is false
     * or resizeOptions is null.
     */
    public static final int calculateSampleSize(RotationOptions options, ResizeOptions resizeOptions, EncodedImage encodedImage, boolean z) {
        encodedImage.getClass();
        if (!z || resizeOptions == null) {
            return 8;
        }
        int rotationDegrees = getRotationDegrees(options, encodedImage);
        encodedImage.parseMetadata();
        Integer num = encodedImage.exifOrientation;
        boolean contains = exifOrientations.contains(num);
        int rotatedOrientation = 0;
        if (contains) {
            rotatedOrientation = getRotatedOrientation(options, encodedImage);
        }
        // A quarter turn, or orientation 5 or 7, swaps width and height before they are compared
        // with the target size.
        boolean z2 = rotationDegrees == 90 || rotationDegrees == 270 || rotatedOrientation == 5 || rotatedOrientation == 7;
        encodedImage.parseMetadata();
        int i = z2 ? encodedImage.height : encodedImage.width;
        encodedImage.parseMetadata();
        int i2 = z2 ? encodedImage.width : encodedImage.height;
        float f = resizeOptions.width;
        float f2 = i;
        float f3 = resizeOptions.height;
        float f4 = i2;
        float max = Math.max(f / f2, f3 / f4);
        // Cap the scale so that neither side exceeds 2048
        if (f2 * max > 2048.0F) {
            max = 2048.0F / f2;
        }
        if (f4 * max > 2048.0F) {
            max = 2048.0F / f4;
        }
        // Numerator over a denominator of 8
        int i3 = (int) (max * 8.0F + 0.6666667F);
        if (i3 > 8) {
            return 8;
        }
        if (i3 < 1) {
            return 1;
        }
        return i3;
    }
}
