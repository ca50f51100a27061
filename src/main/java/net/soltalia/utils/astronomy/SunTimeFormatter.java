package net.soltalia.utils.astronomy;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.TimeZone;

import org.shredzone.commons.suncalc.SunTimes;

/**
 * Sunrise and sunset as "HH:mm" in the given zone, for the date the calendar's instant has in
 * that zone. "--:--" when the sun does not rise or set on that date.
 */
public class SunTimeFormatter {

    private static final DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm");
    private Coordinates coordinates;
    private ZoneId zone;

    public SunTimeFormatter(Coordinates coordinates, String timeZoneId) {
        this.coordinates = coordinates;
        this.zone = TimeZone.getTimeZone(timeZoneId).toZoneId();
    }

    public String formatSunrise(Calendar date) {
        return format(compute(date).getRise());
    }

    public String formatSunset(Calendar date) {
        return format(compute(date).getSet());
    }

    /**
     * oneDay() limits the search to that date, so a rise or set on a later day counts as none.
     */
    private SunTimes compute(Calendar date) {
        LocalDate day = date.toInstant().atZone(zone).toLocalDate();
        return SunTimes.compute()
            .timezone(zone)
            .on(day)
            .at(coordinates.latitude, coordinates.longitude)
            .oneDay()
            .execute();
    }

    private String format(ZonedDateTime time) {
        return time != null ? time.format(timeFormat) : "--:--";
    }
}
