/*
 * Fixed values for color-appearance math, a shared empty ClassField array, and the luminance of a
 * mid-grey background.
 */
package unnamed;

/** Color-appearance constants (CIE D65 white, CAM16) and the empty field list. */
public final class SharedConstants {
    public static final float[] WHITE_POINT = {95.047f, 100.0f, 108.883f};
    /** XYZ to cone responses (CAM16). */
    public static final float[][] TRANSFORM_MATRIX = {
        {0.401288f, 0.650173f, -0.051461f},
        {-0.250268f, 1.204414f, 0.045854f},
        {-0.002079f, 0.048952f, 0.953127f}
    };
    public static final ClassField[] DEFAULT_FIELDS = {};

    private SharedConstants() {}

    /** Y of a mid-grey background, L* = 50. */
    public static float backgroundLuminance() {
        // Inverts L* = 116·(Y/100)^(1/3) − 16 for L* = 50: (66/116)^3 ≈ 0.1842, so Y ≈ 18.42.
        return (float) (100.0 * Math.pow((50.0 + 16.0) / 116.0, 3.0));
    }
}
