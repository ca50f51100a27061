/*
 * Gives typed access to stored preferences: the measurement units, a flag for whether the overview
 * was shown, and the last UI download time. Every value goes through PreferenceHelper, and the
 * unit choices are stored as strings and parsed to int indices. getInstance creates one shared
 * instance lazily and keeps the Context from its first call. WeatherPeriodBase calls getInstance
 * on every unit lookup.
 */
package net.soltalia.weather.config;

import android.content.Context;

import net.soltalia.utils.LocaleUtils;
import net.soltalia.utils.PreferenceHelper;
import net.soltalia.utils.TagLogger;
import net.soltalia.weather.ApplicationWeather;

public class WeatherPreferences {
	
	private static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "AppPreferences");
	private Context context;
	private static WeatherPreferences instance;
	
	public WeatherPreferences( Context context ) {
		this.context = context;
	}
	
	/**
	 * Only the first call's context is kept; later calls ignore their argument and return the
	 * existing instance.
	 */
	public static WeatherPreferences getInstance( Context context ) {
		if( instance == null ) {
			instance = new WeatherPreferences( context );
		}
		return instance;
	}
	
	/**
	 * The default is "1" when the locale country code is US and "0" otherwise. A stored "-1" is
	 * replaced by that default and saved, so later reads return the real value. A stored value
	 * that is not numeric makes Integer.parseInt throw NumberFormatException.
	 */
	public int getTemperatureUnit() {
		String defaultValue = "0";
		if( LocaleUtils.getCountryCode().toUpperCase().equals("US"))
			defaultValue = "1";
		
		String returnValue = PreferenceHelper.getString(context, "pref_unit_temperature", defaultValue );
		if( returnValue.equals("-1")) {
			saveTemperatureUnit(defaultValue);
			returnValue = defaultValue;
		}
			
		return Integer.parseInt( returnValue ); 
	}
	
	public void saveTemperatureUnit( String value ) {
		// Writes through the application context rather than the stored context field.
		PreferenceHelper.putString( ApplicationWeather.getAppContext(), "pref_unit_temperature", value );
	}
	
	public int getPressureUnit() {
		return Integer.parseInt( PreferenceHelper.getString(context, "pref_unit_pressure", "0")); 
	}

	public int getWindSpeedUnit() {
		return Integer.parseInt( PreferenceHelper.getString(context, "pref_unit_wind_speed", "0") ); 
	}

	public int getRainfallUnit() {
		return Integer.parseInt( PreferenceHelper.getString(context, "pref_unit_rainfall", "0" )); 
	}

	public void markOverviewShown() {
		PreferenceHelper.putBoolean(context, "in_ov_shown", true);
	}
	
	public boolean isOverviewShown() {
		return PreferenceHelper.getBoolean(context, "in_ov_shown", false );
	}
	
	public void saveLastDownloadTime( ) {
		// Stored as epoch seconds, not milliseconds, because the millisecond clock is divided by
		// 1000.
		PreferenceHelper.putLong( context, "last_weather_download_via_ui",  System.currentTimeMillis() / 1000L);
	}
	
	public long getLastDownloadTime( ) {
		return PreferenceHelper.getLong( context, "last_weather_download_via_ui",  0L); 
	} 
}
