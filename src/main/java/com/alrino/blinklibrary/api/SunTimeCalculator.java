package com.alrino.blinklibrary.api;

/**
 * Fills state, sunrise and sunset for one date and place; the sunrise and sunset times are
 * when the sun is 6 degrees below the horizon.
 */
public class SunTimeCalculator
{
   /**
    * @var int
    *
    * 0 = Day.
    * 1 = Night.
    */
   public int state = 0;

   /**
    * @var long
    *
    * Time in Milliseconds, -1 when the sun does not cross the horizon that day.
    */
   public long sunrise = 0L;

   /**
    * @var long
    *
    * Time in Milliseconds, -1 when the sun does not cross the horizon that day.
    */
   public long sunset = 0L;

   public static SunTimeCalculator sharedInstance;

   /**
    * Compute Sun times and save them into the fields.
    *
    * @param date Time in milliseconds (UTC).
    * @param lat Latitude in Decimal Degree Format.
    * @param lng Longitude in Decimal Degree Format.
    */
   public void computeSunTimes(long date, double lat, double lng)
   {
      // Days since 1st January 2000 12:00
      float jdn = (date - 946728000000L) / 8.64E07F;
      // Mean anomaly
      float M = 0.01720197F * jdn + 6.24006F;
      double meanAnomaly = M;

      // Equation of center, added term by term
      double center1 = Math.sin(meanAnomaly) * 0.03341960161924362 + meanAnomaly;
      double center2 = Math.sin(2.0F * M) * 0.00034906598739326 + center1;
      // Ecliptical longitude
      double lambda = Math.sin(M * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;

      // Longitude is turned into a fraction of a day. For example, 90 degrees east gives -0.25.
      double lngFraction = -lng / 360.0;
      // Rounding gives the whole day number of the solar noon nearest to the date at this
      // longitude.
      double transitDay = Math.round(jdn - 0.0009F - lngFraction) + 0.0009F + lngFraction;
      double transitCorrected = Math.sin(meanAnomaly) * 0.0053 + transitDay;
      // Transit of the sun
      double Jtransit = Math.sin(2.0 * lambda) * -0.0069 + transitCorrected;

      double sinLambda = Math.sin(lambda);
      // Declination of the sun
      double delta = Math.asin(Math.sin(0.4092797040939331) * sinLambda);
      double phi = 0.01745329238474369 * lat;
      // Sun 6 degrees below the horizon
      double sinAltitude = Math.sin(-0.10471975803375244);
      double sinPhi = Math.sin(phi);
      double numerator = sinAltitude - Math.sin(delta) * sinPhi;
      double cosPhi = Math.cos(phi);
      // Cosine of the hour angle
      double cosHourAngle = numerator / (Math.cos(delta) * cosPhi);

      // A cosine of 1 or more has no hour angle, so the sun never reaches the 6 degree altitude
      // that day.
      if( cosHourAngle >= 1.0 )
      {
         // Sun stays below the horizon
         state = 1;
         sunset = -1L;
         sunrise = -1L;
         return;
      }

      if( cosHourAngle <= -1.0 )
      {
         // Sun stays above the horizon
         state = 0;
         sunset = -1L;
         sunrise = -1L;
         return;
      }

      // Divides the hour angle by 2π to get a fraction of a day. For example, acos = π/2 gives
      // 0.25, so the times are 6 hours either side of transit.
      double hourFraction = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
      // Turns the day count back into epoch milliseconds. With 8.64E07 ms per day, Jtransit 1.0
      // gives 946728000000 + 86400000.
      sunset = Math.round((Jtransit + hourFraction) * 8.64E07) + 946728000000L;
      sunrise = Math.round((Jtransit - hourFraction) * 8.64E07) + 946728000000L;

      // It counts as day only when the date falls strictly between sunrise and sunset; the
      // boundaries count as night.
      if( sunrise < date && sunset > date )
      {
         // DAY TIME
         state = 0;
      }
      else
      {
         // NIGHT TIME
         state = 1;
      }
   }
}
