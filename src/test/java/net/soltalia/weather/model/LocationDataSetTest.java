/*
 * Builds a LocationDataSet from hand-made periods under Fahrenheit, mph, psi and inches, and
 * checks each series and extreme against numbers converted by hand. period() makes 3-hour periods
 * from raw metric values, and forecast() packs them two per day.
 */
package net.soltalia.weather.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import net.soltalia.utils.PreferenceHelper;
import net.soltalia.weather.AppTestBase;

import org.junit.Test;

/** The chart series: every period of every day in order, in the chosen units, with their extremes. */
public class LocationDataSetTest extends AppTestBase {

    /**
     * Raw values are in the stored units: km/h for wind, hPa for pressure and mm for rain.
     */
    static DailyWeatherDetail period(long start, int min, int max, int cloud, int humidity, double kmh, double hpa, double mm) {
        DailyWeatherDetail p = new DailyWeatherDetail();
        p.startTime = start;
        p.endTime = start + 10800;
        p.minTemperature = min;
        p.maxTemperature = max;
        p.cloudiness = cloud;
        p.humidity = humidity;
        p.windSpeed = kmh;
        p.pressure = hpa;
        p.rain = mm;
        return p;
    }

    /**
     * For 3 periods the loop makes the days [p0, p1] and [p2]. Because it runs while i <= length,
     * an even count adds a trailing empty day, so no periods still give one empty day.
     */
    static Location2 forecast(DailyWeatherDetail... periods) {
        Location2 loc = new Location2();
        loc.dailyForecasts = new ArrayList<DailyWeather>();
        for (int i = 0; i <= periods.length; i += 2) {
            DailyWeather day = new DailyWeather();
            day.details.addAll(Arrays.asList(periods).subList(i, Math.min(i + 2, periods.length)));
            loc.dailyForecasts.add(day);
        }
        return loc;
    }

    @Test
    public void seriesFollowEveryPeriodInChosenUnitsWithTheirExtremes() {
        // Codes "1", "2", "2" and "1" select Fahrenheit, mph, psi and inches.
        PreferenceHelper.putString(app, "pref_unit_temperature", "1");
        PreferenceHelper.putString(app, "pref_unit_wind_speed", "2");
        PreferenceHelper.putString(app, "pref_unit_pressure", "2");
        PreferenceHelper.putString(app, "pref_unit_rainfall", "1");
        // The wind speeds are exact mph values: 16.09344 km/h is 10 mph, 32.18688 is 20 and
        // 8.04672 is 5.
        LocationDataSet set = new LocationDataSet(app, forecast(period(1000, 10, 15, 30, 60, 16.09344, 1000, 2.54),
            period(11800, -5, 0, 100, 90, 32.18688, 1020, 0), period(22600, 20, 25, 0, 40, 8.04672, 990, 25.4)));
        assertEquals(3, set.dates.length);
        // Dates are in milliseconds, so 22600 s becomes 22600000. firstTimestamp is the first
        // start, and lastTimestamp is the last end, 22600 + 10800 = 33400.
        assertEquals(22600000L, set.dates[2].getTime());
        assertEquals(Long.valueOf(1000), set.firstTimestamp);
        assertEquals(33400, set.lastTimestamp);
        assertArrayEquals(new double[] {10, 20, 5}, set.windSpeedValues, 1e-9);
        assertEquals("20.0 5.0", set.maxWindSpeed + " " + set.minWindSpeed);
        // clearSky is 100 minus cloudiness, so 30, 100 and 0 give 70, 0 and 100.
        assertEquals("[70, 0, 100] [60, 90, 40]", set.clearSky + " " + set.humidity);
        // 2.54 mm is 0.1 in and 25.4 mm is 1.0 in.
        assertEquals(0.1, set.rainValues.get(0), 1e-9);
        assertEquals("1.0 0.0", set.maxRain + " " + set.minRain);
        // 1020 hPa is about 14.79 psi and 990 hPa about 14.36.
        assertEquals(14.79, set.pressureValues.get(1), 0.01);
        assertEquals(14.79, set.maxPressure, 0.01);
        assertEquals(14.36, set.minPressure, 0.01);
        // 10 °C gives 50 °F, -5 gives 23 and 20 gives 68. Averages are the midpoints of the
        // converted min and max, e.g. (50 + 59) / 2 = 54.5.
        assertEquals("[50, 23, 68] 68 23", set.minTemperatures + " " + set.highestMinTemperature + " " + set.lowestMinTemperature);
        assertEquals("[59, 32, 77] 77 32", set.maxTemperatures + " " + set.highestMaxTemperature + " " + set.lowestMaxTemperature);
        assertEquals("[54.5, 27.5, 72.5] 72.5 27.5", set.averageTemperatures + " " + set.maxAverage + " " + set.minAverage);

        // With a single empty day, firstTimestamp stays null and the extremes keep their starting
        // values: 0.0 for max rain and 10000.0 for min rain.
        LocationDataSet empty = new LocationDataSet(app, forecast());
        assertEquals(0, empty.dates.length);
        assertNull(empty.firstTimestamp);
        assertEquals("0.0 10000.0 [] 0", empty.maxRain + " " + empty.minRain + " " + empty.pressures + " " + empty.lastTimestamp);
    }
}
