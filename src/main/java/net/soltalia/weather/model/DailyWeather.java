/*
 * Represents one forecast day parsed from JSON, with its three-hourly slots nested under
 * "three_hourly". fromJSON fills the fields inherited from WeatherPeriodBase, then builds each
 * slot through DailyWeatherDetail.fromJSON. Location2 holds a list of these days, and
 * LocationDataSet flattens their details into series.
 */
package net.soltalia.weather.model;

import java.util.ArrayList;
import java.util.List;

import net.soltalia.utils.DateTimeHelper;
import net.soltalia.utils.TagLogger;
import net.soltalia.weather.config.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyWeather extends WeatherPeriodBase
{
	public List<DailyWeatherDetail> details = new ArrayList<DailyWeatherDetail>();

	private static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "DailyWeather");
    
	/**
	 * Keys are read in order, and the first missing or mistyped key ends parsing silently. Every
	 * later field keeps its default of 0 or null, and details holds only the entries added so far.
	 * For example, if "snow" is absent, codedWeather stays null and no details are added. The
	 * method never returns null.
	 */
	public static DailyWeather fromJSON( JSONObject json ) {
		DailyWeather newItem = new DailyWeather();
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

			JSONArray arr = json.getJSONArray( "three_hourly" );
			for( int i=0; i<arr.length(); i++ ) {
				
				JSONObject jsonDetail = ( JSONObject )arr.get(i);
				DailyWeatherDetail detail = DailyWeatherDetail.fromJSON(jsonDetail);
				newItem.details.add( detail ); 
			} 
		} catch( Exception ex ) {
			// keep whatever was parsed so far
		}

		return newItem;
	}
	
	/**
	 * Compares the current millisecond clock with getTime() of DateTimeHelpers built from each
	 * detail's start and end. Returns the first detail whose half-open range [start, end) contains
	 * now, or null when none does or the list is empty.
	 */
	public DailyWeatherDetail getCurrentDetail() {
		for( DailyWeatherDetail detail : details ) {
			DateTimeHelper current = new DateTimeHelper(detail.startTime);
			DateTimeHelper end = new DateTimeHelper(detail.endTime);
			
			if(( System.currentTimeMillis() >= current.getTime() ) && (System.currentTimeMillis() < end.getTime() ))
				return detail;
		}
		
		return null;
	}
 
	@Override
	public String toString() {
		// The string shows startTime both raw and formatted through DateTimeHelper, but endTime
		// only raw.
		DateTimeHelper time = new DateTimeHelper(startTime);

		return String.format("%s (%s) - %s: Temp: %s-%s, clouds: %s, wind: %s (%s degr.), rain: %s, snow: %s, coded: %s", startTime, time.toString(), endTime, minTemperature, maxTemperature, cloudiness, windSpeed, windDirection, rain, snow, codedWeather );
	}
}
