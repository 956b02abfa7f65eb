/*
 * Collects integer x and float y samples under a label and, on finalizeEntries, sorts them by x,
 * removes duplicate x values and fits a CurveFit spline of the given type. The sort happens in
 * place, so toString afterwards prints the entries in sorted order.
 */
package com.alrino.blinklibrary.api;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.text.DecimalFormat;
import java.util.Arrays;

abstract public class Samples {
    public String label;

    public int count = 0;

    public int xValues[] = new int[10];

    public float yValues[] = new float[10];

    public CurveFit spline;

    /**
     * When full, both arrays double in length together, for example from 10 to 20 on the eleventh
     * add, so indexes stay paired.
     */
    public void add(int x, float y) {

        if (xValues.length < (count + 1)) {
            xValues = Arrays.copyOf(xValues, xValues.length * 2);

            yValues = Arrays.copyOf(yValues, yValues.length * 2);
        }

        xValues[count] = x;

        yValues[count] = y;

        count++;

    }

    public void finalizeEntries(int curveType) {

        // With no samples, spline keeps its previous value.
        if (count == 0) return;

        int[] x = xValues;

        float[] y = yValues;

        int[] push = new int[x.length + 10];

        int sp = 0;

        // An explicit stack of (right, left) pairs replaces recursion for the quicksort; left is
        // pushed last so it is popped first.
        push[sp++] = count - 1;

        push[sp++] = 0;

        while (sp > 0) {

            int left = push[--sp];

            int right = push[--sp];

            if (left < right) {

                // Partitions around the last element and moves each y along with its x, so pairs
                // stay together.
                int pivot = x[right];

                int a = left;

                int b = left;

                while (b < right) {

                    if (x[b] <= pivot) {

                        int xt = x[a];

                        x[a] = x[b];

                        x[b] = xt;

                        float yt = y[a];

                        y[a] = y[b];

                        y[b] = yt;

                        a++;

                    }

                    b++;

                }

                int xt = x[a];

                x[a] = x[right];

                x[right] = xt;

                float yt = y[a];

                y[a] = y[right];

                y[right] = yt;

                push[sp++] = a - 1;

                push[sp++] = left;

                push[sp++] = right;

                push[sp++] = a + 1;

            }

        }

        // Counts distinct x values in the sorted array; only the first entry of each run of equal
        // x is kept below.
        int uniqueX = 1;

        for (int i = 1; i < count; i++) {

            if (x[i - 1] != x[i]) {
                uniqueX++;
            }

        }
        double[] tx = new double[uniqueX];

        double[][] ty = new double[uniqueX][1];

        for (int i = 0, j = 0; i < count; i++) {

            if (i > 0 && x[i] == x[i - 1]) {
                continue;
            }

            // x is scaled by 0.01, so x = 250 becomes 2.5 on the curve's axis.
            tx[j] = x[i] * 0.01;

            ty[j][0] = y[i];

            j++;
        }

        spline = CurveFit.get(curveType, tx, ty);
    }

    @Override
    public String toString() {
        String str = label;

        DecimalFormat df = new DecimalFormat("##.##");

        for (int i = 0; i < count; i++) {

            str += "[" + xValues[i] + " , " + df.format(yValues[i]) + "] ";
        }

        return str;
    }
}
