package net.soltalia.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import net.soltalia.weather.ApplicationWeather;

public class LocaleUtils
{
    // constructors

    public LocaleUtils()
    {
    }

    // public methods

    public static String getCountryCode()
    {
        String result = null;
        Context context = null;
        Resources resources = null;
        Configuration configuration = null;
        Locale locale = null;

        // Uses the application context, so the result follows the app's current configuration
        // locale. getCountry returns an empty string when that locale has no country.
        context = ApplicationWeather.getAppContext();
        resources = context.getResources();
        configuration = resources.getConfiguration();
        locale = configuration.locale;
        result = locale.getCountry();

        return result;
    }
}
