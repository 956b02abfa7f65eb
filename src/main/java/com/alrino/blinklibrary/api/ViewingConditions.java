/*
 * Builds one fixed set of viewing-condition values, DEFAULT, in a static initializer from the
 * white point and the XYZ-to-CAM16 RGB matrix in ColorSpaceUtils. The initializer turns the white
 * point into RGB and derives an adaptation degree, per-channel discount factors, a luminance
 * adaptation and background-based induction terms, then hands them to the constructor. The
 * constructor only stores its arguments.
 */
package com.alrino.blinklibrary.api;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float achromaticResponse;
    public final float backgroundRatio;
    public final float brightnessInduction;
    public final float chromaticInduction;
    public final float colorInduction;
    public final float fourthRootLuminanceAdaptation;
    public final float luminanceAdaptation;
    public final float responseFactor;
    public final float[] rgbDiscount;
    public final float surround;

    static {
        float[] whitePoint = ColorSpaceUtils.whitePoint;
        float adaptingLuminance = (float) (ColorSpaceUtils.yFromLstar(50.0f) * 63.66197723675813 / 100.0);
        float[][] matrix = ColorSpaceUtils.xyzToCam16Rgb;
        // Each matrix row is dotted with the white point; rW, gW and bW feed both the discount and
        // the adapted response below.
        float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
        // Both sides are constants and the test is always true, so surroundFactor is always 0.69f.
        float surroundFactor = 1.0f >= 0.9d ? 0.69f : 0.655f;
        float degree = (1.0f - (float) Math.exp((double) ((-adaptingLuminance - 42.0f) / 92.0f)) * 0.2777778f) * 1.0f;
        double degreeValue = (double) degree;
        // Clamps the degree to 0..1 so each discount stays between no discount and full discount.
        if (degreeValue > 1.0d) {
            degree = 1.0f;
        } else if (degreeValue < 0.0d) {
            degree = 0.0f;
        }
        // Each channel blends 100 over its white value with 1 by the degree. With degree 0, every
        // factor is 100/w*0+1-0 = 1; with degree 1 and rW of 100, the red factor is 1 as well.
        float[] discount = {100.0f / rW * degree + 1.0f - degree, 100.0f / gW * degree + 1.0f - degree, 100.0f / bW * degree + 1.0f - degree};
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4Complement = 1.0f - k4;
        // k falls toward 0 as the adapting luminance grows, so k4 vanishes and the cube-root term
        // dominates; the k4 term keeps a linear share at low luminance.
        float adaptation = 0.1f * k4Complement * k4Complement * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        float ratio = ColorSpaceUtils.yFromLstar(50.0f) / whitePoint[1];
        double ratioValue = (double) ratio;
        float factor = ((float) Math.sqrt(ratioValue)) + 1.48f;
        float induction = 0.725f / ((float) Math.pow(ratioValue, 0.2d));
        float[] rgbFactors = new float[3];
        rgbFactors[0] = (float) Math.pow(discount[0] * adaptation * rW / 100.0, 0.42d);
        rgbFactors[1] = (float) Math.pow(discount[1] * adaptation * gW / 100.0, 0.42d);
        rgbFactors[2] = (float) Math.pow(discount[2] * adaptation * bW / 100.0, 0.42d);
        // Compresses each scaled channel x to 400x/(x+27.13), which rises toward 400 as x grows.
        float[] adaptedRgb = {rgbFactors[0] * 400.0f / (rgbFactors[0] + 27.13f), rgbFactors[1] * 400.0f / (rgbFactors[1] + 27.13f), rgbFactors[2] * 400.0f / (rgbFactors[2] + 27.13f)};
        float weightedRedGreen = adaptedRgb[0] * 2.0f + adaptedRgb[1];
        float achromatic = (adaptedRgb[2] * 0.05f + weightedRedGreen) * induction;
        // The arguments follow the constructor's order: induction fills both brightness and color
        // induction, and chromaticInduction is fixed at 1.
        DEFAULT = new ViewingConditions(ratio, achromatic, induction, induction, surroundFactor, 1.0f, discount, adaptation, (float) Math.pow((double) adaptation, 0.25d), factor);
    }

    /**
     * rgbDiscount stores the passed array itself, not a copy.
     */
    public ViewingConditions(float backgroundRatio, float achromaticResponse, float brightnessInduction, float colorInduction, float surround, float chromaticInduction, float[] rgbDiscount, float luminanceAdaptation, float fourthRootLuminanceAdaptation, float responseFactor) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.colorInduction = colorInduction;
        this.surround = surround;
        this.chromaticInduction = chromaticInduction;
        this.rgbDiscount = rgbDiscount;
        this.luminanceAdaptation = luminanceAdaptation;
        this.fourthRootLuminanceAdaptation = fourthRootLuminanceAdaptation;
        this.responseFactor = responseFactor;
    }
}
