/*
 * Maps weather data to glyphs of the weathericons font and shows them in TextViews. Each glyph is
 * kept as a hexadecimal character reference string. getWeatherIcon, getWindDirectionIcon and
 * getMoonPhaseIcon pick one from a WeatherPeriodBase, a bearing in degrees or a phase index.
 * setIconText passes the chosen string through toPlainText and sets it with the typeface of a
 * single shared instance, which getInstance creates on first use. setWeatherIcon chains
 * getWeatherIcon and setIconText in one call.
 */
package net.soltalia.utils;

import android.content.Context;
import android.widget.TextView;

import java.util.TimeZone;

import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.model.WeatherPeriodBase;

public class WeatherIconFont extends FontHelper
{
    // attributes
    private static TagLogger logger = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "FontWeatherHelper");
    /**
     * Created lazily by getInstance and reused for every later call, so only the first Context
     * passed is used to build it.
     */
    private static WeatherIconFont instance = null;

    /**
     * Each icon is an HTML hexadecimal character reference whose code point matches the field
     * name, e.g. iconF00D holds "&#xf00d;" for U+F00D.
     */
    public static String iconF000 = "&#xf000;";
    public static String iconF001 = "&#xf001;";
    public static String iconF002 = "&#xf002;";
    public static String iconF003 = "&#xf003;";
    public static String iconF004 = "&#xf004;";
    public static String iconF005 = "&#xf005;";
    public static String iconF006 = "&#xf006;";
    public static String iconF007 = "&#xf007;";
    public static String iconF008 = "&#xf008;";
    public static String iconF009 = "&#xf009;";
    public static String iconF00A = "&#xf00a;";
    public static String iconF00B = "&#xf00b;";
    public static String iconF00C = "&#xf00c;";
    public static String iconF00D = "&#xf00d;";
    public static String iconF00E = "&#xf00e;";
    public static String iconF010 = "&#xf010;";
    public static String iconF011 = "&#xf011;";
    public static String iconF012 = "&#xf012;";
    public static String iconF013 = "&#xf013;";
    public static String iconF014 = "&#xf014;";
    public static String iconF015 = "&#xf015;";
    public static String iconF017 = "&#xf017;";
    public static String iconF018 = "&#xf018;";
    public static String iconF019 = "&#xf019;";
    public static String iconF01A = "&#xf01a;";
    public static String iconF01B = "&#xf01b;";
    public static String iconF01C = "&#xf01c;";
    public static String iconF01D = "&#xf01d;";
    public static String iconF01E = "&#xf01e;";
    public static String iconF021 = "&#xf021;";
    public static String iconF022 = "&#xf022;";
    public static String iconF023 = "&#xf023;";
    public static String iconF024 = "&#xf024;";
    public static String iconF025 = "&#xf025;";
    public static String iconF026 = "&#xf026;";
    public static String iconF027 = "&#xf027;";
    public static String iconF028 = "&#xf028;";
    public static String iconF029 = "&#xf029;";
    public static String iconF02A = "&#xf02a;";
    public static String iconF02B = "&#xf02b;";
    public static String iconF02C = "&#xf02c;";
    public static String iconF02D = "&#xf02d;";
    public static String iconF02E = "&#xf02e;";
    public static String iconF02F = "&#xf02f;";
    public static String iconF030 = "&#xf030;";
    public static String iconF031 = "&#xf031;";
    public static String iconF032 = "&#xf032;";
    public static String iconF033 = "&#xf033;";
    public static String iconF034 = "&#xf034;";
    public static String iconF035 = "&#xf035;";
    public static String iconF036 = "&#xf036;";
    public static String iconF037 = "&#xf037;";
    public static String iconF038 = "&#xf038;";
    public static String iconF039 = "&#xf039;";
    public static String iconF03A = "&#xf03a;";
    public static String iconF03B = "&#xf03b;";
    public static String iconF03C = "&#xf03c;";
    public static String iconF03D = "&#xf03d;";

    public static String iconF03E = "&#xf03e;";
    public static String iconF040 = "&#xf040;";
    public static String iconF041 = "&#xf041;";
    public static String iconF042 = "&#xf042;";
    public static String iconF043 = "&#xf043;";
    public static String iconF044 = "&#xf044;";
    public static String iconF045 = "&#xf045;";
    public static String iconF046 = "&#xf046;";
    public static String iconF047 = "&#xf047;";
    public static String iconF048 = "&#xf048;";
    public static String iconF016 = "&#xf016;";
    public static String iconF04A = "&#xf04a;";
    public static String iconF04B = "&#xf04b;";
    public static String iconF04C = "&#xf04c;";
    public static String iconF04D = "&#xf04d;";
    public static String iconF04E = "&#xf04e;";
    public static String iconF050 = "&#xf050;";
    public static String iconF051 = "&#xf051;";
    public static String iconF052 = "&#xf052;";
    public static String iconF053 = "&#xf053;";
    public static String iconF054 = "&#xf054;";
    public static String iconF055 = "&#xf055;";
    public static String iconF056 = "&#xf056;";
    public static String iconF057 = "&#xf057;";
    public static String iconF058 = "&#xf058;";
    /**
     * The eight wind fields cover F059 to F061 without F05F, and they are the only values
     * getWindDirectionIcon can return besides null.
     */
    public static String windWest = "&#xf059;";
    public static String windSouthwest = "&#xf05a;";
    public static String windSoutheast = "&#xf05b;";
    public static String windSouth = "&#xf05c;";
    public static String windNorthwest = "&#xf05d;";
    public static String windNortheast = "&#xf05e;";
    public static String windNorth = "&#xf060;";
    public static String windEast = "&#xf061;";
    public static String iconF062 = "&#xf062;";
    public static String iconF063 = "&#xf063;";
    public static String iconF064 = "&#xf064;";
    public static String iconF065 = "&#xf065;";
    public static String iconF066 = "&#xf066;";
    public static String iconF067 = "&#xf067;";
    public static String iconF068 = "&#xf068;";
    public static String iconF069 = "&#xf069;";
    public static String iconF06A = "&#xf06a;";
    public static String iconF06B = "&#xf06b;";
    public static String iconF06C = "&#xf06c;";
    public static String iconF06D = "&#xf06d;";
    public static String iconF06E = "&#xf06e;";
    public static String iconF070 = "&#xf070;";
    public static String iconF071 = "&#xf071;";
    public static String iconF072 = "&#xf072;";
    public static String iconF073 = "&#xf073;";
    public static String iconF074 = "&#xf074;";
    public static String iconF075 = "&#xf075;";
    public static String iconF076 = "&#xf076;";
    public static String iconF077 = "&#xf077;";
    public static String iconF078 = "&#xf078;";
    public static String iconF079 = "&#xf079;";
    public static String iconF07A = "&#xf07a;";
    public static String iconF07B = "&#xf07b;";
    public static String iconF07C = "&#xf07c;";
    public static String iconF07D = "&#xf07d;";
    public static String iconF07E = "&#xf07e;";
    public static String iconF080 = "&#xf080;";
    public static String iconF081 = "&#xf081;";
    public static String iconF082 = "&#xf082;";
    public static String iconF083 = "&#xf083;";

    public WeatherIconFont(Context context)
    {
        // Passes the font file name to FontHelper; setIconText later reads the typeface through
        // getTypeface on the shared instance.
        super(context, "weathericons-regular-webfont.ttf");
    }

    // public methods

    public static WeatherIconFont getInstance(Context context)
    {
        if (WeatherIconFont.instance == null)
        {
            WeatherIconFont.instance = new WeatherIconFont(context);
        }

        return instance;
    }

    /**
     * Chooses the icon in three stages. A matching precipitation code returns at once. Otherwise
     * the day or night table is picked, and overrideDayTime forces the day table even at night.
     * Within that table the cloud code selects a group, and the weather code together with
     * isThunderstorm picks the icon. Codes are compared as char values against the ints the period
     * returns, and any code not listed leaves the default.
     */
    public static String getWeatherIcon(WeatherPeriodBase period, TimeZone timeZone, boolean overrideDayTime)
    {
        // Default returned when no precipitation, cloud or weather code matches, e.g. an unlisted
        // weather code under any cloud code.
        String result = iconF04C;
        int weatherCode = -1;
        int cloudCode = -1;
        int precipitationCode = -1;

        precipitationCode = period.getPrecipitationCode();

        // Precipitation codes D, F, K and V are checked before time of day and clouds, so they
        // give the same icon by day or night.
        if (precipitationCode == 'D') return iconF063;
        if (precipitationCode == 'F') return iconF014;
        if (precipitationCode == 'K') return iconF062;
        if (precipitationCode == 'V') return iconF074;

        // The night table is used only when the period is not daytime in the given zone and
        // overrideDayTime is false; overrideDayTime true always leads to the day table.
        if ((!period.isDaytime(timeZone)) && (!overrideDayTime))
        {
            // night icons
            cloudCode = period.getCloudCode();

            // For cloud L or H these values never survive: the block below tests the same cloud
            // codes and the same five weather codes, so its assignments are what is returned.
            if ((cloudCode == 'L') || (cloudCode == 'H'))
            {
                weatherCode = period.getWeatherCode();

                if (weatherCode == 'N') result = iconF031;
                if (weatherCode == 'R') result = (period.isThunderstorm()) ? iconF03A : iconF034;
                if (weatherCode == 'X') result = (period.isThunderstorm()) ? iconF03B : iconF036;
                if (weatherCode == 'S')  result = (period.isThunderstorm()) ? iconF06C : iconF038;
                if (weatherCode == 'H') result = (period.isThunderstorm()) ? iconF06C : iconF032;
            }
            else
            {
                // Any cloud code other than L or H, including N and unlisted ones, first gets
                // these values; for N they are overwritten below.
                weatherCode = period.getWeatherCode();

                if (weatherCode == 'N') result = period.isThunderstorm() ? iconF016 : iconF013;
                if (weatherCode == 'R') result = (period.isThunderstorm()) ? iconF01D : iconF017;
                if (weatherCode == 'X') result = (period.isThunderstorm()) ? iconF01E : iconF019;
                if (weatherCode == 'S')  result = (period.isThunderstorm()) ? iconF01D : iconF01B;
                if (weatherCode == 'H') result = (period.isThunderstorm()) ? iconF01E : iconF015;
            }

            // Cloud N uses the same R, X, S and H icons as L and H, but weather N gives F02E
            // whether or not there is a thunderstorm.
            if (cloudCode == 'N')
            {
                if (weatherCode == 'N') result = iconF02E;
                if (weatherCode == 'R') result = (period.isThunderstorm()) ? iconF03A : iconF034;
                if (weatherCode == 'X') result = (period.isThunderstorm()) ? iconF03B : iconF036;
                if (weatherCode == 'S') result = (period.isThunderstorm()) ? iconF06C : iconF038;
                if (weatherCode == 'H') result = (period.isThunderstorm()) ? iconF06C : iconF032;
            }

            if ((cloudCode == 'L') || (cloudCode == 'H'))
            {
                // Example: at night, cloud L with weather N and no thunderstorm gives F083, the
                // same with cloud H gives F031, and a thunderstorm gives F033 for either.
                if (weatherCode == 'N') result = (period.isThunderstorm()) ? iconF033 : ((cloudCode == 'L') ? iconF083 : iconF031);
                if (weatherCode == 'R') result = (period.isThunderstorm()) ? iconF03A : iconF034;
                if (weatherCode == 'X') result = (period.isThunderstorm()) ? iconF03B : iconF036;
                if (weatherCode == 'S') result = (period.isThunderstorm()) ? iconF06C : iconF038;
                if (weatherCode == 'H') result = (period.isThunderstorm()) ? iconF06C : iconF032;
            }
        }
        else
        {
            // day icons
            cloudCode = period.getCloudCode();

            // The day table mirrors the night one, except that cloud L or H has a single block, so
            // its values are final without being overwritten.
            if ((cloudCode == 'L') || (cloudCode == 'H'))
            {
                weatherCode = period.getWeatherCode();

                // Example: by day, cloud L with weather N and no thunderstorm gives F00C, cloud H
                // gives F002, and a thunderstorm gives F005 for either.
                if (weatherCode == 'N') result = (period.isThunderstorm())? iconF005 : ((cloudCode == 'L')? iconF00C : iconF002);
                if (weatherCode == 'R') result = period.isThunderstorm()? iconF00E : iconF006;
                if (weatherCode == 'X') result = period.isThunderstorm()? iconF010 : iconF008;
                if (weatherCode == 'S') result = period.isThunderstorm()? iconF06B : iconF00A;
                if (weatherCode == 'H') result = period.isThunderstorm()? iconF06B : iconF004;
            }
            else
            {
                // These values match the night table's group for cloud codes other than L and H,
                // so such codes give the same icon by day and night unless the cloud code is N.
                weatherCode = period.getWeatherCode();

                if (weatherCode == 'N') result = period.isThunderstorm()? iconF016 : iconF013;
                if (weatherCode == 'R') result = period.isThunderstorm()? iconF01D : iconF017;
                if (weatherCode == 'X') result = period.isThunderstorm()? iconF01E : iconF019;
                if (weatherCode == 'S') result = period.isThunderstorm()? iconF01D : iconF01B;
                if (weatherCode == 'H') result = period.isThunderstorm()? iconF01E : iconF015;
            }

            // Cloud N overrides the values above, and weather N gives F00D regardless of
            // thunderstorm.
            if (cloudCode == 'N')
            {
                if (weatherCode == 'N') result = iconF00D;
                if (weatherCode == 'R') result = period.isThunderstorm()? iconF00E : iconF006;
                if (weatherCode == 'X') result = period.isThunderstorm()? iconF010 : iconF008;
                if (weatherCode == 'S') result = period.isThunderstorm()? iconF06B : iconF00A;
                if (weatherCode == 'H') result = period.isThunderstorm()? iconF06B : iconF004;
            }
        }

        return result;
    }

    /**
     * Splits the compass into eight 45-degree sectors centred on each direction, e.g. 90 gives
     * east and 350 gives north. A boundary such as 67 goes to the first sector whose range
     * contains it, here northeast. Values at least 337 or at most 22 give north, including
     * out-of-range ones such as -30 or 400. Only NaN fails every test and returns null.
     */
    public static String getWindDirectionIcon(double windDirection)
    {
        String result = null;

        if ((windDirection >= 337) || (windDirection <= 22)) result = windNorth;

        else if ((windDirection >= 22) && (windDirection <= 67))  result = windNortheast;
        else if ((windDirection >= 67) && (windDirection <= 112))  result = windEast;
        else if ((windDirection >= 112) && (windDirection <= 157)) result = windSoutheast;
        else if ((windDirection >= 157) && (windDirection <= 202)) result = windSouth;
        else if ((windDirection >= 202) && (windDirection <= 247)) result = windSouthwest;
        else if ((windDirection >= 247) && (windDirection <= 292)) result = windWest;
        else if ((windDirection >= 292) && (windDirection <= 337)) result = windNorthwest;

        return result;
    }

    /**
     * Indices 0 through 7 map to their own icon; any other index, negative or above 7, keeps the
     * index 0 icon F07D.
     */
    public static String getMoonPhaseIcon(int index)
    {
        String result = iconF07D;

        switch (index)
        {
            case 0: result = iconF07D; break;
            case 1: result = iconF07B; break;
            case 2: result = iconF07A; break;
            case 3: result = iconF079; break;
            case 4: result = iconF078; break;
            case 5: result = iconF082; break;
            case 6: result = iconF081;break;
            case 7: result = iconF080;  break;
        }

        return result;
    }

    // static functions

    public static void setIconText(Context context, TextView view, String iconCode)
    {
        // The stored value is a character reference string, so it passes through toPlainText
        // before being shown with the shared font's typeface.
        String iconText = toPlainText(iconCode);

        view.setTypeface(WeatherIconFont.getInstance(context).getTypeface());
        view.setText(iconText);
    }

    public static void setWeatherIcon(Context context, TextView view, WeatherPeriodBase period, TimeZone timeZone, boolean overrideDayTime)
    {
        // period and timeZone go straight to getWeatherIcon, so the same day/night and override
        // rules apply.
        String iconCode = getWeatherIcon(period, timeZone, overrideDayTime);

        setIconText(context, view, iconCode);
    }
}
