/*
 * Checks model weather rules with small hand-made periods and days: period codes and icons, wind
 * direction sectors, choosing the current period, city forecast parsing with expiry and reload,
 * font-scale-aware text bitmaps, and the token cipher. period() and day() build 3-hour periods
 * from start times in seconds, and forecast() wraps days in a Location2. stored() builds a saved
 * city entry with a chosen download age. Each test combines these builders and asserts exact
 * results.
 */
package net.soltalia.weather;

import static net.soltalia.utils.WeatherIconFont.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.LocationManager;
import android.util.Base64;

import java.util.Arrays;
import java.util.TimeZone;

import net.soltalia.utils.FontHelper;
import net.soltalia.utils.TokenEncoder;
import net.soltalia.weather.city.CityWeather;
import net.soltalia.weather.city.DeviceLocationCityWeather;
import net.soltalia.weather.city.StaticCityWeather;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.model.DailyWeather;
import net.soltalia.weather.model.DailyWeatherDetail;
import net.soltalia.weather.model.Location2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.Cities;

public class WeatherRulesTest extends AppTestBase {

    static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    static final Cities.City NYC = Cities.ALL.get(0);

    /**
     * Builds a period lasting the given hours from start in epoch seconds; the 3600L keeps the
     * product in long arithmetic.
     */
    static DailyWeatherDetail period(long start, int hours, int cloudiness, double rain, double snow, String coded) {
        DailyWeatherDetail p = new DailyWeatherDetail();
        p.startTime = start;
        p.endTime = start + hours * 3600L;
        p.cloudiness = cloudiness;
        p.rain = rain;
        p.snow = snow;
        p.codedWeather = coded;
        return p;
    }

    /** Weather, cloud and precipitation codes and the thunder flag of a period. */
    static void codes(String expected, int hours, int cloudiness, double rain, double snow, String coded) {
        // The four results are joined into one string. For example, 80% cloud and 2.1 mm in 3
        // hours coded ":L" gives weather X, cloud F, precipitation N and no thunder: "XFN-".
        DailyWeatherDetail p = period(0, hours, cloudiness, rain, snow, coded);
        String actual = "" + p.getWeatherCode() + p.getCloudCode() + p.getPrecipitationCode() + (p.isThunderstorm() ? "T" : "-");
        assertEquals(coded + " " + rain, expected, actual);
    }

    /**
     * Cloud letters follow cloudiness: 10 gives N, 11 and 20 give L, 21 and 50 give H, and 51 and
     * up give F. Rain is judged against the period length. In 3 hours with no coded weather, 0.5
     * mm stays N, 0.6 mm gives R and 2.5 mm gives X. In 24 hours coded ":R", 1.9 mm stays N, 4
     * gives R and 4.1 gives X. Only ":R,:T" sets the thunder flag, and ":T1" does not.
     */
    @Test
    public void weatherCloudAndPrecipitationCodes() {
        codes("NNN-", 3, 10, 0, 0, null);
        codes("NLN-", 3, 11, 0, 0, "");
        codes("NLN-", 3, 20, 0, 0, ":T1");
        codes("NHN-", 3, 21, 0, 0, ":RS1");
        codes("NHN-", 3, 50, 0, 0, ":Rx");
        codes("NFN-", 3, 51, 0, 0, "");
        codes("RFNT", 3, 80, 0.3, 0, ":R,:T");
        codes("RFN-", 3, 80, 2, 0, ":RW");
        codes("XFN-", 3, 80, 2.1, 0, ":L");
        codes("RFN-", 12, 80, 9, 0, ":R");
        codes("NFN-", 24, 80, 1.9, 0, ":R");
        codes("RFN-", 24, 80, 4, 0, ":R");
        codes("XFN-", 24, 80, 4.1, 0, ":R");
        codes("NFN-", 3, 80, 0.5, 0, "");
        codes("RFN-", 3, 80, 0.6, 0, "");
        codes("XFN-", 3, 80, 2.5, 0, "");
        codes("NFN-", 24, 80, 1, 0, "");
        // A trace of snow (0.1) gives S even with 3 mm of rain coded ":R".
        codes("SFN-", 3, 80, 3, 0.1, ":R");
        codes("SFN-", 3, 80, 0, 0, ":X,:SW");
        // Coded weather alone also decides the result with zero amounts: ":ZR" gives H, ":BN,:BR"
        // gives precipitation D, ":F,:K" gives F, ":K" gives K and ":VA" gives V.
        codes("HNN-", 3, 0, 0, 0, ":ZR");
        codes("NND-", 3, 0, 0, 0, ":BN,:BR");
        codes("NNF-", 3, 0, 0, 0, ":F,:K");
        codes("NNK-", 3, 0, 0, 0, ":K");
        codes("NNV-", 3, 0, 0, 0, ":VA");
    }

