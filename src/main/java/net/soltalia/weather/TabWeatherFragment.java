/*
 * Shows one weather page per saved city, chosen by the tab index in the fragment arguments and
 * looked up on each getLocation call. On resume it registers three broadcast receivers, draws
 * whatever forecast is cached through loadData, and may start a download; on pause it unregisters
 * them and marks the clock updates as stopped. loadData sizes the tile grid and picks one of four
 * view states. It then fills the large weather tile, the fixed fourth tile, the three paged detail
 * tiles from buildTiles and one row per forecast day. The receivers, click listeners and
 * TileFlipListener call back into package-visible members such as logger, tabIndex, fillTile and
 * showChart.
 */
package net.soltalia.weather;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import net.soltalia.utils.DateTimeHelper;
import net.soltalia.utils.DisplayHelper;
import net.soltalia.utils.FontHelper;
import net.soltalia.utils.PaddingUtils;
import net.soltalia.utils.TagLogger;
import net.soltalia.utils.WeatherIconFont;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.config.WeatherPreferences;
import net.soltalia.weather.model.DailyWeather;
import net.soltalia.weather.model.DailyWeatherDetail;
import net.soltalia.weather.model.Location2;
import net.soltalia.weather.model.WeatherPeriodBase;
import net.soltalia.weather.city.CityTheme;
import net.soltalia.weather.city.CityWeather;
import net.soltalia.weather.city.CityWeatherManager;
import net.soltalia.weather.city.DeviceLocationCityWeather;
import net.soltalia.weather.graphics.ShareManager;
import net.soltalia.weather.graphics.WeatherLabelFactory;
import net.soltalia.weather.services.WeatherDownloadService;

/**
 * A Fragment subclass to show the weather
 */
public class TabWeatherFragment extends Fragment {

	/**
	 * Scale factors applied to the width value from DisplayHelper when sizing tile text; the small
	 * one is package-visible so TileFlipListener can reuse it when it refills a tile.
	 */
	static float smallTileScale = 0.225f;
	private static float largeTileScale = 0.450f;
	
