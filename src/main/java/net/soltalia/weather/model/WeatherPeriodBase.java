/*
 * Holds the fields shared by a forecast day and a three-hour slot, and turns them into display
 * values. These include unit conversions chosen by the stored preferences, unit labels from string
 * resources, formatted text, and single-letter codes derived from cloudiness, rain, snow and
 * codedWeather. Times are epoch seconds. Every conversion getter calls
 * WeatherPreferences.getInstance(context) again, so a unit change shows on the next call while the
 * raw fields stay unchanged.
 */
package net.soltalia.weather.model;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

import net.soltalia.utils.DateTimeHelper;
import net.soltalia.utils.TagLogger;
import net.soltalia.utils.UnitConverter;
import net.soltalia.utils.WeatherIconFont;
import net.soltalia.utils.WeatherTimeFormatter;
import net.soltalia.utils.astronomy.MoonPhase;
import net.soltalia.weather.R;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.config.WeatherPreferences;

public class WeatherPeriodBase
{
	public long startTime;
	public long endTime;
	public int minTemperature;
	public int maxTemperature;
	public int cloudiness;
	public int humidity;
	public double rain;
	public double snow;
	public String codedWeather;
	public double windSpeed;
	public int windDirection;
	public double pressure;
	private static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "WeatherPeriodBase");

	public static String getTemperatureUnitLabel(Context context) {
		// Returns a WeatherIconFont glyph rather than text: unit 1 chooses iconF045 and any other
		// value iconF03C.
		return WeatherPreferences.getInstance(context).getTemperatureUnit()== 1 ? WeatherIconFont.iconF045 : WeatherIconFont.iconF03C;
	}

	public String getMaxTemperatureText(Context context) { 
		return String.format( "%s", getMaxTemperature(context));
	}
	
	public String getMinTemperatureText(Context context) {
		return String.format( "%s", getMinTemperature(context));
	}

	public int getMaxTemperature(Context context) {
		// Converted with UnitConverter.toFahrenheit only when the temperature unit is 1; otherwise
		// the raw field is returned.
		return  WeatherPreferences.getInstance(context).getTemperatureUnit() == 1 ? UnitConverter.toFahrenheit( maxTemperature ) : maxTemperature;
	}

	public int getMinTemperature(Context context) {
		return  WeatherPreferences.getInstance(context).getTemperatureUnit()== 1 ? UnitConverter.toFahrenheit( minTemperature ) : minTemperature;
	}

	public static String getTemperatureUnitName( Context context ) {
		return WeatherPreferences.getInstance(context).getTemperatureUnit() == 1 ? "Fahrenheit" : "Celsius";
	} 
	
	public static String getWindSpeedUnit( Context context ) {
		// Indices 1 to 5 map to the units below, and 0 or any other value falls through to
		// Beaufort. The same mapping must be kept in getWindSpeedUnitFull and getWindSpeedValue.
		int unit = WeatherPreferences.getInstance(context).getWindSpeedUnit();
		if( unit == 1 )
			return context.getString(R.string.unit_kmh);
		else if( unit == 2 )
			return context.getString(R.string.unit_mph);
		else if( unit == 3 )
			return context.getString(R.string.unit_ms);
		else if( unit == 4 )
			return context.getString(R.string.unit_knots);
		else if( unit == 5 )
			return context.getString(R.string.unit_fps);

		return context.getString(R.string.unit_beaufort);
	}
	
	public static String getPressureUnit( Context context ) {
		// Index 0 and unknown values give hPa. getPressureValue returns the raw value for both 0
		// and 1, so hPa and mbar show the same number.
		int unit = WeatherPreferences.getInstance(context).getPressureUnit();
		if( unit == 1 )
			return context.getString(R.string.unit_mbar);
		else if( unit == 2 )
			return context.getString(R.string.unit_psi);
		else if( unit == 3 )
			return context.getString(R.string.unit_torr);
		return context.getString(R.string.unit_hpa);
	}

	public static String getRainfallUnit( Context context ) {
		// Only 1 selects inches; every other value gives millimetres.
		int unit = WeatherPreferences.getInstance(context).getRainfallUnit();
		if( unit == 1 )
			return context.getString(R.string.unit_inches);
		else 
			return context.getString(R.string.unit_millimeter);
	}


	public static String getWindSpeedUnitFull( Context context ) {
		int unit = WeatherPreferences.getInstance(context).getWindSpeedUnit();
		if( unit == 1 )
			return context.getString(R.string.unit_kmh_full);
		else if( unit == 2 )
			return context.getString(R.string.unit_mph_full);
		else if( unit == 3 )
			return context.getString(R.string.unit_ms_full);
		else if( unit == 4 )
			return context.getString(R.string.unit_knots_full);
		else if( unit == 5 )
			return context.getString(R.string.unit_fps_full);

		return context.getString(R.string.unit_beaufort_full);
	}
	
	public static String getPressureUnitFull( Context context ) {
		int unit = WeatherPreferences.getInstance(context).getPressureUnit();
		if( unit == 1 )
			return context.getString(R.string.unit_mbar_full);
		else if( unit == 2 )
			return context.getString(R.string.unit_psi_full);
		else if( unit == 3 )
			return context.getString(R.string.unit_torr_full);
		return context.getString(R.string.unit_hpa_full);
	}

	public static String getRainfallUnitFull( Context context ) {
		int unit = WeatherPreferences.getInstance(context).getRainfallUnit();
		if( unit == 1 )
			return context.getString(R.string.unit_inches_full);
		else 
			return context.getString(R.string.unit_millimeter_full);
	}
	
	public double getWindSpeedValue(Context context) {
		// The raw windSpeed is returned unchanged for unit 1, which is labelled km/h. Units 2 to 5
		// go through UnitConverter, and every other value converts to Beaufort.
		int unit = WeatherPreferences.getInstance(context).getWindSpeedUnit(); 
		if( unit == 1 )
		{
			return windSpeed;
		}
		if( unit == 2 )
			return UnitConverter.toMph(windSpeed);
		if( unit == 3 )
			return UnitConverter.toMs(windSpeed);
		if( unit == 4 )
			return UnitConverter.toKnots(windSpeed);
		if( unit == 5 )
			return UnitConverter.toFps(windSpeed);

		return UnitConverter.toBeaufort(windSpeed);
	}

	public String getWindSpeedText(Context context) {
		return String.format( "%.0f", getWindSpeedValue(context) );
	}

	public double getPressureValue(Context context) {
		int unit = WeatherPreferences.getInstance(context).getPressureUnit();
		if( unit == 1 )
			return pressure;
		if( unit == 2 )
			return UnitConverter.toPsi(pressure);
		if( unit == 3 )
			return UnitConverter.toTorr(pressure);

		return pressure;
	}

	public String getPressureText(Context context) {
		// Unit 2 (psi) gets two decimals; all others are rounded to whole numbers, so 1013.25
		// shows as 1013.
		if( WeatherPreferences.getInstance(context).getPressureUnit() == 2 )
			return String.format( Locale.getDefault(), "%.2f", getPressureValue(context) );
		return String.format( Locale.getDefault(), "%.0f", getPressureValue(context) );
	}

	public double getRainValue(Context context) {
		return WeatherPreferences.getInstance(context).getRainfallUnit() == 1 ? UnitConverter.toInches( rain ) : rain;
	}

	public String getRainText(Context context) {
		// Inches show three decimals and millimetres one: 0.04 in becomes "0.040", and 1.26 mm
		// becomes "1.3".
		if( WeatherPreferences.getInstance(context).getRainfallUnit() == 1 )
			return String.format( Locale.getDefault(), "%.3f", getRainValue(context) );
		return String.format( Locale.getDefault(), "%.1f", getRainValue(context) );
	}
	
	/**
	 * One letter code for the precipitation in this period
	 * @return
	 */
	public char getWeatherCode( ) {
		
		// Appending a comma lets every token, including the last, be matched as ":X,". Thus "a:RW"
		// becomes "a:RW,", which contains ":RW," but not ":R,". A null codedWeather gives "null,".
		String blob = String.format("%s,", codedWeather );
		
		char returnValue = 'R';
		
		// Snow is checked first: any snow above 0 or any snow token returns 'S' before rain is
		// looked at.
		if(( snow > 0 ) || blob.contains(":S,") || blob.contains(":RS,") || blob.contains(":SI,") || blob.contains(":SW,"))
			return 'S';
			
		// With a rain token, a period longer than 12 h gives R for rain 2 to 4, X above 4 and N
		// below 2. A shorter period with rain above 0.5 gives R up to 2 and X above. Any other
		// case, such as exactly 12 h or a 3 h slot with rain 0.2, keeps the initial 'R'.
		if( blob.contains(":R,") || blob.contains(":RW,") || blob.contains(":L,") )
		{
			if( getDurationHours() > 12 ) {
				if( rain >= 2 && rain <= 4 )
					returnValue = 'R';
				else if( rain > 4 )
					returnValue = 'X';
				else
					returnValue = 'N';
			} else if( getDurationHours() < 12 && rain > 0.5 ) {
				if( rain >= 0.5 && rain <= 2 )
					returnValue = 'R';
				else if( rain > 2 )
					returnValue = 'X';
			}
		} 
		else if( rain > 0 )
		{ 
			if( getDurationHours() > 12 ) {
				if( rain >= 2 && rain <= 4 )
					returnValue = 'R';
				else if( rain > 4 )
					returnValue = 'X';
				else
					returnValue = 'N';
			} else if( getDurationHours() < 12 && rain > 0.5 ) {
				if( rain >= 0.5 && rain <= 2 )
					returnValue = 'R';
				else if( rain > 2 )
					returnValue = 'X';
				else 
					returnValue = 'N';
			} else
				returnValue = 'N';
		} 
		else if( blob.contains(":A,") || blob.contains(":ZL,") || blob.contains(":ZR,") || blob.contains(":ZY,") )
			returnValue = 'H';
		else
			returnValue = 'N';
		
		return returnValue;
		 
	}

	public char getPrecipitationCode( ) {
		String blob = String.format("%s,", codedWeather );

		// Checked in order D, F, K, V, and the first matching token wins; no match gives 'N'.
		if( blob.contains(":BD,") || blob.contains(":BN,") ) 
			return 'D';
		if( blob.contains(":BR,") || blob.contains(":F,") )
			return 'F';
		if( blob.contains(":K,") ) 
			return 'K';
		if( blob.contains(":VA,") )
			return 'V';

		return 'N';
	} 

	/**
	 * Get the One letter code for the cloudiness
	 * @return
	 */
	public char getCloudCode()
	{
		// Thresholds: above 50 gives F, 21 to 50 gives H, 11 to 20 gives L, and 10 or less gives
		// N. So 35 gives H.
		if( cloudiness > 50 )
			return 'F';
		if( cloudiness > 20 )
			return 'H';
		if( cloudiness > 10 )
			return 'L';

		return 'N';
	}
	
	public int getMoonPhaseIndex( )
	{
		MoonPhase moon = new MoonPhase(); 
		// Year, month and day come from a DateTimeHelper built from endTime and are passed
		// straight to MoonPhase.moonPhase.
		DateTimeHelper time = new DateTimeHelper(endTime);
		
		return moon.moonPhase(time.getYear(), time.getMonth(), time.getDayOfMonth());
	}
	
	public boolean isDaytime(TimeZone timeZone) {
		DateTimeHelper time = new DateTimeHelper(startTime);
		// The hour is taken from startTime formatted as "HH" in the given zone. Hours 4 to 19
		// inclusive count as daytime, so a slot starting at 19:00 is day and one at 20:00 is not.
		int hourOfDay = Integer.valueOf(time.formatInZone("HH", timeZone));
		return( hourOfDay >= 4 && hourOfDay <= 19 );
	}
	
	public int getDurationHours( ) {
		// Integer division of seconds, so 10800 s gives 3 and 5400 s truncates to 1.
		return (int) ((endTime - startTime) / (60 * 60));
	}
	
	/**
	 * Name of the moon phase on the last day of this period
	 * @return
	 */
	public String getMoonPhaseName( Context context ) {
		MoonPhase moon = new MoonPhase();
		return moon.getPhaseName(context, getMoonPhaseIndex());
	}
	
	public String getSunrise( Location2 location ) {
		// fromCity and fromAddress leave name unset, so for those locations the formatter receives
		// null as its third argument; the time passed is endTime.
		WeatherTimeFormatter formatter = new WeatherTimeFormatter( location.latitude, location.longitude, location.name );
		return formatter.formatSunrise(endTime); 
	}

	public String getSunset( Location2 location ) {
		WeatherTimeFormatter formatter = new WeatherTimeFormatter( location.latitude, location.longitude, location.name );
		return formatter.formatSunset(endTime); 
	}

	public boolean isThunderstorm()
	{
		// Uses the same trailing-comma match as getWeatherCode, so ":T," matches only a whole
		// token.
		String blob = String.format("%s,", codedWeather);
		return blob.contains(":T,");
	}
}
