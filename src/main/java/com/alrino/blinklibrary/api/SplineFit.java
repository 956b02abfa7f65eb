package com.alrino.blinklibrary.api;

/**
 * Monotone cubic Hermite spline (Fritsch-Carlson tangents): it never overshoots between points
 * whose values rise or fall together. Outside the first and last time it continues as a straight
 * line with the end tangent.
 */
public class SplineFit extends SplineCurve {
    public final double[] time;
    public final double[][] y;
    public final double[][] tangents;

    public SplineFit(double[] time, double[][] y) {
        this.time = time;
        this.y = y;
        int n = time.length;
        int dim = y[0].length;
        tangents = new double[n][dim];
        for (int j = 0; j < dim; j++) {
            double[] secant = new double[n - 1];
            for (int i = 0; i < n - 1; i++) {
                secant[i] = (y[i + 1][j] - y[i][j]) / (time[i + 1] - time[i]);
            }
            tangents[0][j] = secant[0];
            tangents[n - 1][j] = secant[n - 2];
            for (int i = 1; i < n - 1; i++) {
                tangents[i][j] = (secant[i - 1] + secant[i]) * 0.5;
            }
            for (int i = 0; i < n - 1; i++) {
                if (secant[i] == 0.0) {
                    tangents[i][j] = 0.0;
                    tangents[i + 1][j] = 0.0;
                    continue;
                }
                double a = tangents[i][j] / secant[i];
                double b = tangents[i + 1][j] / secant[i];
                double h = Math.hypot(a, b);
                if (h > 3.0) {
                    double tau = 3.0 / h;
                    tangents[i][j] = tau * a * secant[i];
                    tangents[i + 1][j] = tau * b * secant[i];
                }
            }
        }
    }

    @Override
    public double getValue(double t, int j) {
        int n = time.length;
        if (t <= time[0]) {
            return y[0][j] + (t - time[0]) * tangents[0][j];
        }
        if (t >= time[n - 1]) {
            return y[n - 1][j] + (t - time[n - 1]) * tangents[n - 1][j];
        }
        int i = segment(t);
        double h = time[i + 1] - time[i];
        double s = (t - time[i]) / h;
        double s2 = s * s;
        double s3 = s2 * s;
        return (2 * s3 - 3 * s2 + 1) * y[i][j] + (s3 - 2 * s2 + s) * h * tangents[i][j]
                + (-2 * s3 + 3 * s2) * y[i + 1][j] + (s3 - s2) * h * tangents[i + 1][j];
    }

    @Override
    public double getSlope(double t, int j) {
        int n = time.length;
        if (t <= time[0]) {
            return tangents[0][j];
        }
        if (t >= time[n - 1]) {
            return tangents[n - 1][j];
        }
        int i = segment(t);
        double h = time[i + 1] - time[i];
        double s = (t - time[i]) / h;
        double s2 = s * s;
        return (6 * s2 - 6 * s) * (y[i][j] - y[i + 1][j]) / h
                + (3 * s2 - 4 * s + 1) * tangents[i][j] + (3 * s2 - 2 * s) * tangents[i + 1][j];
    }

    public int segment(double t) {
        int i = 0;
        while (t > time[i + 1]) {
            i++;
        }
        return i;
    }
}
