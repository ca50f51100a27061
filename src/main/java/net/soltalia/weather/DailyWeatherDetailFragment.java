/*
 * Shows the forecast periods of one day as a list. The location, the day and the periods all
 * arrive as JSON intent extras. The base list fragment calls the overridden hooks to get layouts,
 * items, ad settings, row binding and clicks. loadItems parses the extras only if periods is still
 * null, and onViewCreated parses them and sets the title, logo and subtitle from the day. bindView
 * fills each row with text sized from the screen width and stores the measured row height in
 * itemHeight. ScrollToCenterRunnable reads itemHeight after loading to scroll the list toward its
 * middle. A row click opens the hourly detail screen with the period, location and day as JSON.
 */
package net.soltalia.weather;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;
import java.util.TimeZone;

import net.soltalia.utils.DateTimeHelper;
import net.soltalia.utils.DisplayHelper;
import net.soltalia.utils.TagLogger;
import net.soltalia.utils.WeatherIconFont;
import net.soltalia.utils.widgets.BaseListFragment;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.model.DailyWeather;
import net.soltalia.weather.model.DailyWeatherDetail;
import net.soltalia.weather.model.Location2;
import net.soltalia.weather.graphics.ShareManager;
import net.soltalia.weather.graphics.WeatherLabelFactory;

