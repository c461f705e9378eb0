/*
 * Works out rotation and downsampling for an EncodedImage from its parsed metadata and the
 * caller's RotationOptions. The ordered list of EXIF orientations is treated as a ring: a
 * requested rotation moves forward one slot per 90 degrees. getRotationDegrees combines the
 * image's stored rotation with the requested angle, and calculateSampleSize uses both results to
 * pick which side counts as width. It then turns the requested size into an eighths numerator
 * between 1 and 8. Each step calls parseMetadata before reading the image's fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public abstract class ExifRotationUtils {

    public static final ArrayList exifOrientations;

    static {
        // The order is the cycle that rotation steps walk through, so reordering these values
        // changes every rotated result.
        Integer[] orientations = {2, 7, 4, 5};
        ArrayList list = new ArrayList(4);
        Collections.addAll(list, orientations);
        exifOrientations = list;
    }

    public static final int getRotatedOrientation(RotationOptions options, EncodedImage encodedImage) {
        int rotationDegrees;
        encodedImage.getClass();
        encodedImage.parseMetadata();
        Integer orientation = encodedImage.exifOrientation;
        ArrayList integerList = exifOrientations;
        // indexOf compares with equals, so a null or absent orientation gives -1 and the method
        // returns 0.
        int index = integerList.indexOf(orientation);
        if (index < 0) {
            DebugLog.warn("Only accepts inverted exif orientations");
            return 0;
        }
        int angle = options.rotationAngle;
        // -1 adds no extra steps, so the orientation comes back unchanged.
        if (angle == -1) {
            rotationDegrees = 0;
        } else {
            if (angle == -1) {
                AppLog.warn("Rotation is set to use EXIF");
                return 0;
            }
            rotationDegrees = angle;
        }
        // Integer division turns degrees into whole steps around the ring; for orientation 7
        // (index 1) and angle 180, (1 + 2) % 4 = 3 selects 5, and an angle of 45 adds no step.
        return ((Number) integerList.get((index + (rotationDegrees / 90)) % integerList.size())).intValue();
    }

    public static final int getRotationDegrees(RotationOptions options, EncodedImage encodedImage) {
        options.getClass();
        encodedImage.getClass();
        int angle = options.rotationAngle;
        // -2 disables rotation entirely, so no metadata is parsed.
        if (angle == -2) {
            return 0;
        }
        int imageRotation = 0;
        encodedImage.parseMetadata();
        int storedRotation = encodedImage.rotation;
        // Only right-angle stored rotations are used; any other stored value counts as 0.
        if (storedRotation == 90 || storedRotation == 180 || storedRotation == 270) {
            encodedImage.parseMetadata();
            imageRotation = encodedImage.rotation;
        }
        if (angle == -1) {
            return imageRotation;
        }
        if (angle != -1) {
            // For a stored 270 and a requested 180, (270 + 180) % 360 gives 90.
            return (imageRotation + angle) % 360;
        }
        AppLog.warn("Rotation is set to use EXIF");
        return 0;
    }

    /**
     * Returns a numerator over 8, from 1 to 8. It returns 8, meaning no downscale, when resizingEnabled
     * is false or resizeOptions is null.
     */
    public static final int calculateSampleSize(RotationOptions options, ResizeOptions resizeOptions, EncodedImage encodedImage, boolean resizingEnabled) {
        encodedImage.getClass();
        if (!resizingEnabled || resizeOptions == null) {
            return 8;
        }
        int rotationDegrees = getRotationDegrees(options, encodedImage);
        encodedImage.parseMetadata();
        Integer num = encodedImage.exifOrientation;
        // The rotated orientation is only computed for orientations in the ring; any other
        // orientation leaves it at 0 so it cannot force a side swap.
        boolean contains = exifOrientations.contains(num);
        int rotatedOrientation = 0;
        if (contains) {
            rotatedOrientation = getRotatedOrientation(options, encodedImage);
        }
        // A quarter turn swaps the sides, so a 4000x3000 image rotated by 90 is measured as 3000
        // wide and 4000 high.
        boolean swapSides = rotationDegrees == 90 || rotationDegrees == 270 || rotatedOrientation == 5 || rotatedOrientation == 7;
        encodedImage.parseMetadata();
        int width = swapSides ? encodedImage.height : encodedImage.width;
        encodedImage.parseMetadata();
        int height = swapSides ? encodedImage.width : encodedImage.height;
        // Taking the larger ratio keeps both requested sides covered; for a 4000x3000 image and a
        // 1000x1000 request, max(0.25, 0.333) gives 0.333.
        float scale = Math.max(resizeOptions.width / (float) width, resizeOptions.height / (float) height);
        // Cap the scale so that neither side exceeds 2048
        if (width * scale > 2048.0F) {
            scale = 2048.0F / width;
        }
        if (height * scale > 2048.0F) {
            scale = 2048.0F / height;
        }
        // Numerator over a denominator of 8
        int numerator = (int) (scale * 8.0F + 0.6666667F);
        if (numerator > 8) {
            return 8;
        }
        if (numerator < 1) {
            return 1;
        }
        return numerator;
    }
}