    /**
     * Starts at 4:00 and 19:00 UTC count as day, while 20:00 and 3:00 count as night. Noon UTC is
     * 21:00 in Tokyo, so in that zone the period is night.
     */
    @Test
    public void weatherIconsByDayNightThunderAndOverride() {
        long day = 4 * 3600, night = 20 * 3600;
        assertTrue(period(day, 3, 0, 0, 0, null).isDaytime(UTC));
        assertTrue(period(19 * 3600, 3, 0, 0, 0, null).isDaytime(UTC));
        assertFalse(period(night, 3, 0, 0, 0, null).isDaytime(UTC));
        assertFalse(period(3 * 3600, 3, 0, 0, 0, null).isDaytime(UTC));
        assertFalse(period(12 * 3600, 3, 0, 0, 0, null).isDaytime(TimeZone.getTimeZone("Asia/Tokyo")));
        Object[][] cases = { // cloudiness, rain, coded, day icon, night icon
            {0, 0.0, "", iconF00D, iconF02E}, {15, 0.0, "", iconF00C, iconF083}, {15, 0.0, ":T", iconF005, iconF033},
            {30, 0.0, "", iconF002, iconF031}, {80, 0.0, "", iconF013, iconF013}, {80, 0.0, ":T", iconF016, iconF016},
            {80, 1.0, ":R", iconF017, iconF017}, {80, 3.0, ":R,:T", iconF01E, iconF01E}, {0, 3.0, ":R,:T", iconF010, iconF03B},
            {30, 1.0, ":R", iconF006, iconF034}, {30, 0.0, ":S", iconF00A, iconF038}, {0, 0.0, ":A", iconF004, iconF032},
            {80, 3.0, ":R,:BR", iconF014, iconF014}, {0, 0.0, ":BD", iconF063, iconF063}, {0, 0.0, ":K", iconF062, iconF062},
            {0, 0.0, ":VA", iconF074, iconF074}};
        // Each case is checked as a day period, as a night period, and as a night period with the
        // last argument true, which must return the day icon.
        for (Object[] c : cases) {
            String name = c[2] + " " + c[0];
            assertEquals(name, c[3], getWeatherIcon(period(day, 3, (Integer) c[0], (Double) c[1], 0, (String) c[2]), UTC, false));
            assertEquals(name, c[4], getWeatherIcon(period(night, 3, (Integer) c[0], (Double) c[1], 0, (String) c[2]), UTC, false));
            assertEquals(name, c[3], getWeatherIcon(period(night, 3, (Integer) c[0], (Double) c[1], 0, (String) c[2]), UTC, true));
        }
    }

    /**
     * Pairs of degrees and expected icon mark each sector's edges: 22 is still north, 22.5 is
     * northeast, 336.9 is northwest and 337 is north again. -10 and 400 fall into north, and NaN
     * gives null.
     */
    @Test
    public void windDirectionBounds() {
        Object[] cases = {-10.0, windNorth, 22.0, windNorth, 22.5, windNortheast, 67.0, windNortheast, 68.0, windEast,
            112.0, windEast, 113.0, windSoutheast, 157.0, windSoutheast, 158.0, windSouth, 202.0, windSouth,
            203.0, windSouthwest, 247.0, windSouthwest, 248.0, windWest, 292.0, windWest, 293.0, windNorthwest,
            336.9, windNorthwest, 337.0, windNorth, 400.0, windNorth, Double.NaN, null};
        for (int i = 0; i < cases.length; i += 2) {
            assertEquals("" + cases[i], cases[i + 1], getWindDirectionIcon((Double) cases[i]));
        }
    }

