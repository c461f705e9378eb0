/*
 * Precomputes one DEFAULT set of color-appearance viewing parameters at class load from the white
 * point, background luminance and transform matrix in SharedConstants. The static block derives
 * the adapting value la, a clamped adaptation weight, per-channel RGB factors, fl and its fourth
 * root, the background ratio n and compressed channel responses. The constructor only stores what
 * it is given.
 */
package unnamed;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float chromaticInduction;
    public final float colorfulness;
    public final float surroundImpact;
    public final float discounting;
    public final float[] rgbFactors;
    public final float fl;
    public final float flRoot;
    public final float zFactor;

    static {
        float[] whitePoint = SharedConstants.WHITE_POINT;
        float la = (float) (SharedConstants.backgroundLuminance() * 63.66197723675813 / 100.0);
        float[][] matrix = SharedConstants.TRANSFORM_MATRIX;
        float wx = whitePoint[0];
        float r0 = matrix[0][0] * wx;
        float wy = whitePoint[1];
        float r = matrix[0][1] * wy + r0;
        float wz = whitePoint[2];
        float r2 = matrix[0][2] * wz + r;
        float g0 = matrix[1][0] * wx;
        float g = matrix[1][1] * wy + g0;
        float g2 = matrix[1][2] * wz + g;
        float b0 = matrix[2][0] * wx;
        float b = matrix[2][1] * wy + b0;
        float b2 = matrix[2][2] * wz + b;
        // y = 1 - 0.2777778 * exp((-la - 42) / 92), clamped to [0, 1]. A larger la lowers k and
        // pushes y toward 1.
        float k = (float) Math.exp((-la - 42.0f) / 92.0f);
        float f2 = 1.0f * (1.0f - 0.2777778f * k);
        float y = (f2 > 1.0d) ? 1.0f : f2;
        if (y < 0.0d) {
            y = 0.0f;
        }
        float r4 = y;
        // Each factor blends 100 over the white point's transformed channel with 1, weighted by y.
        // Example: r2 = 95 and y = 0.9 give 0.9 * 100 / 95 + 0.1 ≈ 1.047.
        float factorY = (100.0f / r2) * r4 + 1.0f - r4;
        float factorG = (100.0f / g2) * r4 + 1.0f - r4;
        float factorB = (100.0f / b2) * r4 + 1.0f - r4;
        float rgbFactors[] = new float[]{factorY, factorG, factorB};
        float a = 1.0f / ((5.0f * la) + 1.0f);
        float ka = a * a * a * a;
        float k2a = 1.0f - ka;
        // ka = (1 / (5la + 1))^4 weights a linear la term against a cube-root term. As la grows,
        // ka nears 0 and the cube-root term dominates.
        float fl = (0.1f * k2a * k2a * ((float) Math.cbrt(la * 5.0))) + (ka * la);
        // n divides background luminance by the white point's second component. z is 1.48 +
        // sqrt(n), and both induction values are 0.725 / n^0.2.
        float n = SharedConstants.backgroundLuminance() / whitePoint[1];
        float flRoot = (float) Math.pow(fl, 0.25d);
        float discounting = (float) Math.sqrt(n);
        float z = 1.48f + discounting;
        float discounting2 = 0.725f / ((float) Math.pow(n, 0.2d));
        float chromaticInduction = discounting2;
        float surroundImpact = discounting2;
        float f3 = rgbFactors[0];
        float ra = fl * f3;
        float colorfulness = r2 * ra;
        // Each channel value is scaled by its factor and fl, divided by 100, raised to 0.42, then
        // compressed as 400p / (p + 27.13), which stays below 400.
        float pow = (float) Math.pow(colorfulness / 100.0, 0.42d);
        double gr = rgbFactors[1] * fl * g2 / 100.0;
        float pow2 = (float) Math.pow(gr, 0.42d);
        double br = rgbFactors[2] * fl * b2 / 100.0;
        float pow3 = (float) Math.pow(br, 0.42d);
        float fr = (400.0f * pow) / (pow + 27.13f);
        float fg = (400.0f * pow2) / (pow2 + 27.13f);
        float fb = (400.0f * pow3) / (pow3 + 27.13f);
        float[] chromaticInduction2 = new float[]{fr, fg, fb};
        float fr2 = 2.0f * chromaticInduction2[0];
        float gr2 = chromaticInduction2[1];
        float br2 = 0.05f * chromaticInduction2[2];
        // Weights the compressed channels 2 : 1 : 0.05 and multiplies the sum by the induction
        // value.
        float achromaticResponse = surroundImpact * (fr2 + gr2 + br2);
        DEFAULT = new ViewingConditions(n, achromaticResponse, chromaticInduction, surroundImpact, 0.69f, 1.0f, rgbFactors, fl, flRoot, z);
    }

    /**
     * Parameters go to fields by position, except that the fourth is stored in colorfulness and
     * impact2 in surroundImpact. rgbFactors is kept by reference.
     */
    public ViewingConditions(float adaptingLuminance, float achromaticResponse, float chromaticInduction, float surroundImpact, float impact2, float discounting, float[] rgbFactors, float fl, float flRoot, float zFactor) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.chromaticInduction = chromaticInduction;
        this.colorfulness = surroundImpact;
        this.surroundImpact = impact2;
        this.discounting = discounting;
        this.rgbFactors = rgbFactors;
        this.fl = fl;
        this.flRoot = flRoot;
        this.zFactor = zFactor;
    }
}
