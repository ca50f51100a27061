/*
 * Shows the details of one three-hour forecast period. loadIntentData first rebuilds the period,
 * the location and the day summary from JSON extras on the hosting activity's intent.
 * onViewCreated then fills the action bar, prints the period's start and end times in the
 * location's time zone, makes six boxes square at half the screen width, and fills each box with
 * an icon and a value sized from the screen width. The hosting activity must be an
 * ActionBarActivity, because onViewCreated casts to it to reach the support action bar.
 */
package net.soltalia.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.TimeZone;

import net.soltalia.utils.DateTimeHelper;
import net.soltalia.utils.DisplayHelper;
import net.soltalia.utils.FontAwesome;
import net.soltalia.utils.TagLogger;
import net.soltalia.utils.WeatherIconFont;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.model.DailyWeather;
import net.soltalia.weather.model.DailyWeatherDetail;
import net.soltalia.weather.model.Location2;
import net.soltalia.weather.graphics.WeatherLabelFactory;

public class HourlyWeatherDetailFragment extends Fragment {

   /**
    * The tag set here labels every debug line this fragment writes.
    */
   private static TagLogger logger = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "FragmentHourlyWeatherDetail");

   // Data
   private DailyWeatherDetail weather = null;
   /**
    * Like weather, these three fields are set only by loadIntentData, so they are null until
    * onViewCreated has called it.
    */
   private Location2 location;
   private DailyWeather day;
   private String dayWeatherIcon;


   // Constructor

   public HourlyWeatherDetailFragment()
   {
      // Empty constructor required for fragment subclasses
   }

   // Methods

   private void loadIntentData()
   {
      // Load data from the intent
      String data = getActivity().getIntent().getStringExtra("data");
      String loc = getActivity().getIntent().getStringExtra("loc");
      String dayJson = getActivity().getIntent().getStringExtra("day");
      logger.debug("loadIntentData", data);
      // Convert back to object
      Gson gson = new Gson();
      // Each extra holds JSON that Gson maps back to its model class, so these keys must match the
      // keys the sending activity used.
      weather = gson.fromJson(data, DailyWeatherDetail.class);
      location = gson.fromJson(loc, Location2.class);
      day = gson.fromJson(dayJson, DailyWeather.class);
      dayWeatherIcon = getActivity().getIntent().getStringExtra("day_weather_icon");

   }

   /**
    * Changes the existing layout params in place and then sets them again, so the view asks for a
    * new layout pass. The view with this id must be a RelativeLayout, or the cast throws
    * ClassCastException.
    */
   private void setLayoutSize(View view, int id, int width, int height)
   {
      // Set the size of the rectangle
      RelativeLayout rlWeather = (RelativeLayout) view.findViewById(id);
      ViewGroup.LayoutParams rlWeatherLayoutParams = rlWeather.getLayoutParams();
      rlWeatherLayoutParams.height = height;
      rlWeatherLayoutParams.width = width;
      rlWeather.setLayoutParams(rlWeatherLayoutParams);
   }

   /**
    * Text sizes come from the screen width converted to sp, scaled by widthFactor, then divided by
    * 2 for the icon and by 8 for the value. For example, a width of 360 sp with factor 0.5 gives
    * an icon size of 180 / 2 = 90 and a value size of 180 / 8 = 22, because of integer division.
    * Both texts use the weather icon font.
    */
   private void setWeatherRow(View view, int screenWidth, int screenHeight, int iconId, int valueId, String iconValue, String value, double widthFactor)
   {
      // Convert to sp size
      int spSize = (int) DisplayHelper.getInstance(getActivity()).pixelsToSp(screenWidth);

      // Make the icons the right size
      TextView labelWeatherIcon = (TextView) view.findViewById(iconId);
      WeatherIconFont.setIconText(getActivity(), labelWeatherIcon, iconValue);
      labelWeatherIcon.setTextSize((int) (spSize * widthFactor) / 2);

      // Make the value the right size
      TextView tvWeatherValue = (TextView) view.findViewById(valueId);
      WeatherIconFont.setIconText(getActivity(), tvWeatherValue, value);
      tvWeatherValue.setTextSize((int) (spSize * widthFactor) / 8);
   }

   /**
    * Same sizing as setWeatherRow, but both texts are set with FontAwesome instead of the weather
    * icon font.
    */
   private void setWeatherRowAlt(View view, int screenWidth, int screenHeight, int iconId, int valueId, String iconValue, String value, double widthFactor)
   {
      // Convert to sp size
      int spSize = (int) DisplayHelper.getInstance(getActivity()).pixelsToSp(screenWidth);

      // Make the icons the right size
      TextView labelWeatherIcon = (TextView) view.findViewById(iconId);
      FontAwesome.setIconText(getActivity(), labelWeatherIcon, iconValue);
      labelWeatherIcon.setTextSize((int) (spSize * widthFactor) / 2);

      // Make the value the right size
      TextView tvWeatherValue = (TextView) view.findViewById(valueId);
      FontAwesome.setIconText(getActivity(), tvWeatherValue, value);
      tvWeatherValue.setTextSize((int) (spSize * widthFactor) / 8);
   }


   // Overrides

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState)
   {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      View view = inflater.inflate(R.layout.fragment_hourly_weather_detail, container, false);
      return view;
   }

   @SuppressWarnings("deprecation")
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState)
   {
      super.onViewCreated(view, savedInstanceState);

      // Must run before anything below it, because every later step reads weather, location, day
      // or dayWeatherIcon.
      this.loadIntentData();

      // TimeZone.getTimeZone falls back to GMT when location.name is not a known zone ID, so times
      // would then show in GMT.
      TimeZone tz = TimeZone.getTimeZone(location.name);
      DateTimeHelper dtStart = new DateTimeHelper(weather.startTime);
      // The end time is startTime plus three hours, as startTime counts seconds. For example, 12:00
      // gives 15:00.
      DateTimeHelper dtEnd = new DateTimeHelper(weather.startTime + AppConstants.threeHourSeconds);
      ((ActionBarActivity) getActivity()).getSupportActionBar().setLogo(WeatherLabelFactory.getInstance(getActivity(), getActivity(), AppConstants.releaseBuild).createTitleLabel(dayWeatherIcon));
      // The subtitle uses the day summary's start time, not the period's, so it names the whole
      // day, for example "Monday 05 March".
      DateTimeHelper dtDay = new DateTimeHelper(day.startTime);
     ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(location.city);
      ((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(dtDay.format("EEEE dd MMMM"));
      TextView tvPeriod = (TextView) view.findViewById(R.id.tvPeriod);
      // Determine sp based on screen size.
      // Using this method the text views are almost all the same size (the fonts are of course different)
      Display display = getActivity().getWindowManager().getDefaultDisplay();
      // Both sizes are in pixels. They drive the box width and, through setWeatherRow, the text
      // sizes.
      int screenWidth = display.getWidth(); // Deprecated
      int screenHeight = display.getHeight(); // Deprecated

      WeatherIconFont.getInstance(getActivity());

      // Both ends are formatted in the location's zone, not the device's, for example "12:00 -
      // 15:00".
      tvPeriod.setText(String.format("%s - %s", dtStart.formatInZone("HH:mm", tz), dtEnd.formatInZone("HH:mm", tz)));

      // Calculate size of 50% of width of screen. Used in the box sizing.
      int width = (int) ((screenWidth - DisplayHelper.spToPixelsFor(getActivity(), 5) * 3.0) * 0.5);

      // Weather
      this.setLayoutSize(view, R.id.rlWeather, width, width);

      // Wind
      this.setLayoutSize(view, R.id.rlWind, width, width);

      //Sun
      this.setLayoutSize(view, R.id.rlSun, width, width);

      //Rain
      this.setLayoutSize(view, R.id.rlRain, width, width);

      //Humidity
      this.setLayoutSize(view, R.id.rlHumidity, width, width);

      //Pressure
      this.setLayoutSize(view, R.id.rlPressure, width, width);

      // Fill in the rows
      this.setWeatherRow(view, screenWidth, screenHeight, R.id.tvWeatherIcon, R.id.tvWeatherValue, WeatherIconFont.getWeatherIcon(this.weather, tz, false), String.format("%s %s", this.weather.getMaxTemperatureText(getActivity()), DailyWeatherDetail.getTemperatureUnitLabel(getActivity())), 0.5);
      // Wind box: direction icon plus speed with its unit.
      this.setWeatherRow(view, screenWidth, screenHeight, R.id.tvWindIcon, R.id.tvWindValue, WeatherIconFont.getWindDirectionIcon(this.weather.windDirection), String.format("%s %s", this.weather.getWindSpeedText(getActivity()), DailyWeatherDetail.getWindSpeedUnit(getActivity())), 0.5);
      // Sun minutes are the period's 180 minutes scaled by the clear-sky share, 0 at night. For
      // example, cloudiness 25 gives 180 × 75 / 100 = 135 min. The icon and the minutes follow
      // isDaytime in the location's zone.
      this.setWeatherRow(view, screenWidth, screenHeight, R.id.tvSunIcon, R.id.tvSunValue, weather.isDaytime(tz) ? WeatherIconFont.iconF00D : WeatherIconFont.iconF02E, String.format("%s min.", weather.isDaytime(tz) ? Math.round(180 * (100 - weather.cloudiness) / 100) : 0), 0.5);
      // Rain box: fixed rain icon plus amount with its rainfall unit.
      this.setWeatherRow(view, screenWidth, screenHeight, R.id.tvRainIcon, R.id.tvRainValue, WeatherIconFont.iconF01C, String.format("%s %s", this.weather.getRainText(getActivity()), DailyWeatherDetail.getRainfallUnit(getActivity())), 0.5);
      // Pressure is the only row whose icon comes from FontAwesome, so it uses setWeatherRowAlt.
      this.setWeatherRowAlt(view, screenWidth, screenHeight, R.id.tvPressureIcon, R.id.tvPressureValue, FontAwesome.iconPressure, String.format("%s %s", this.weather.getPressureText(getActivity()), DailyWeatherDetail.getPressureUnit(getActivity())), 0.5);
      // Humidity is shown as the raw value followed by a percent sign.
      this.setWeatherRow(view, screenWidth, screenHeight, R.id.tvHumidityIcon, R.id.tvHumidityValue, WeatherIconFont.iconF04E, String.format("%s %s", this.weather.humidity, "%"), 0.5);
   }
}