    /**
     * One 24-hour day with the given number of periods, each starting 10800 s after the previous
     * one; a count of 0 gives a day with no details.
     */
    static DailyWeather day(long from, int periods) {
        DailyWeather d = new DailyWeather();
        d.startTime = from;
        d.endTime = from + 86400;
        for (int i = 0; i < periods; i++) {
            d.details.add(period(from + i * 10800L, 3, 0, 0, 0, null));
        }
        return d;
    }

    static Location2 forecast(DailyWeather... days) {
        Location2 loc = new Location2(0, 0);
        loc.dailyForecasts = Arrays.asList(days);
        return loc;
    }

    /**
     * today is the UTC midnight before now, in epoch seconds. The expected index counts whole
     * 3-hour steps since then: at 13:30 UTC, 48600 / 10800 = 4.
     */
    @Test
    public void currentPeriodAndItsFallbacks() {
        long now = System.currentTimeMillis() / 1000, today = now - now % 86400;
        DailyWeather yesterday = day(today - 86400, 8), current = day(today, 8), tomorrow = day(today + 86400, 8);
        assertSame(current.details.get((int) ((now - today) / 10800)), forecast(yesterday, current, tomorrow).getCurrentPeriod());
        // Neither list has a day covering now. The list starting two days ahead and the one
        // starting two days back both yield the first period of their second day.
        assertSame(tomorrow.details.get(0), forecast(day(today + 2 * 86400, 8), tomorrow).getCurrentPeriod());
        assertSame(yesterday.details.get(0), forecast(day(today - 2 * 86400, 8), yesterday).getCurrentPeriod());
        // A today entry whose only period starts in the day's last second is still returned. An
        // empty today entry gives null even when tomorrow follows.
        DailyWeather late = day(today, 0);
        late.details.add(period(today + 86400 - 1, 3, 0, 0, 0, null));
        assertSame(late.details.get(0), forecast(late).getCurrentPeriod());
        assertNull(forecast(day(today, 0), tomorrow).getCurrentPeriod());
        assertNull(forecast().getCurrentPeriod());
    }

    /** A New York City entry as the city list stores it. */
    static StaticCityWeather stored(String forecastJson, long downloadedSecondsAgo) throws Exception {
        // The entry holds the fields under INSTANCE and the class name under CLASSNAME, the shape
        // CityWeather.deserialize reads. The download stamp is set downloadedSecondsAgo before
        // now.
        JSONObject city = new JSONObject().put("_cityName", "New York City").put("_latitude", NYC.lat)
            .put("_longitude", NYC.lng).put("_isExpired", false).put("_forecastJSON", forecastJson)
            .put("_lastDownloadTimeStampSeconds", System.currentTimeMillis() / 1000 - downloadedSecondsAgo);
        JSONObject entry = new JSONObject().put("CLASSNAME", StaticCityWeather.class.getName()).put("INSTANCE", city);
        return (StaticCityWeather) CityWeather.deserialize(entry.toString());
    }

