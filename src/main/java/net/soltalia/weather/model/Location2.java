/*
 * Represents a place, built from a City or an Android Address, together with its list of daily
 * forecasts. Its lookups pick the day and three-hour slot that match the current time, comparing
 * epoch seconds with startTime. No constructor here sets dailyForecasts. Callers must assign it
 * before getCurrentDaily, getCurrentPeriod or new LocationDataSet, because those loop over it.
 */
package net.soltalia.weather.model;

import android.location.Address;

import java.util.List;

import net.soltalia.utils.DateTimeHelper;
import net.soltalia.utils.TagLogger;
import net.soltalia.weather.config.AppConstants;

public class Location2
{
	public String name;
	public String country;
	public String street;
	public String city;
	public double longitude;
	public double latitude;

	public List<DailyWeather> dailyForecasts;
	public static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "Location");
	
	public Location2(  ) {
	}
	
	public Location2( double lat, double lon ) {
		latitude = lat;
		longitude = lon;
	}
	
	/**
	 * The City's name goes into the city field; name stays null.
	 */
	public static Location2 fromCity( City city ) {
		Location2 newLocation = new Location2();
		newLocation.city = city.name;
		newLocation.longitude = city.longitude;
		newLocation.latitude = city.latitude;
		return newLocation;
	}

	public static Location2 fromAddress( Address address ) {
		
		log.debug("fromAddress", address.toString() );
		Location2 returnValue = new Location2();
		String street = null;
		String city = null;

		if( address.getThoroughfare() != null && !address.getThoroughfare().equals("")) {
			street = address.getThoroughfare(); 
		}
		
		if( address.getLocality() != null && !address.getLocality().equals(""))
			city = address.getLocality();
		
		if( city == null )
			city = address.getAddressLine(0);
		
		returnValue.street = street;
		returnValue.city = city;
		
		if( address.getCountryName() != null && !address.getCountryName().equals("")) {
			returnValue.country = address.getCountryName();
		} else {
			returnValue.country = address.getMaxAddressLineIndex() < 0 ? null : address.getAddressLine(address.getMaxAddressLineIndex());
		}
		
		returnValue.longitude = address.getLongitude();
		returnValue.latitude = address.getLatitude();

		return returnValue;
	}
	
	/**
	 * Each day covers 24 hours from startTime, half-open. With startTime 1000, a time of 87399 is
	 * inside and 87400 is not. Returns the first matching day or null.
	 */
	public DailyWeather getCurrentDaily( ) {
		
		DailyWeather returnValue = null;
		
		for( DailyWeather daily : dailyForecasts ) {
			if(( System.currentTimeMillis() / 1000L >= daily.startTime ) && (System.currentTimeMillis() / 1000L < daily.startTime + 24 * 60 * 60 ))
				return daily;
		}
		
		return returnValue;
	}

	/**
	 * First looks for the day containing now. Otherwise it keeps the day whose startTime is
	 * closest to now. Within the chosen day it picks the detail containing now.
	 */
	public DailyWeatherDetail getCurrentPeriod( ) {
		
		// city can be null, in which case the tag reads "null:getCurrent".
		String tag = String.format("%s:getCurrent", city );  
		log.debug( tag, "");
		DailyWeather closestDailyWeather = null;
		DailyWeather returnValue = null;

		for( DailyWeather daily : dailyForecasts ) {
			log.debug( tag,  String.format("timestamp: %s (%s), curr time: %s (%s)", DateTimeHelper.formatTimestamp(daily.startTime), daily.startTime, DateTimeHelper.formatTimestamp( (int)( System.currentTimeMillis() / 1000L ) ), (int)( System.currentTimeMillis() / 1000L )));
			// The first day containing now wins, and the loop stops there.
			if(( System.currentTimeMillis() / 1000L >= daily.startTime ) && (System.currentTimeMillis() / 1000L < daily.startTime + 24 * 60 * 60 ))
			{
				returnValue = daily;
				closestDailyWeather = null;
				break;
			}
			
			// Otherwise keeps the day whose start is nearest to now in absolute seconds; on a tie
			// the earlier day stays. Example: at now 100000, starts at 20000 and 190000 are 80000
			// and 90000 away, so the day at 20000 is kept.
			if( closestDailyWeather != null ) {
				if( Math.abs( daily.startTime - System.currentTimeMillis() / 1000L ) < Math.abs( closestDailyWeather.startTime - System.currentTimeMillis() / 1000L ) )
				{
					closestDailyWeather = daily;
				}
			} else {
				closestDailyWeather = daily;
			}
		}

		// no day covers the current time, fall back to the closest one
		if( returnValue == null && closestDailyWeather != null )
			returnValue = closestDailyWeather;
		
		if( returnValue != null ) {
			log.debug( tag,  String.format( "Details: %s", returnValue.details.size()));

			DailyWeatherDetail returnDetail = null;
			
			for( DailyWeatherDetail detail : returnValue.details ) {
				log.debug( tag,  String.format( "Timestamp: %s", DateTimeHelper.formatTimestamp( detail.startTime )));
				// A detail covers three hours from its startTime.
				if(( System.currentTimeMillis() / 1000L >= detail.startTime ) && (System.currentTimeMillis() / 1000L < detail.startTime + AppConstants.threeHourSeconds )) {
					returnDetail = detail;
					break;
				}
			}

			// When no slot contains now, the chosen day's first detail is used. A day with no
			// details gives null.
			if( returnDetail == null && returnValue.details.size() > 0 )
				returnDetail = returnValue.details.get(0);
			
			return returnDetail;
		}
		
		// Reached only when dailyForecasts is empty.
		return null;
	}
}
