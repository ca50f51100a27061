/*
 * Builds chart-ready series from a Location2's forecasts in one pass at construction. A counting
 * pass first sizes the fixed arrays, dates and windSpeedValues. A second pass fills the arrays and
 * lists and updates the running minimum and maximum of each series. Values come from
 * WeatherPeriodBase getters in the user's chosen units, and each getter reads the preferences
 * again.
 */
package net.soltalia.weather.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.soltalia.utils.TagLogger;
import net.soltalia.weather.config.AppConstants;

/**
 * Flattens every three-hourly detail of every day, in list order, into parallel series. Index i
 * refers to the same detail in dates, windSpeedValues and every list.
 */
public class LocationDataSet {

	public Date[] dates;
	public double[] windSpeedValues;

	/**
	 * Every max starts at 0 and every min at a high starting value, changed only by strict
	 * comparison; with no details they keep these starting values.
	 */
	public double maxWindSpeed = 0d;
	public double minWindSpeed = 100d;
	public List<Integer> clearSky = new ArrayList<Integer>();

	public List<Double> rainValues = new ArrayList<Double>();
	public double maxRain = 0d;
	public double minRain = 10000d;

	public List<Integer> humidity = new ArrayList<Integer>();

	public List<Double> pressureValues = new ArrayList<Double>();
	public double maxPressure = 0d;
	public double minPressure = 10000d;

	public List<Integer> minTemperatures = new ArrayList<Integer>();
	/**
	 * Boxed Integers; the comparisons below unbox them, so they must not be null.
	 */
	public Integer highestMinTemperature = 0;
	public Integer lowestMinTemperature = 10000;
	
	public List<Integer> maxTemperatures = new ArrayList<Integer>();
	public Integer highestMaxTemperature = 0;
	public Integer lowestMaxTemperature = 10000;

	public List<Double> averageTemperatures = new ArrayList<Double>();
	public double maxAverage = 0d;
	public double minAverage = 10000d;

	public List<Double> dewPoints = new ArrayList<Double>();

	public List<Double> pressures = new ArrayList<Double>();	
	/**
	 * Stays null when there are no details. lastTimestamp is the endTime of the last detail in
	 * list order, or 0 when there are none.
	 */
	public Long firstTimestamp;
	public long lastTimestamp;
	
	private Location2 location;
	private static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "LocationDataSet");
	private Context context; 
	
	/**
	 * All the work happens here, so the location's dailyForecasts and every day's details must
	 * already be set; context supplies the unit preferences.
	 */
	public LocationDataSet( Context context, Location2 location ) {
		this.location = location;
		this.context = context;
		createDataSets();
	}

	private void createDataSets() {

		log.debug("createDataSets", "start");
		
		// Counting first is needed because dates and windSpeedValues are fixed-size arrays indexed
		// by the same running index as the lists.
		int itemCount = 0;
		
		for( DailyWeather weather : location.dailyForecasts ) {
			for( DailyWeatherDetail weatherDetail : weather.details ) {
				itemCount++;
			}
		}
		
		log.debug("createDataSets", String.format("ItemCount: %s", itemCount ));
		int index = 0;
		
		dates = new Date[itemCount];
		windSpeedValues = new double[itemCount];
		
		for( DailyWeather weather : location.dailyForecasts ) {
			for( DailyWeatherDetail weatherDetail : weather.details ) {
				// Each getter call looks up the unit preference again, so one detail's value is
				// converted several times in this pass.
				windSpeedValues[index] = weatherDetail.getWindSpeedValue(context);
				if( weatherDetail.getWindSpeedValue(context) > maxWindSpeed )
					maxWindSpeed = weatherDetail.getWindSpeedValue(context);
				if( weatherDetail.getWindSpeedValue(context) < minWindSpeed )
					minWindSpeed = weatherDetail.getWindSpeedValue(context);
					
				// Clear sky is the complement of cloudiness: 35 becomes 65.
				clearSky.add( 100 - weatherDetail.cloudiness);

				rainValues.add( weatherDetail.getRainValue(context));
				if( weatherDetail.getRainValue(context) > maxRain )
					maxRain = weatherDetail.getRainValue(context);
				if( weatherDetail.getRainValue(context) < minRain )
					minRain = weatherDetail.getRainValue(context);
						
				humidity.add(weatherDetail.humidity);

				pressureValues.add( weatherDetail.getPressureValue(context) );
				if( weatherDetail.getPressureValue(context) > maxPressure )
					maxPressure = weatherDetail.getPressureValue(context);
				if( weatherDetail.getPressureValue(context) < minPressure )
					minPressure = weatherDetail.getPressureValue(context);

				minTemperatures.add( weatherDetail.getMinTemperature(context) );
				if( weatherDetail.getMinTemperature(context) > highestMinTemperature )
					highestMinTemperature = weatherDetail.getMinTemperature(context);
				if( weatherDetail.getMinTemperature(context) < lowestMinTemperature )
					lowestMinTemperature = weatherDetail.getMinTemperature(context);

				maxTemperatures.add( weatherDetail.getMaxTemperature(context) );
				if( weatherDetail.getMaxTemperature(context) > highestMaxTemperature )
					highestMaxTemperature = weatherDetail.getMaxTemperature(context);
				if( weatherDetail.getMaxTemperature(context) < lowestMaxTemperature )
					lowestMaxTemperature = weatherDetail.getMaxTemperature(context);
				
				// Midpoint of min and max: 3 and 8 give 3 + 5 / 2.0 = 5.5. Dividing by 2.0 keeps
				// the fraction that int division would drop, which would give 5.
				double newAverage = weatherDetail.getMinTemperature(context) + (( weatherDetail.getMaxTemperature(context) - weatherDetail.getMinTemperature(context)) / 2.0 );
				averageTemperatures.add(newAverage);
				if( newAverage > maxAverage )
					maxAverage = newAverage;
				if( newAverage < minAverage )
					minAverage = newAverage;
				
				// startTime is in seconds; multiplying by 1000L gives the milliseconds Date
				// expects, in long arithmetic.
				dates[index] = new Date( weatherDetail.startTime * 1000L );
				if( firstTimestamp == null ) {
					firstTimestamp = weatherDetail.startTime;
				}
				lastTimestamp = weatherDetail.endTime;
				index++;
			}
		}
		
		log.debug("createDataSets", "finished");
	}
}
