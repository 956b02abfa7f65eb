package com.alrino.blinklibrary.api;

/**
 * A curve through sample points: value and slope of dimension j at time t.
 */
public abstract class SplineCurve {
    public static final int SPLINE = 0;
    public static final int LINEAR = 1;
    public static final int CONSTANT = 2;

    /**
     * Builds the curve of the given type through (time[i], y[i]); a single point is a constant.
     */
    public static SplineCurve create(int type, double[] time, double[][] y) {
        if (time.length == 1 || type == CONSTANT) {
            return new Constant(y[0]);
        }
        if (type == LINEAR) {
            return new Linear(time, y);
        }
        return new SplineFit(time, y);
    }

    public abstract double getValue(double t, int j);

    public abstract double getSlope(double t, int j);

    /** The same values at every time. */
    public static class Constant extends SplineCurve {
        public final double[] values;

        public Constant(double[] values) {
            this.values = values;
        }

        @Override
        public double getValue(double t, int j) {
            return values[j];
        }

        @Override
        public double getSlope(double t, int j) {
            return 0;
        }
    }

    /** Straight lines between the points, continued past both ends. */
    public static class Linear extends SplineCurve {
        public final double[] time;
        public final double[][] y;

        public Linear(double[] time, double[][] y) {
            this.time = time;
            this.y = y;
        }

        public int segment(double t) {
            int i = 0;
            while (i < time.length - 2 && t > time[i + 1]) {
                i++;
            }
            return i;
        }

        @Override
        public double getValue(double t, int j) {
            int i = segment(t);
            return y[i][j] + (t - time[i]) * getSlope(t, j);
        }

        @Override
        public double getSlope(double t, int j) {
            int i = segment(t);
            return (y[i + 1][j] - y[i][j]) / (time[i + 1] - time[i]);
        }
    }
}
