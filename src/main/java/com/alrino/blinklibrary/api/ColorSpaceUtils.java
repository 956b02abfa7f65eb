/*
 * Supplies CAM16 constants and the CIE L*-to-Y conversion as static values and one pure function.
 */
package com.alrino.blinklibrary.api;

/**
 * Colour science constants and conversions used by the CAM16 viewing conditions.
 */
public final class ColorSpaceUtils {
    /** The D65 standard illuminant in XYZ, with Y = 100. */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    /** Converts XYZ to the cone-like RGB space of CAM16. */
    public static final float[][] xyzToCam16Rgb = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    /**
     * Relative luminance Y (0..100) of a CIE L* lightness (0..100).
     */
    public static float yFromLstar(float lstar) {
        // L* = 50 gives ft = 66/116 ≈ 0.569 and Y ≈ 0.184 × 100 = 18.4; L* = 0 takes the linear
        // branch and gives 0.
        float ft = (lstar + 16.0f) / 116.0f;
        // CIE: above L* = 8 the curve is a cube, below it a straight line of slope 27/24389.
        float y = lstar > 8.0f ? ft * ft * ft : lstar * 27.0f / 24389.0f;
        // Scaled to match whitePoint's Y of 100.
        return y * 100.0f;
    }
}
