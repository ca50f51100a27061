/*
 * Formats sunrise and sunset for one fixed location and time zone id. The constructor builds a
 * single SunTimeFormatter, and each format method hands it a Calendar for the requested instant.
 */
package net.soltalia.utils;

import java.util.Calendar;

import net.soltalia.utils.astronomy.Coordinates;
import net.soltalia.utils.astronomy.SunTimeFormatter;

public class WeatherTimeFormatter
{
    private SunTimeFormatter formatter;
    private String timeZoneId;
    private double latitude;
    private double longitude;

    public WeatherTimeFormatter(double latitude, double longitude, String timeZoneId)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeZoneId = timeZoneId;

        formatter = new SunTimeFormatter(new Coordinates(this.latitude, this.longitude), this.timeZoneId);
    }

    public String formatSunrise(long unixTime)
    {
        Calendar date = Calendar.getInstance();

        // The argument is in Unix seconds, so it is scaled to milliseconds, e.g. 86400 becomes
        // 86,400,000.
        date.setTimeInMillis(unixTime * 1000);

        return formatter.formatSunrise(date);
    }

    public String formatSunset(long unixTime)
    {
        Calendar date = Calendar.getInstance();

        date.setTimeInMillis(unixTime * 1000);

        return formatter.formatSunset(date);
    }
}
