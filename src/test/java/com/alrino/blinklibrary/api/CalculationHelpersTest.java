/*
 * Checks calculations that need no views: a sun-time calculator's twilight times and day or night
 * state, the fixed and first-strong text-direction heuristics and their range checks, the default
 * CAM16 viewing conditions, a sample list that sorts its points and fits a spline or linear curve,
 * and a curve interpolator built from a text description. Each test builds its own objects, so no
 * state carries between tests. utc supplies fixed instants in milliseconds that do not depend on
 * the machine's time zone.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import org.junit.Test;

import java.util.TimeZone;

/** The standalone calculations: sun times, text direction, CAM16, samples and easing curves. */
public class CalculationHelpersTest {

    /**
     * Builds an epoch-millisecond instant in UTC from a 1-based month. Calendar months start at 0,
     * hence month - 1. clear() drops the seconds and milliseconds that getInstance would otherwise
     * carry over from the current time.
     */
    static long utc(int year, int month, int day, int hour, int minute) {
        java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void sunTimesAtTheEquatorOnTheEquinox() {
        SunTimeCalculator calc = new SunTimeCalculator();
        long noon = utc(2024, 3, 20, 12, 0);
        // At latitude 0 and longitude 0, noon UTC is local noon, so the calculator reports state 0
        // with the sun up, and 23:00 reports state 1.
        calc.computeSunTimes(noon, 0, 0);
        assertEquals(0, calc.state);
        // civil twilight, 6 degrees below the horizon: about 25 minutes before 06:07 and after 18:07
        assertTrue(calc.sunrise > utc(2024, 3, 20, 5, 30) && calc.sunrise < utc(2024, 3, 20, 5, 55));
        assertTrue(calc.sunset > utc(2024, 3, 20, 18, 20) && calc.sunset < utc(2024, 3, 20, 18, 45));
        calc.computeSunTimes(utc(2024, 3, 20, 23, 0), 0, 0);
        assertEquals(1, calc.state);
        // 90 degrees east: everything is six hours earlier
        calc.computeSunTimes(utc(2024, 3, 20, 6, 0), 0, 90);
        // 90 degrees of longitude is 90 / 15 = 6 hours, so a sunrise near 05:40 UTC moves to about
        // 23:40 on the previous day. That is why the bound falls before midnight of the day
        // before.
        assertEquals(0, calc.state);
        assertTrue(calc.sunrise < utc(2024, 3, 19, 23, 55) && calc.sunset > utc(2024, 3, 20, 12, 20));
    }

    @Test
    public void polarDayAndPolarNight() {
        SunTimeCalculator calc = new SunTimeCalculator();
        // At 80 degrees north near the June solstice the sun stays up, and near the December
        // solstice it stays down. The calculator then reports -1 for the missing times, and state
        // alone tells day (0) from night (1).
        calc.computeSunTimes(utc(2024, 6, 21, 0, 0), 80, 0);
        assertEquals(0, calc.state);
        assertEquals(-1L, calc.sunrise);
        assertEquals(-1L, calc.sunset);
        calc.computeSunTimes(utc(2024, 12, 21, 12, 0), 80, 0);
        assertEquals(1, calc.state);
        assertEquals(-1L, calc.sunrise);
    }

    @Test
    public void textDirectionHeuristics() {
        // The fixed heuristics ignore the text. Hebrew letters under LTR still give false, and
        // Latin letters under RTL still give true.
        assertFalse(TextDirectionHeuristics.LTR.isRtlText("\u05e9\u05dc\u05d5\u05dd", 0, 4));
        assertTrue(TextDirectionHeuristics.RTL.isRtlText("abc", 0, 3));
        // Digits and spaces are not strong characters, so the first letter decides. In "12 abc ש"
        // that is 'a' (left to right), and in "12 ש abc" it is the Hebrew letter.
        assertFalse(TextDirectionHeuristics.FIRST_STRONG_RTL.isRtlText("12 abc \u05e9", 0, 8));
        assertTrue(TextDirectionHeuristics.FIRST_STRONG_LTR.isRtlText("12 \u05e9 abc", 0, 8));
        // The range starts at 3 with a count of 1, so only the Arabic letter is read and the Latin
        // "ab" before it is ignored.
        assertTrue(TextDirectionHeuristics.FIRST_STRONG_LTR.isRtlText("ab \u0627", 3, 1));
        // no strong character: the fixed direction decides
        assertFalse(TextDirectionHeuristics.FIRST_STRONG_LTR.isRtlText("123", 0, 3));
        assertTrue(TextDirectionHeuristics.FIRST_STRONG_RTL.isRtlText("123", 0, 3));
        // an LTR embedding mark counts as left to right
        assertFalse(TextDirectionHeuristics.FIRST_STRONG_RTL.isRtlText("\u202a\u05e9", 0, 2));
    }

    @Test
    public void textDirectionRejectsBadRanges() {
        // Each pair is start and count. The cases are a negative start, a negative count, 8 + 3 =
        // 11 past the length of 10, and 0 + 11 past the length of 10.
        int[][] ranges = {{-1, 1}, {0, -1}, {8, 3}, {0, 11}};
        for (int[] r : ranges) {
            try {
                TextDirectionHeuristics.FIRST_STRONG_LTR.isRtlText("0123456789", r[0], r[1]);
                throw new AssertionError("accepted " + r[0] + "," + r[1]);
            } catch (IllegalArgumentException expected) {
            }
        }
        // 7 + 3 = 10 ends exactly at the string's length, so this range is accepted.
        assertFalse(TextDirectionHeuristics.LTR.isRtlText("0123456789", 7, 3));
    }

    @Test
    public void defaultViewingConditionsOfCam16() {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        assertEquals(0.1842, vc.backgroundRatio, 1e-3);
        assertEquals(29.981, vc.achromaticResponse, 1e-2);
        assertEquals(1.0169, vc.brightnessInduction, 1e-3);
        assertEquals(0.69, vc.surround, 1e-6);
        assertEquals(0.3885, vc.luminanceAdaptation, 1e-3);
        assertEquals(0.7895, vc.fourthRootLuminanceAdaptation, 1e-3);
        assertEquals(1.9092, vc.responseFactor, 1e-3);
        assertEquals(1.0211, vc.rgbDiscount[0], 1e-3);
    }

    @Test
    public void samplesSortDeduplicateAndFit() {
        // An empty anonymous subclass is enough to create a Samples instance.
        Samples samples = new Samples() { };
        samples.label = "wave";
        // The input holds 11 unsorted points, including x = 100 twice, and each y is x / 100.
        int[] xs = {300, 100, 200, 100, 500, 400, 700, 600, 900, 800, 1000};
        for (int x : xs) {
            samples.add(x, x / 100f);
        }
        assertEquals(11, samples.count);
        // The backing array holds 20 slots for 11 entries, so its capacity grows past count and
        // only the first count slots hold data.
        assertEquals(20, samples.xValues.length);
        samples.finalizeEntries(CurveFit.SPLINE);
        for (int i = 1; i < samples.count; i++) {
            assertTrue(samples.xValues[i - 1] <= samples.xValues[i]);
        }
        // After finalizing, both entries with x = 100 are still in the arrays and printed. Only
        // the fitted curve treats them as one knot.
        assertTrue(samples.toString().startsWith("wave[100 , 1] [100 , 1] [200 , 2] "));
        // x is scaled by 0.01, and the repeated x = 100 gives one knot
        assertEquals(5.0, samples.spline.getPos(5.0, 0), 1e-9);
        // The knots run 1 to 10 with y equal to x, so the spline returns its input: 2.5 gives 2.5.
        // The linear fit below has slope 1 everywhere.
        assertEquals(2.5, samples.spline.getPos(2.5, 0), 1e-9);
        samples.finalizeEntries(CurveFit.LINEAR);
        assertEquals(1.0, samples.spline.getSlope(3.5, 0), 1e-9);
    }

    @Test
    public void samplesWithoutEntriesKeepTheSpline() {
        Samples samples = new Samples() { };
        // With no entries, finalizing leaves spline null. With one entry, the fit returns that
        // entry's y of 7 at any position, even 123.
        samples.finalizeEntries(0);
        assertEquals(null, samples.spline);
        samples.add(50, 7f);
        samples.finalizeEntries(0);
        assertEquals(7.0, samples.spline.getPos(123, 0), 0);
    }

    @Test
    public void curveInterpolatorReadsItsValues() {
        // The config text is kept verbatim. The three values are spread evenly over 0 to 1 and lie
        // on a line, so the value equals the input and the derivative is 1.
        CurveInterpolator linear = new CurveInterpolator("spline(0, 0.5, 1)");
        assertEquals("spline(0, 0.5, 1)", linear.config);
        assertEquals(0.0, linear.getValue(0), 1e-9);
        assertEquals(0.25, linear.getValue(0.25), 1e-9);
        assertEquals(1.0, linear.getValue(1), 1e-9);
        assertEquals(1.0, linear.getDerivative(0.7), 1e-9);
        // The four values sit at 0, 1/3, 2/3 and 1, so at 1/3 the curve returns exactly 0.1. The
        // values rise faster towards the end, so the slope at 0.9 exceeds the slope at 0.1.
        CurveInterpolator easeIn = new CurveInterpolator("custom(0, 0.1, 0.3, 1)");
        assertEquals(0.1, easeIn.getValue(1 / 3.0), 1e-9);
        assertTrue(easeIn.getValue(0.5) > 0.1 && easeIn.getValue(0.5) < 0.3);
        assertTrue(easeIn.getDerivative(0.9) > easeIn.getDerivative(0.1));
    }

    /**
     * Without a closing parenthesis, construction fails with this library exception instead of an
     * argument error.
     */
    @Test(expected = StringIndexOutOfBoundsException.class)
    public void curveInterpolatorNeedsTheClosingParenthesis() {
        new CurveInterpolator("spline(0, 1");
    }
}