public class DailyWeatherDetailFragment extends BaseListFragment<DailyWeatherDetail> {
   /**
    * Package-visible so ScrollToCenterRunnable can log under the same tag.
    */
   static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "FragmentDailyWeatherDetail");
   private DailyWeather day;
   private List<DailyWeatherDetail> periods;
   private Location2 location;
   /**
    * Height in pixels of the most recently bound row; 0 until bindView has run, and read by
    * ScrollToCenterRunnable.
    */
   int itemHeight = 0;


   /**
    * Parses the "loc", "day" and "list" extras. The list uses DailyWeatherListType's type, so Gson
    * builds DailyWeatherDetail elements rather than generic maps. It logs under "onViewCreated"
    * even when loadItems calls it.
    */
   private void loadIntentData() {
      String locJson = this.getActivity().getIntent().getStringExtra("loc");
      String dayJson = this.getActivity().getIntent().getStringExtra("day");
      String listJson = this.getActivity().getIntent().getStringExtra("list");
      log.debug("onViewCreated", locJson);
      log.debug("onViewCreated", dayJson);
      log.debug("onViewCreated", listJson);
      Gson gson = new Gson();
      this.location = gson.fromJson(locJson, Location2.class);
      this.day = gson.fromJson(dayJson, DailyWeather.class);
      this.periods = gson.fromJson(listJson, (new DailyWeatherListType(this)).getType());
   }

   @Override
   protected int getAdInterval() {
      // Each ad hook returns its AppConstants value when proMode is set, and 0 or null otherwise.
      return AppConstants.proMode?AppConstants.adInterval:0;
   }

   @Override
   protected String getAdUnitId() {
      return AppConstants.proMode?AppConstants.bannerAdUnitId:null;
   }

   @Override
   protected int getFirstAdPosition() {
      return AppConstants.proMode?AppConstants.firstAdPosition:0;
   }

   @Override
   protected int getItemLayoutId() {
      return R.layout.listitem_daily_weather_detail;
   }

   @Override
   protected int getItemViewId() {
      return R.id.listitem;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_daily_weather_detail;
   }

   @Override
   protected void onItemClick(DailyWeatherDetail item, int position, long id) {
      log.debug("onClick", "Clicked");
      Gson gson = new Gson();
      String itemJson = gson.toJson(item);
      String locationJson = gson.toJson(this.location);
      String dayJson = gson.toJson(this.day);
      Intent intent = new Intent(this.getActivity(), ActivityHourlyWeatherDetail.class);
      intent.putExtra("data", itemJson);
      intent.putExtra("day_weather_icon", WeatherIconFont.getWeatherIcon(this.day, TimeZone.getTimeZone(this.location.name), true));
      intent.putExtra("loc", locationJson);
      intent.putExtra("day", dayJson);
      this.startActivity(intent);
   }

   @Override
   protected void onLoadError(Exception ex) { log.logException("onExceptionRaised", "", ex); }

   @Override
   public void onResume() {
      super.onResume();
   }


   @Override
   public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(layoutInflater, container, savedInstanceState);
      // Needed so that onCreateOptionsMenu is called for this fragment.
      this.setHasOptionsMenu(true);
      return view;
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.fragment_daily_weather_detail, menu);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // Any failure in parsing or title setup is logged and not rethrown, so the title, logo or
      // subtitle may stay unset.
      try {
         this.loadIntentData();
         // The subtitle shows the day's start as weekday, day and month name.
         DateTimeHelper dtStart = new DateTimeHelper(this.day.startTime);
         getActivity().setTitle(location.city);
         ((ActionBarActivity) getActivity()).getSupportActionBar().setLogo(WeatherLabelFactory.getInstance(getActivity(), getActivity(), AppConstants.releaseBuild).createTitleLabel(WeatherIconFont.getWeatherIcon(this.day, TimeZone.getTimeZone(this.location.name), true)));
         ((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(dtStart.format("EEEE dd MMMM"));
      } catch (Exception e) {
         log.logException("onViewCreated", "", e);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem menuItem) {
      // Only the share item is reported as handled; other ids return false so other handlers can
      // take them.
      boolean handled = true;
      log.debug("onOptionsItemSelected", String.format("ItemId: %s", menuItem.getItemId()));
      switch(menuItem.getItemId()) {
         case R.id.action_share:
            log.debug("onOptionsItemSelected", "Share");
            (new ShareManager(this.getActivity())).shareDay(this.location, this.day);
            break;
         default:
            handled = false;
            break;
      }

      return handled;
   }

   @Override
   protected boolean bindView(View listItemView, DailyWeatherDetail item) {
      log.debug("onHandleListItemFill", "");
      WeatherLabelFactory labelFactory = WeatherLabelFactory.getInstance(this.getActivity(), this.getActivity(), AppConstants.releaseBuild);
      TimeZone locTimeZone = TimeZone.getTimeZone(this.location.name);
      DateTimeHelper dtFrom = new DateTimeHelper(item.startTime);
      // The end label is startTime plus three hours, as startTime counts seconds.
      DateTimeHelper dtTo = new DateTimeHelper(item.startTime + AppConstants.threeHourSeconds);
      DisplayHelper displayHelper = DisplayHelper.getInstance(this.getActivity());
      float width = displayHelper.pixelsToSp(displayHelper.getSize().x);

      try {
         TextView tvTime = (TextView)listItemView.findViewById(R.id.tvFrom);
         tvTime.setText(dtFrom.formatInZone("HH", locTimeZone));
         tvTime.setTextSize((int)width * 0.04F);
         tvTime = (TextView)listItemView.findViewById(R.id.tvTo);
         tvTime.setText(dtTo.formatInZone("HH", locTimeZone));
         tvTime.setTextSize((int)width * 0.04F);
         TextView tvWeatherIcon = (TextView)listItemView.findViewById(R.id.tvWeatherIcon);
         WeatherIconFont.setWeatherIcon(this.getActivity(), tvWeatherIcon, item, locTimeZone, false);
         tvWeatherIcon.setTextSize(0.1F * (int)width);
         TextView tvTemperature = (TextView)listItemView.findViewById(R.id.tvTemperature);
         tvTemperature.setText(item.getMaxTemperatureText(this.getActivity()));
         tvTemperature.setTextSize((int)width * 0.06F);
         TextView tvTemperatureUnit = (TextView)listItemView.findViewById(R.id.tvTemperatureUnits);
         tvTemperatureUnit.setTypeface(WeatherIconFont.getInstance(this.getActivity()).getTypeface());
         tvTemperatureUnit.setText(WeatherIconFont.toPlainText(DailyWeatherDetail.getTemperatureUnitLabel(this.getActivity())));
         tvTemperatureUnit.setTextSize((int)width * 0.06F);
         TextView tvRain = (TextView)listItemView.findViewById(R.id.tvRain);
         tvRain.setCompoundDrawablesWithIntrinsicBounds(labelFactory.createRainLabel(), null, null, null);
         tvRain.setText(String.format("%s %s", item.getRainText(this.getActivity()), DailyWeatherDetail.getRainfallUnit(this.getActivity())));
         TextView tvSun = (TextView)listItemView.findViewById(R.id.tvSun);
         tvSun.setCompoundDrawablesWithIntrinsicBounds(item.isDaytime(locTimeZone)?labelFactory.createDayLabel():labelFactory.createNightLabel(), null, null, null);
         // Minutes of sun out of 180 = (100 - cloudiness) * 180 / 100 by day, 0 at night. Cloudiness
         // 30 gives 126, 0 gives 180, 100 gives 0.
         tvSun.setText(String.format("%s min", item.isDaytime(locTimeZone)?Math.round((100 - item.cloudiness) * 180 / 100):0));
         TextView tvWindIcon = (TextView)listItemView.findViewById(R.id.tvWindIcon);
         tvWindIcon.setTextSize(0.1F * (int)width);
         TextView tvWindSpeed = (TextView)listItemView.findViewById(R.id.tvWindSpeed);
         tvWindSpeed.setTextSize((int)width * 0.06F);
         TextView tvWindUnit = (TextView)listItemView.findViewById(R.id.tvWindUnits);
         tvWindUnit.setTextSize((int)width * 0.04F);
         WeatherIconFont.setIconText(this.getActivity(), tvWindIcon, WeatherIconFont.getWindDirectionIcon(item.windDirection));
         tvWindSpeed.setText(item.getWindSpeedText(this.getActivity()));
         tvWindUnit.setText(DailyWeatherDetail.getWindSpeedUnit(this.getActivity()));
         // Daytime rows get the lighter blue and night rows the darker one, the same two colours
         // the charts use for background and margins.
         if(item.isDaytime(locTimeZone)) {
            listItemView.setBackgroundColor(Color.parseColor("#006AC1"));
         } else {
            listItemView.setBackgroundColor(Color.parseColor("#1B58B8"));
         }

         // Measuring with zero specs (unspecified) gives the row's natural height; each bind
         // overwrites itemHeight, so it holds the last bound row's height.
         listItemView.measure(0, 0);
         this.itemHeight = listItemView.getMeasuredHeight();
         log.debug("onHandleListItemFill", String.format("Height: %s", this.itemHeight));
      } catch (Exception e) {
         // A failure while filling a row is logged, and the method still returns true.
         log.logException("onHandleListItemFill", "", e);
      }

      return true;
   }

   @Override
   protected List<DailyWeatherDetail> loadItems(Bundle extras) {
      // Reuses the periods parsed in onViewCreated and parses only if that has not happened yet.
      if(this.periods == null) {
         this.loadIntentData();
      }

      return this.periods;
   }

   @Override
   protected void showLoading(boolean showLoading) {
      // When loading ends, the scroll is posted to the list so it runs after layout, when the
      // list's height and measured rows are known.
      if(!showLoading) {
         this.getListView().post(new ScrollToCenterRunnable(this));
      }

   }
}
