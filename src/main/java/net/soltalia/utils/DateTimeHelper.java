/*
 * Wraps one instant as a Date plus a Calendar set to it, so callers can format it or read its
 * calendar fields. The long constructor takes seconds since 1970, but getTime returns
 * milliseconds. Calendar fields and every format except formatInZone use the default time zone,
 * and names use the default locale. Each format call builds its own SimpleDateFormat.
 */
package net.soltalia.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.soltalia.weather.config.AppConstants;

public class DateTimeHelper {

    private static TagLogger log = new TagLogger(
            AppConstants.appTag,
            AppConstants.debugMode,
            "DateTime"
    );

    private Date date = null;
    private Calendar calendar = null;

    public DateTimeHelper(long timestamp) {
        // The argument is in seconds: 86400 becomes 86,400,000 ms, which is 1970-01-02 00:00:00
        // UTC.
        date = new Date(timestamp*1000L);
        calendar = Calendar.getInstance();
        calendar.setTime(date);
    }

    public DateTimeHelper(Date dt) {
        // Keeps the given Date itself, while the calendar takes its value as it is at this moment.
        date = dt;
        calendar = Calendar.getInstance();
        calendar.setTime(date);
    }

    /* STATIC */

    public static String formatTimestamp( long ts ) {
        // Takes seconds, like the long constructor, and gives the yyyy-MM-dd HH:mm:ss form in the
        // default zone.
        return new DateTimeHelper(ts).toString();
    }

    /* Milliseconds since 1970 */
    public long getTime(){
        return date.getTime();
    }

    public String format(String pattern) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.getDefault() );
        return fmt.format(date);
    }

    public String formatInZone(String pattern, TimeZone tz) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.getDefault() );
        // Only this formatter's zone changes; the stored date and calendar are untouched.
        fmt.setTimeZone(tz);
        return fmt.format(date);
    }

    public Integer getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    // Sun
    public String getWeekdayName()  {
        SimpleDateFormat fmt = new SimpleDateFormat("EEE", Locale.getDefault() );
        return fmt.format(date);
    }

    // Jan
    public String getMonthName() {
        SimpleDateFormat fmt = new SimpleDateFormat("MMM", Locale.getDefault());
        return fmt.format(date);
    }

    // 0 - 23
    public int getHourOfDay(){
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    // The first month of the year in the Gregorian is JANUARY which is 0
    public int getMonth() {
        // Add 1 for a printed month number: March gives 2.
        return calendar.get(Calendar.MONTH);
    }

    @Override
    public String toString(){
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault() );
        return fmt.format(date);
    }

}
