/*
 * Returns the country code of the current configuration locale, read through the application
 * context held by ApplicationWeather.
 */
package net.soltalia.utils;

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
        return ApplicationWeather.getAppContext().getResources().getConfiguration().locale.getCountry();
    }
}