    @Test
    public void cityWeatherParseExpiryAndForce() throws Exception {
        // Null, blank, malformed and empty-forecast JSON all give a null forecast rather than an
        // exception.
        for (String bad : new String[] {null, "", "  ", "{bad", "{}", "{\"location\":{\"forecast\":[]}}"}) {
            assertNull(bad, stored(bad, 0).getForecast(false));
        }
        String good = "{\"location\":{\"timezone_id\":\"America/New_York\",\"forecast\":[{\"from\":1}]}}";
        Location2 parsed = stored(good, 0).getForecast(false);
        // The parsed Location2 takes its name from timezone_id, its city from the stored city name
        // and its first day's start from "from".
        assertEquals("America/New_York New York City 1", parsed.name + " " + parsed.city + " " + parsed.dailyForecasts.get(0).startTime);

        // A download made 60 s less than three hours ago is fresh, so an unforced reload returns
        // false and keeps the single stored day. A forced reload returns true and brings back 7
        // days. At exactly three hours the entry counts as expired.
        StaticCityWeather fresh = stored(good, AppConstants.threeHourSeconds - 60);
        assertFalse(fresh.isExpired(app));
        assertFalse(fresh.reloadForecastFromServerIfNeeded(app, false));
        assertEquals(1, fresh.getForecast(false).dailyForecasts.size());
        assertTrue(fresh.reloadForecastFromServerIfNeeded(app, true));
        assertEquals(7, fresh.getForecast(false).dailyForecasts.size());
        assertTrue(stored(good, AppConstants.threeHourSeconds).isExpired(app));
        // A city with only coordinates has no stored forecast, so even an unforced reload fetches
        // one, after which the city is not expired.
        StaticCityWeather added = new StaticCityWeather();
        added.setLatitude(NYC.lat);
        added.setLongitude(NYC.lng);
        assertTrue(added.reloadForecastFromServerIfNeeded(app, false));
        assertFalse(added.isExpired(app));

        // With no location yet, even a forced reload does nothing and the latitude stays null.
        DeviceLocationCityWeather device = new DeviceLocationCityWeather();
        assertFalse(device.reloadForecastFromServerIfNeeded(app, true));
        assertNull(device.getLatitude());
        placeDeviceAt(Cities.ALL.get(1));
        // After placing the device, the GPS last-known location is also set, so the device city
        // has a fix to read.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        assertTrue(device.reloadForecastFromServerIfNeeded(app, false));
        assertEquals("Amsterdam Europe/Amsterdam", device.getCityName() + " " + device.getForecast(false).name);
        // Once loaded for the same place, an unforced reload is skipped, but a forced one still
        // runs.
        assertFalse(device.reloadForecastFromServerIfNeeded(app, false));
        assertTrue(device.reloadForecastFromServerIfNeeded(app, true));
        // Changing the geocoder's first answer to another city makes an unforced reload happen and
        // switches the forecast to that city's zone.
        PlaceGeocoder.answer.set(0, addressOf(Cities.ALL.get(2)));
        assertTrue(device.reloadForecastFromServerIfNeeded(app, false));
        assertEquals("Europe/London", device.getForecast(false).name);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cachedTextBitmapFollowsTheFontScale() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FontHelper font = new FontHelper(app, "weathericons-regular-webfont.ttf");
        Bitmap normal = font.renderTextBitmap(activity, "W", Paint.Align.LEFT, 20, "#FFFFFF", new Point(40, 40), 0, 30, true);
        RuntimeEnvironment.setFontScale(2f);
        Bitmap large = font.renderTextBitmap(activity, "W", Paint.Align.LEFT, 20, "#FFFFFF", new Point(40, 40), 0, 30, true);
        assertFalse(normal.sameAs(large));
    }

    @Test
    public void tokenCipherRoundTripAndOffsetSuffix() {
        String key = "k3y!";
        assertEquals("weather", TokenEncoder.xorCipher(3, TokenEncoder.xorCipher(3, "weather", key), key));
        assertEquals("" + (char) ('a' ^ '!') + (char) ('b' ^ 'k'), TokenEncoder.xorCipher(7, "ab", key));
        // encodeIndexed appends the offset as three zero-padded digits, so 7 becomes "007".
        assertEquals(TokenEncoder.xorCipher(7, "data", key) + "007", TokenEncoder.encodeIndexed(7, "data", key));
        assertTrue(TokenEncoder.encodeIndexed(998, "data", key).endsWith("998"));
        // The timestamp token decodes from Base64 into cipher text followed by a three-digit
        // offset. Deciphering with that offset and taking every third character from index 2
        // yields 14 digits, so the plain text must be 44 characters long.
        String token = new String(Base64.decode(TokenEncoder.encodeTimestamp(1767270896000L, AppConstants.encodedKey), Base64.DEFAULT));
        int offset = Integer.parseInt(token.substring(token.length() - 3));
        String plain = TokenEncoder.xorCipher(offset, token.substring(0, token.length() - 3), AppConstants.encodedKey);
        StringBuilder digits = new StringBuilder();
        for (int i = 2; i < plain.length(); i += 3) {
            digits.append(plain.charAt(i));
        }
        assertEquals(44, plain.length());
        assertEquals("20260101123456", digits.toString());
    }
}
