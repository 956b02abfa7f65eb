/*
 * Parses a config such as "spline(0, 0.5, 1)" into values placed at evenly spaced inputs from 0 to
 * 1, adds copies shifted one unit below and above, and fits a MonotonicCurveFit that getValue and
 * getDerivative query.
 */
package com.alrino.blinklibrary.api;

import androidx.constraintlayout.core.motion.utils.MonotonicCurveFit;

import java.util.Arrays;

public class CurveInterpolator extends EasingCurve {

    public MonotonicCurveFit spline;

    public CurveInterpolator(String string) {

        config = string;
        // Upper bound on the count of numbers, since each needs at least one character and a
        // separator; the array is trimmed to the parsed count further down.
        int length = string.length() / 2;
        double vec[] = new double[length];
        int start = string.indexOf('(') + 1;
        int end = string.indexOf(',', start);

        int i = 0;
        while (end != -1) {
            vec[i++] = Double.parseDouble(string.substring(start, end).trim());
            start = end + 1;
            end = string.indexOf(',', start);
        }
        end = string.indexOf(')', start);
        // The last number ends at ')' rather than at a comma.
        vec[i++] = Double.parseDouble(string.substring(start, end).trim());

        vec = Arrays.copyOf(vec, i);
        // For "spline(0, 0.5, 1)": three values, N = 7, slope 0.5, off 2, giving inputs -1, -0.5,
        // 0, 0.5, 1, 1.5, 2 whose fitted values equal the inputs.
        int N  = vec.length * 3 - 2;

        double ivec[] = new double[N];
        double slope = 1.0 / (vec.length-1);
        int off = vec.length-1;
        double points[][] = new double[N][1];
        // the points are repeated one period before and after, so the spline continues across the ends
        for (i = 0; i < vec.length; i++) {
            double v = vec[i];
            points[i + off][0] = v;
            ivec[i + off] = i * slope;
            if (i > 0) {
                points[i + 2*off][0] = v + 1;
                ivec[i + 2*off] = ivec[i + off] + 1;

                points[i - 1][0] = v - 1 - slope;
                ivec[i - 1] = ivec[i + off] + -1 - slope;
            }
        }
        MonotonicCurveFit spline = new MonotonicCurveFit(ivec, points);
        System.out.println(new StringBuilder(" 0 ").append(spline.getPos(0,0)).toString());
        System.out.println(new StringBuilder(" 1 ").append(spline.getPos(1,0)).toString());
        this.spline = spline;
    }


    @Override
    public double getValue(double x) {
        return spline.getPos(x, 0);
    }


    @Override
    public double getDerivative(double x) {
        return spline.getSlope(x, 0);
    }

}
