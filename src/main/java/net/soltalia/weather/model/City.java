/*
 * Parses a JSON array of place entries into City objects, each with a name and decimal-degree
 * coordinates.
 */
package net.soltalia.weather.model;

import java.util.ArrayList;
import java.util.List;

import net.soltalia.utils.TagLogger;
import net.soltalia.weather.config.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class City {
	
	public double longitude;
	public double latitude;
	public String name;	
	
	private static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "City" );
	
	/**
	 * Each element needs "n", "la" and "ln". The coordinates are integers scaled by one million:
	 * "la" 48137154 becomes 48.137154. Any JSONException is logged and the method returns null
	 * instead of a partial list. An empty array gives an empty list.
	 */
	public static List<City> parseCities( String response ) {
		try {
			List<City> locations = new ArrayList<City>();

			JSONArray array = new JSONArray( response );
			for( int i=0; i<array.length(); i++ ) {
				JSONObject location = ( JSONObject )array.get(i);

				City newLocation = new City();
				newLocation.name = location.getString( "n" );
				newLocation.latitude = location.getLong( "la" ) / 1000000d;
				newLocation.longitude = location.getLong( "ln" ) / 1000000d;
				
				locations.add(newLocation);
			}
			return locations;
		} catch( JSONException ex ) {
			log.logException("listFromJSON", "", ex);
		} 
		return null;
	}
	
}
