/*
 * A single three-hourly forecast slot, parsed from the same keys as a day but with no nested
 * details; its fields and unit conversions come from WeatherPeriodBase.
 */
package net.soltalia.weather.model;

import net.soltalia.utils.TagLogger;
import net.soltalia.weather.config.AppConstants;

import org.json.JSONObject;

public class DailyWeatherDetail extends WeatherPeriodBase
{
	private static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "DailyWeatherDetail" );

	/**
	 * Parsing stops at the first missing or mistyped key. Earlier fields keep their parsed values
	 * and later ones stay 0 or null. A new object is always returned, never null.
	 */
	public static DailyWeatherDetail fromJSON( JSONObject json ) {

		DailyWeatherDetail newItem = new DailyWeatherDetail();

		try { 
			newItem.startTime = json.getLong( "from" );
			newItem.endTime = json.getLong( "to" );
			newItem.minTemperature = json.getInt( "temp_min" );
			newItem.maxTemperature = json.getInt( "temp_max" );
			newItem.cloudiness = json.getInt( "cloudiness" );
			newItem.windDirection = json.getInt( "wind_dir" );
			newItem.windSpeed = json.getDouble( "wind_spd" );
			newItem.pressure = json.getDouble( "pressure" );
			newItem.humidity = json.getInt( "humidity" );
			newItem.rain = json.getDouble( "rain" );
			newItem.snow = json.getDouble( "snow" );
			newItem.codedWeather = json.getString("coded_weather");
		} catch( Exception ex ) {
			// keep whatever was parsed so far
		}

		return newItem;
	}
}
