/*
 * Builds the colour and icon settings for city tiles through static factories. Each factory goes
 * through create, which sets both typefaces to the weather icon font, an empty subtitle and the
 * given colour. createWithSecondaryTypeface then switches only the label typeface to the
 * FontAwesome font. The More theme is built once and cached, so every caller shares that one
 * object.
 */
package net.soltalia.weather.city;

import android.graphics.Color;
import android.graphics.Typeface;

import net.soltalia.utils.FontAwesome;
import net.soltalia.utils.WeatherIconFont;
import net.soltalia.weather.ApplicationWeather;
import net.soltalia.weather.R;

public class CityTheme {
    public String key;
    public String subtitle;
    public String name;

    public Typeface labelTypeface;
    public Typeface typeface;
    /**
     * Text is white unless a factory overrides it; only the black theme does, setting it to the
     * same value as its background colour.
     */
    public int textColor = Color.parseColor("#FFFFFF");
    public int color;

    /**
     * Both typefaces come from the weather icon font here, and name stays null, because only
     * getMoreTheme sets a name.
     */
    private static CityTheme create(String key, int colorCode)
    {
        CityTheme instance = new CityTheme();
        instance.typeface = WeatherIconFont.getInstance(ApplicationWeather.getAppContext()).getTypeface();
        instance.labelTypeface = WeatherIconFont.getInstance(ApplicationWeather.getAppContext()).getTypeface();
        instance.key = key;
        instance.subtitle = "";
        instance.color = colorCode;

        return instance;

    }
    private static CityTheme createWithSecondaryTypeface(String key, int colorCode)
    {
        CityTheme result = create(key, colorCode);
        result.typeface = WeatherIconFont.getInstance(ApplicationWeather.getAppContext()).getTypeface();
        result.labelTypeface = FontAwesome.getInstance(ApplicationWeather.getAppContext()).getTypeface();
        return result;
    }

    public static CityTheme createBlueTheme()
    {
        return create(WeatherIconFont.windSoutheast, Color.parseColor("#569CE3"));
    }

    public static CityTheme createGreenTheme()
    {
        return create(WeatherIconFont.iconF051, Color.parseColor("#91D100"));
    }

    public static CityTheme createDarkGreenTheme()
    {
        return create(WeatherIconFont.iconF052, Color.parseColor("#15992A"));
    }

    public static CityTheme createOrangeTheme()
    {
        return create(WeatherIconFont.iconF01C, Color.parseColor("#E56C19"));
    }

    public static CityTheme createTealTheme()
    {
        return create(WeatherIconFont.iconF04E, Color.parseColor("#00A4A4"));
    }
    public static CityTheme createPurpleTheme()
    {
        return create(WeatherIconFont.iconF055, Color.parseColor("#7200AC"));
    }

       public static CityTheme createLimeTheme()
    {
        return createWithSecondaryTypeface(FontAwesome.limeThemeIcon, Color.parseColor("#78BA00"));
    }

    public static CityTheme createBlackTheme()
    {
        // Unlike the other factories, the black theme also sets a subtitle, taken from the weather
        // icon font.
        CityTheme theme = create(FontAwesome.blackThemeIcon, Color.parseColor("#252525"));
        theme.subtitle = WeatherIconFont.iconF07D;
        theme.textColor = Color.parseColor("#252525");
        return theme;
    }

    /**
     * A lazily built shared theme; any change a caller makes to it is seen by all later callers.
     */
    private static CityTheme instance;
    public static CityTheme getMoreTheme()
    {
        if (instance == null) {
            instance = createWithSecondaryTypeface(FontAwesome.moreThemeIcon, Color.parseColor("#696969"));
            instance.name = ApplicationWeather.getAppContext().getString(R.string.tile_more);
        }
        return instance;
    }
}
