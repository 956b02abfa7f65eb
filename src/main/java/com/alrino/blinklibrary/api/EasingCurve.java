/*
 * The identity curve gives getValue(0.25) = 0.25 and a slope of 1 at every x.
 */
package com.alrino.blinklibrary.api;

/**
 * An easing curve over 0..1 with its value and slope; the base is the identity curve.
 */
public class EasingCurve {
    /** The text the curve was read from. */
    public String config = "identity";

    public double getValue(double x) {
        return x;
    }

    public double getDerivative(double x) {
        return 1;
    }
}
