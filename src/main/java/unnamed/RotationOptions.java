/*
 * Immutable holder of one rotation setting, with two negative values reserved as flags.
 */
package unnamed;

public final class RotationOptions {
    /** -1 = use the EXIF rotation, -2 = no rotation, else degrees. */
    public final int rotationAngle;

    public RotationOptions(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }
}