	/**
	 * onCreateView and onViewCreated replace this with a logger tagged by city name; this default
	 * covers calls such as onAttach that run before them.
	 */
	TagLogger logger = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "FragmentTabWeatherAtLocation");
	
	/**
	 * Each receiver holds this fragment and forwards to it; all three are registered in onResume
	 * and unregistered in onPause, so they only fire while the page is resumed.
	 */
	private BroadcastReceiver locationChangeReceiver = new LocationChangeReceiver(this);
	private BroadcastReceiver weatherUpdateReceiver = new WeatherUpdateReceiver2(this);
	private BroadcastReceiver weatherUpdateStartReceiver = new WeatherUpdateStartReceiver(this);
	/**
	 * startTimeUpdates checks timeUpdateRunning, so it posts no new ClockUpdater until
	 * pauseTimeUpdates clears the flag; timeUpdatePaused is package-visible and set true on pause.
	 */
	private boolean timeUpdateRunning = false;
	boolean timeUpdatePaused = false;

	/**
	 * Nine themes, built once by buildTiles and reused; their texts are rewritten on each call.
	 */
	private List<CityTheme> tiles;
	/**
	 * Current page of three detail tiles, already reduced modulo the page count by showTiles.
	 */
	private int pageIndex = 0;
	private ActivityMain activity;
	/**
	 * Position of this page's city in CityWeatherManager's list; it must be read from the 'idx'
	 * argument before any getLocation call.
	 */
	int tabIndex;

	/**
	 * Stores the city as JSON under 'tab' and its position under 'idx'; onCreateView and
	 * onViewCreated read 'idx', and getLocation uses it to fetch the city from CityWeatherManager
	 * on every call.
	 */
	public static TabWeatherFragment newInstance(CityWeather tab, int index) {
		TabWeatherFragment fragment = new TabWeatherFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tab", new Gson().toJson(tab));
		bundle.putInt("idx", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Registration must be paired with unregisterReceivers in onPause, since Android throws when a
	 * receiver that is not registered is unregistered.
	 */
	private void registerReceivers()
	{
		getActivity().registerReceiver(weatherUpdateStartReceiver, new IntentFilter(
			"net.soltalia.weather.weather_update_start"));
		getActivity().registerReceiver(weatherUpdateReceiver, new IntentFilter(
			"net.soltalia.weather.weather_update"));
		getActivity().registerReceiver(locationChangeReceiver, new IntentFilter(
			"com.worldappz.broadcast.locationchange"));
	}

	private void unregisterReceivers()
	{
		getActivity().unregisterReceiver(weatherUpdateStartReceiver);
		getActivity().unregisterReceiver(weatherUpdateReceiver);
		getActivity().unregisterReceiver(locationChangeReceiver);
	}
	
	/**
	 * Clearing timeUpdateRunning lets the next startTimeUpdates post a fresh ClockUpdater after
	 * resume.
	 */
	private void pauseTimeUpdates() {
		timeUpdatePaused = true;
		timeUpdateRunning = false;
	}

	/**
	 * Starts a download when more than 120 seconds have passed since the stored last-download time
	 * or when no forecast is cached. Example: utcNow 1000 and lastDownload 850 give 150 > 120, so
	 * a download starts. The force flag is set only when no forecast exists, and in that case the
	 * loading view is shown.
	 */
	private void syncDataIfNecessary() {
		logger.debug("syncDataIfNecessary", "");
		
		long utcNow = System.currentTimeMillis() / 1000;
		WeatherPreferences pref = WeatherPreferences.getInstance(getActivity());
		long lastDownload = pref.getLastDownloadTime();
		boolean forecastNotDownloaded = getLocation().getForecast(false) == null;
		
		if (utcNow - lastDownload > 2 * 60 || forecastNotDownloaded) {
			logger.debug("syncDataIfNecessary", "Sync started");
			
			// force the download if no JSON data is available
			boolean force = false;
			if (getLocation().getForecast(false) == null) {
				showStateView(ViewStates.Loading);
				force = true;
			}
			WeatherDownloadService.startDownload(this.getActivity(), force, tabIndex);
			// The time is saved when the request is made, not when it finishes, so another resume
			// within 120 seconds skips the download whatever its outcome.
			pref.saveLastDownloadTime();
		}
	}

	/**
	 * Build a list of CityTheme objects
	 *
	 * @return List of CityTheme objects
	 */
	private List<CityTheme> buildTiles() {
		// Requires a cached forecast with a current period, since both are dereferenced; loadData
		// calls showTiles only after checking both.
		DailyWeatherDetail currentDetail = getLocation().getForecast(false).getCurrentPeriod();
		// Themes are created on the first call only; later calls keep the same objects and only
		// overwrite their key, name and color fields.
		if (tiles == null) {
			tiles = new ArrayList<CityTheme>();

			tiles.add(CityTheme.createBlueTheme());
			tiles.add(CityTheme.createLimeTheme());
			tiles.add(CityTheme.createOrangeTheme());

			tiles.add(CityTheme.createPurpleTheme());
			tiles.add(CityTheme.createTealTheme());
			tiles.add(CityTheme.createPurpleTheme());

			tiles.add(CityTheme.createGreenTheme());
			tiles.add(CityTheme.createBlackTheme());
			tiles.add(CityTheme.createDarkGreenTheme());
		}

		// Slots by index: 0 wind, 1 pressure, 2 rain, 3 min temperature, 4 humidity, 5 max
		// temperature, 6 sunrise, 7 moon phase, 8 sunset.
		tiles.get(0).key = String.format("%s",
										 WeatherIconFont.getWindDirectionIcon(currentDetail.windDirection));
		tiles.get(0).name = String.format("%s %s",
										  currentDetail.getWindSpeedText(getActivity()),
										  WeatherPeriodBase.getWindSpeedUnit(getActivity())
										  );
		tiles.get(1).name = String.format("%s %s",
										  currentDetail.getPressureText(getActivity()),
										  WeatherPeriodBase.getPressureUnit(getActivity())
										 );
		tiles.get(2).name = String.format("%s %s",
										  currentDetail.getRainText(getActivity()),
										  WeatherPeriodBase.getRainfallUnit(getActivity())
										  );


		// Slots 3 and 5 get their color overridden on every call, replacing the theme's own color.
		tiles.get(3).name = String.format("Min. %s %s",
										  currentDetail.getMinTemperatureText(getActivity()),
										  WeatherPeriodBase.getTemperatureUnitLabel(getActivity()));
		tiles.get(3).color = Color.parseColor("#FF981D");
		tiles.get(4).name = String.format("%s %s", currentDetail.humidity, "%");
		tiles.get(5).name = String.format("Max. %s %s",
										  currentDetail.getMaxTemperatureText(getActivity()),
										  WeatherPeriodBase.getTemperatureUnitLabel(getActivity()));
		tiles.get(5).color = Color.parseColor("#E56C19");

		tiles.get(6).name = String.format("%s", currentDetail.getSunrise(getLocation().getForecast(
							false)));
		// Slot 7 replaces its icon key with the moon phase icon, as slot 0 does with the wind
		// direction; the other slots keep the key their theme was created with.
		tiles.get(7).key = WeatherIconFont.getMoonPhaseIcon(currentDetail.getMoonPhaseIndex());
		tiles.get(7).name = String.format("%s", currentDetail.getMoonPhaseName(getActivity()));
		tiles.get(8).name = String.format("%s", currentDetail.getSunset(getLocation().getForecast(
							false)));

		return tiles;
	}

	final int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Opens the chart activity for the given forecast
	 */
	void showChart(Location2 loc) {
		// The forecast reaches ActivityChart as JSON under the 'loc' extra; Gson writes a null
		// forecast as the string "null".
		logger.debug("showChart", "");
		Gson gson = new Gson();
		String locJson = gson.toJson(loc);
		Intent intent = new Intent(getActivity(), ActivityChart.class);
		intent.putExtra("loc", locJson);
		startActivity(intent);
	}

	/**
	 * Posts one ClockUpdater to a Handler on the calling thread's looper, passing the time and
	 * date views and the forecast's time zone. A failure, such as the views not existing yet, is
	 * logged and leaves timeUpdateRunning false, so a later call tries again.
	 */
	private void startTimeUpdates(Location2 forecast) {
		if (!timeUpdateRunning) {
			timeUpdatePaused = false;

			try {
				final Handler handler = new Handler();
				TextView tvTime = getViewById(R.id.tvTimeNew);
				TextView tvDate = getViewById(R.id.tvDateNew);
				// forecast.name is used as a time zone ID; TimeZone.getTimeZone falls back to GMT
				// for an ID it does not recognise.
				final TimeZone tz = TimeZone.getTimeZone(forecast.name);
				handler.post(new ClockUpdater(this, forecast, tvTime, tz, tvDate, handler));
				timeUpdateRunning = true;
			} catch (Exception ex) {
				logger.logException("startUpdateTime", "", ex);
			}
		}
	}

	/**
	 * Each state makes exactly one of the four page containers visible; see showStateView.
	 */
	private enum ViewStates {
		NoData,
		Loading,
		Data,
		NoLocation
	}


	/** Location **/
	public CityWeather getLocation() {
		// tabIndex must lie inside the manager's city list; the list is fetched again on each
		// call, so callers see its current content.
		CityWeatherManager manager = CityWeatherManager.getInstance();
		return manager.getCities(getActivity()).get(tabIndex);
	}

	/**
	 * Called by WeatherUpdateStartReceiver when a download begins; it only logs.
	 */
	public void onWeatherUpdateStart() {
		logger.debug("onWeatherUpdateStart", "");
	}

	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// tabIndex is set before getLocation because getLocation indexes the city list with it;
		// the logger is then rebuilt with the city name in its tag.
		View v = inflater.inflate(R.layout.fragment_tab_weather_at_location, container, false);
		tabIndex = getArguments().getInt("idx");
		CityWeather location = getLocation();
		logger = new TagLogger(AppConstants.appTag, AppConstants.debugMode,
							   String.format("FragmentTabWeatherAtLocation-%s:",
											 location.getCityName()));
		logger.debug("onCreateView", "");
		// Enables onCreateOptionsMenu so the share and refresh items appear.
		setHasOptionsMenu(true);
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		logger.debug("onAttach", "attached fragment");
		// The host must be ActivityMain or this cast throws; addDailyRow, setTileText and loadData
		// use this reference, and onDetach clears it.
		this.activity = (ActivityMain) activity;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_tab_weather_at_location, menu);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Reads 'idx' again and rebuilds the city-tagged logger, repeating onCreateView's setup.
		Bundle bundle = getArguments();
		tabIndex = bundle.getInt("idx");

		logger = new TagLogger(AppConstants.appTag, AppConstants.debugMode,
							   String.format("FragmentTabWeatherAtLocation-%s:",
											 getLocation().getCityName()));
		logger.debug("onViewCreated", "");
		super.onViewCreated(view, savedInstanceState);
	}

	public void animatePulse(LinearLayout ll) {

		// Grows the layout to 105% about its center over 125 ms, then the single reverse repeat
		// shrinks it back, 250 ms in total; width and height are read now, so the view should
		// already be laid out.
		System.out.println("Inside startAnimation()");
		ScaleAnimation scale = new ScaleAnimation(
			1, 1.05f,
			1, 1.05f,
			ll.getWidth() * 0.5f,
			ll.getHeight() * 0.5f
		);

		scale.setDuration(125);
		scale.setRepeatCount(1);
		scale.setInterpolator(new AccelerateInterpolator());
		scale.setRepeatMode(Animation.REVERSE);
		AnimationSet s = new AnimationSet(true);
		s.addAnimation(scale);

		ll.startAnimation(s);
	}

	public void flipTile(List<CityTheme> tiles, int pageIndex, int slot, int resourceId,
						 long offset) {
		// Runs the first half of a flip after offset milliseconds. When that half ends,
		// TileFlipListener fills the slot from page pageIndex and plays the second half, so the
		// content changes at the midpoint of the flip.
		final ViewGroup tileView = getViewById(resourceId);
		Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_flip_to_middle);
		Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_flip_to_end);
		fadeIn.setAnimationListener(new TileFlipListener(this, slot, tiles, pageIndex, tileView, fadeOut ));
		fadeIn.setStartOffset(offset);
		// Cancels an animation still running on the tile so the new fade-in replaces it.
		tileView.clearAnimation();
		tileView.setAnimation(fadeIn);
		tileView.startAnimation(fadeIn);
	}

	/**
	 * Set the state of the UI controls
	 */

	private void showStateView(final ViewStates viewState)
	{
		// Does nothing when the fragment has no view, so a caller such as syncDataIfNecessary
		// changes nothing at that point.
		final View root = getView();

		if (root != null)
		{
			final ScrollView data = getViewById(R.id.svData);
			final LinearLayout noData = getViewById(R.id.llNoData);
			final LinearLayout noLocation = getViewById(R.id.llNoLocation);
			final LinearLayout progress = getViewById(R.id.llLoading);

			// All four are hidden first, then the one matching viewState is made visible.
			data.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
			noData.setVisibility(View.GONE);
			noLocation.setVisibility(View.GONE);

			data.setVisibility(viewState == ViewStates.Data ? View.VISIBLE : View.GONE);
			progress.setVisibility(viewState == ViewStates.Loading ? View.VISIBLE : View.GONE);
			noData.setVisibility(viewState == ViewStates.NoData ? View.VISIBLE : View.GONE);
			noLocation.setVisibility(viewState == ViewStates.NoLocation ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Add a row for one day of the forecast
	 */
	private void addDailyRow(int index, Location2 forecast, DailyWeather daily,
		WeatherLabelFactory labelFactory, boolean isDay, TimeZone tz) {

		// Inflates one listitem_daily_weather row and fills day, date, icon, temperatures and
		// wind, then appends it to llDailyWeather. Clicks on the row go to a
		// DailyForecastClickListener holding this day and forecast.
		DisplayHelper helper = DisplayHelper.getInstance(getActivity());
		int pixels = helper.spToPixels(helper.getSize().x);

		LinearLayout llDailyWeather = getViewById(R.id.llDailyWeather);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.listitem_daily_weather, null);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT, 1));
		// Rows alternate between two background colors: indexes 0, 2 and 4 share one, and 1, 3 and
		// 5 the other.
		if (index % 2 == 0) {
			rowView.setBackgroundColor( Color.parseColor("#1B58B8"));
		} else {
			rowView.setBackgroundColor(Color.parseColor("#006AC1"));
		}


		rowView.setOnClickListener(new DailyForecastClickListener(this, daily, forecast));

		DateTimeHelper startTime = new DateTimeHelper(daily.startTime);
		DateTimeHelper endTime = new DateTimeHelper(daily.endTime);
		WeatherPeriodBase detailWeather = daily.getCurrentDetail();
		// A day with no current detail falls back to its own daily values, which offer the same
		// WeatherPeriodBase accessors.
		if (detailWeather == null) {
			detailWeather = daily;
			logger.debug("inflateDailyWeather", "Daily");
		} else {
			logger.debug("inflateDailyWeather", "Hourly");
		}

		TextView tvDay = (TextView)rowView.findViewById(R.id.tvDay);
		tvDay.setText(startTime.getWeekdayName().toUpperCase());

		TextView tvDayNumber = (TextView)rowView.findViewById(R.id.tvDayNumber);
		// The day number is left-padded to two characters and its spaces become '0', so a day 7
		// padded to ' 7' shows as '07'.
		String formattedDay = String.format(
								  "%s %s",
								  PaddingUtils.padLeft(
									  startTime.getDayOfMonth().toString(), 2).replace(' ', '0'),
								  startTime.getMonthName()
							  );
		tvDayNumber.setText(formattedDay);

		TextView tvWeatherIcon = (TextView)rowView.findViewById(R.id.tvWeatherIcon);
		WeatherIconFont.setWeatherIcon(activity, tvWeatherIcon, detailWeather, tz, true);
		// The width cancels out: pixels / ((pixels / 125) * 2.5) is 125 / 2.5 = 50 for any nonzero
		// width; for example, 1080 / (8.64 * 2.5) = 50.
		tvWeatherIcon.setTextSize(pixels / ((pixels / 125f) * 2.5f));

		TextView tvDayTemperature = (TextView)rowView.findViewById(R.id.tvDayTemperature);
		tvDayTemperature.setText(detailWeather.getMaxTemperatureText(getActivity()));

		TextView tvDayTemperatureUnit = (TextView)rowView.findViewById(R.id.tvDayTemperatureUnits);
		WeatherIconFont.setIconText(activity, tvDayTemperatureUnit,
									DailyWeather.getTemperatureUnitLabel(getActivity()));

		TextView tvNightTemperature = (TextView)rowView.findViewById(R.id.tvNightTemperature);
		tvNightTemperature.setText(detailWeather.getMinTemperatureText(getActivity()));

		TextView tvNightTemperatureUnits = (TextView)rowView.findViewById(
											   R.id.tvNightTemperatureUnits);
		WeatherIconFont.setIconText(activity,
									tvNightTemperatureUnits, DailyWeather.getTemperatureUnitLabel(getActivity()));

		TextView tvWindDirection = (TextView)rowView.findViewById(R.id.tvWindDirection);
		WeatherIconFont.setIconText(activity, tvWindDirection,
									WeatherIconFont.getWindDirectionIcon(detailWeather.windDirection));

		tvWeatherIcon.setTextSize(pixels / ((pixels / 125f) * 2.5f));

		TextView tvWindSpeed = (TextView)rowView.findViewById(R.id.tvWindSpeed);
		tvWindSpeed.setText(detailWeather.getWindSpeedText(getActivity()));

		TextView tvWindSpeedUnits = (TextView)rowView.findViewById(R.id.tvWindSpeedUnits);
		tvWindSpeedUnits.setText(DailyWeather.getWindSpeedUnit(getActivity()));

		llDailyWeather.addView(rowView);
	}

	/**
	 * Maps slots 0 to 3 onto one small tile's view IDs, then applies the theme's color, fonts and
	 * texts. Slots 0 to 2 get a ForecastRefreshClickListener and slot 3 a TabCycleClickListener.
	 * Text sizes come from the width value and size: 1080 with 0.225 gives (int)243.0 / 2 = 121
	 * for both icon views and 243 / 6 = 40 for the label.
	 */
	void fillTile(int slot, CityTheme cityTheme, double size) {
		// These stay -1 for any slot outside 0 to 3, which has no matching views.
		int container = -1;
		int icon = -1;
		int iconBack = -1;
		int label = -1;

		if (slot == 0) {
			container = R.id.c_tile01;
			iconBack = R.id.tv_tile01_icon_back;
			icon = R.id.tv_tile01_icon;
			label = R.id.tv_tile01_value;
		} else if (slot == 1) {
			container = R.id.c_tile02;
			iconBack = R.id.tv_tile02_icon_back;
			icon = R.id.tv_tile02_icon;
			label = R.id.tv_tile02_value;
		} else if (slot == 2) {
			container = R.id.c_tile03;
			iconBack = R.id.tv_tile03_icon_back;
			icon = R.id.tv_tile03_icon;
			label = R.id.tv_tile03_value;
		} else if (slot == 3) {
			container = R.id.c_tile04;
			iconBack = R.id.tv_tile04_icon_back;
			icon = R.id.tv_tile04_icon;
			label = R.id.tv_tile04_value;
		}

		ViewGroup tile = (ViewGroup) getView().findViewById(container);
		tile.setBackgroundColor(cityTheme.color);
		if (slot != 3) {
			tile.setOnClickListener(new ForecastRefreshClickListener(this));
		} else {
			tile.setOnClickListener(new TabCycleClickListener(this));
		}

		DisplayHelper helper = DisplayHelper.getInstance(getActivity());
		int pixels = helper.spToPixels(helper.getSize().x);

		TextView tvTile = getViewById(icon);
		tvTile.setTypeface(cityTheme.labelTypeface);

		// Every theme string passes through FontHelper.toPlainText before display; the back icon
		// view shows the subtitle and gets no text color here.
		String key = FontHelper.toPlainText(cityTheme.key);
		tvTile.setText(key);
		tvTile.setTextSize((int)(pixels * size) / 2);
		tvTile.setTextColor(cityTheme.textColor);

		TextView tvTileBack = getViewById(iconBack);
		tvTileBack.setTypeface(cityTheme.labelTypeface);
		tvTileBack.setText(FontHelper.toPlainText(cityTheme.subtitle));
		tvTileBack.setTextSize((int)(pixels * size) / 2);

		TextView tvText = getViewById(label);
		tvText.setTypeface(cityTheme.typeface);
		tvText.setText(FontHelper.toPlainText(cityTheme.name));
		tvText.setTextSize((int)(pixels * size) / 6);
	}

	/**
	 * Overwrites both dimensions on the view's existing layout params and sets them back so the
	 * layout updates; resId must name a ViewGroup.
	 */
	private void setViewSize(View root, int resId, int width, int height) {
		ViewGroup v1 = (ViewGroup) root.findViewById(resId);
		ViewGroup.LayoutParams params = v1.getLayoutParams();
		params.height = height;
		params.width = width;
		v1.setLayoutParams(params);
	}

	/**
	 * Reduces pageIndex modulo the number of three-tile pages: nine themes make 3 pages, so page 4
	 * becomes 1 and shows themes 3, 4 and 5. Without animation the three slots are filled at once;
	 * otherwise flipTiles staggers them. The stored pageIndex is updated in both cases.
	 */
	void showTiles(View root, int pageIndex, boolean animate) {
		List<CityTheme> tiles = buildTiles();
		pageIndex = pageIndex % (tiles.size() / 3);

		if (animate == false) {
			fillTile(0, tiles.get(pageIndex * 3), smallTileScale);
			fillTile(1, tiles.get(pageIndex * 3 + 1), smallTileScale);
			fillTile(2, tiles.get(pageIndex * 3 + 2), smallTileScale);

			this.pageIndex = pageIndex;
		} else {
			flipTiles(tiles, pageIndex);
			this.pageIndex = pageIndex;
		}


	}

	/**
	 * Sets the large tile's icon and value through WeatherIconFont, sized from the given scale; a
	 * non-null clickableRes makes that container open the chart. With width value 1080 and 0.45
	 * this gives (int)486.0 / 2 = 243 for the icon and 486 / 6 = 81 for the value.
	 */
	private void setTileText(View rootView, Integer clickableRes, int icon, int value,
							 String iconText, String rightHandText, double size) {
		if (clickableRes != null) {
			ViewGroup cWeather = (ViewGroup) rootView.findViewById(clickableRes);
			cWeather.setOnClickListener(new ChartClickListener(this));
		}

		DisplayHelper helper = DisplayHelper.getInstance(getActivity());
		int pixels = helper.spToPixels(helper.getSize().x);

		TextView tvWeatherIcon = (TextView) rootView.findViewById(icon);
		WeatherIconFont.setIconText(activity, tvWeatherIcon, iconText);
		tvWeatherIcon.setTextSize((int)(pixels * size) / 2);

		TextView tvWeatherValue = (TextView) rootView.findViewById(value);
		WeatherIconFont.setIconText(activity, tvWeatherValue, rightHandText);
		tvWeatherValue.setTextSize((int)(pixels * size) / 6);
	}

	/**
	 * Redraws the whole page from the cached forecast. A null v falls back to getView(), and
	 * nothing happens if that is null too. Without a forecast, mayShowNoData true shows the
	 * loading state and starts a non-forced download. With false it shows the no-location state
	 * for a device-location city without a latitude, and the no-data state otherwise.
	 */
	private void loadData(View v, boolean mayShowNoData) {

		View root = v;

		if (root == null) {
			root = getView();

			if (getView() == null) {
				logger.error("loadData", "Cannot get view");
			}
		}

		if (root != null) {
			logger.debug("loadData", "");

			Display display = getActivity().getWindowManager().getDefaultDisplay();
			int screenWidth = display.getWidth();

			GridLayout tiles = (GridLayout) root.findViewById(R.id.glTest);

			// Both tile sizes start from the screen width minus 20 sp; for example, 1080 px with
			// 20 sp as 60 px gives 1020 * 0.25 = 255 for small tiles and 510 for the large one.
			int smallTileWidth = (int)((screenWidth - DisplayHelper.spToPixelsFor(getActivity(), 20)) * .25f);
			int largeTileWidth = (int)((screenWidth - DisplayHelper.spToPixelsFor(getActivity(), 20)) *
									   .5f);

			setViewSize(root, R.id.large_tile, largeTileWidth, largeTileWidth);
			setViewSize(root, R.id.small_tile01, smallTileWidth, smallTileWidth);
			setViewSize(root, R.id.small_tile02, smallTileWidth, smallTileWidth);
			setViewSize(root, R.id.small_tile03, smallTileWidth, smallTileWidth);
			setViewSize(root, R.id.small_tile04, smallTileWidth, smallTileWidth);

			Location2 forecast = getLocation().getForecast(false);

			WeatherIconFont.getInstance(getActivity());

			if (forecast != null) {
				showStateView(ViewStates.Data);
				// Guarded by timeUpdateRunning, so repeated loads post no second clock.
				startTimeUpdates(forecast);

				TimeZone tz = TimeZone.getTimeZone(forecast.name);


				WeatherLabelFactory labelFactory =
					WeatherLabelFactory.getInstance(getActivity(), getActivity(), AppConstants.releaseBuild);
				DailyWeatherDetail currentDetail = forecast.getCurrentPeriod();

				if (currentDetail != null) {
					DateTimeHelper current = new DateTimeHelper(new Date());
					// Daytime is hours 7 to 20 as DateTimeHelper reads the current time; hours 6
					// and 21 count as night.
					boolean isDay = current.getHourOfDay() > 6 && current.getHourOfDay() < 21;

					TextView tvCity = (TextView) root.findViewById(R.id.tvCity);
					tvCity.setText(getLocation().getCityName().toUpperCase());

					DisplayHelper helper = DisplayHelper.getInstance(getActivity());
					int pixels = helper.spToPixels(helper.getSize().x);

					// The city name is hidden when the width value is under 400.
					if (pixels < 400) {
						tvCity.setVisibility(View.GONE);
					} else {
						tvCity.setVisibility(View.VISIBLE);
					}

					setTileText(root, R.id.cWeather, R.id.tvWeatherIcon, R.id.tvWeatherValue,
								WeatherIconFont.getWeatherIcon(currentDetail, tz, isDay),
								String.format("%s %s%s", WeatherIconFont.iconF055,
											  currentDetail.getMaxTemperatureText(getActivity()),
											  DailyWeatherDetail.getTemperatureUnitLabel(getActivity()))
								, largeTileScale);


					// Slot 3 always shows the 'more' theme; only slots 0 to 2 page through
					// buildTiles.
					fillTile(3, CityTheme.getMoreTheme(), smallTileScale);
					showTiles(root, 0, false);

					// A missing action bar or tab is only logged, so the daily rows below still
					// load.
					try {
						ActionBar.Tab tab = activity.getSupportActionBar()
											.getTabAt(tabIndex);

						tab.setIcon(labelFactory.createValueLabel(WeatherIconFont.getWeatherIcon(currentDetail, tz, isDay)));
						tab.setText(getLocation().getCityName());

					} catch (Exception ex) {
						logger.logException("loadData", "Add Icon", ex);
					}

					LinearLayout llDailyWeather = (LinearLayout) getView().findViewById(R.id.llDailyWeather);
					// Old rows are removed first so a reload does not append a second copy of the
					// forecast days.
					llDailyWeather.removeAllViews();

					int i = 0;

					for (DailyWeather dw : forecast.dailyForecasts) {
						addDailyRow(i, forecast, dw, labelFactory, isDay, tz);
						i++;
					}
				}
				else
				{
					logger.debug("loadData", "currentDetail == null");
				}
			}  else {

				if (mayShowNoData) {
					showStateView(ViewStates.Loading);

					logger.warn("loadData", "No JSON data available");
					WeatherDownloadService.startDownload(this.getActivity(), false, tabIndex);
				} else {
					if (getLocation() instanceof DeviceLocationCityWeather &&
							getLocation().getLatitude() == null ) {
						showStateView(ViewStates.NoLocation);
					} else {
						showStateView(ViewStates.NoData);
					}
				}
			}
		}
	}

	/**
	 * The three slots start 0, 250 and 500 ms apart, so they flip one after another.
	 */
	private void flipTiles(List<CityTheme> tiles, int pageIndex) {
		flipTile(tiles, pageIndex, 0, R.id.c_tile01, 0);
		flipTile(tiles, pageIndex, 1, R.id.c_tile02, 250);
		flipTile(tiles, pageIndex, 2, R.id.c_tile03, 500);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Share runs only when a forecast is cached; refresh always forces a download for this
		// tab. Unknown items return false so other handlers may take them.
		boolean result = true;

		switch (item.getItemId()) {
		case R.id.action_share:
			logger.debug("onOptionsItemSelected", "Share");
			ShareManager man = new ShareManager(getActivity());
			Location2 forecast = getLocation().getForecast(false);
			if (forecast != null) {
				man.shareDay(forecast, forecast.getCurrentDaily());
			}
			break;

		case R.id.action_refresh:
			logger.debug("onOptionsItemSelected", "Refresh");
			WeatherDownloadService.startDownload(this.getActivity(), true, tabIndex);
			break;

		default:
			result = false;
			break;
		}

		return result;
	}

	public void onWeatherUpdated(boolean gotNewData) {
		logger.debug("onWeatherUpdated", "");
		// Without new data the current display is kept; a page with no forecast shows why.
		if (gotNewData || getLocation().getForecast(false) == null) {
			// Passing false means an update that still leaves no forecast ends in a state view
			// instead of starting another download.
			loadData(getView(), false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		logger.debug("onResume", "");

		// Receivers come first so broadcasts from the downloads below reach this page; loadData
		// with true may start a download when nothing is cached, and syncDataIfNecessary may start
		// another.
		registerReceivers();
		loadData(this.getView(), true);
		syncDataIfNecessary();
	}

	@Override
	public void onPause() {
		super.onPause();
		logger.debug("onPause", "");
		// Undoes onResume's registration, keeping the pair balanced across resume cycles.
		unregisterReceivers();
		pauseTimeUpdates();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		logger.debug("onAttach", "detached fragment");
		// Drops the host reference taken in onAttach.
		activity = null;
	}

	/** HELPERS **/

	@SuppressWarnings("unchecked")
	private <T extends View> T getViewById(int id) {
		// Needs the fragment view to exist; the unchecked cast fails with ClassCastException at
		// the caller's assignment if the ID names another view type.
		return (T) getView().findViewById(id);
	}


}
