/*
 * Exercises the main screen: tabs and pager kept in step, a downloaded forecast shown on a city's
 * page and kept when a later download fails, the tiles that flip through three sets, the
 * current-location tab following a location fix, and download alarms set on resume and cancelled
 * when a city is removed. start() records the time before it builds the activity and runs the
 * services, and clock checks accept either that moment or the time of the check. Started download
 * services are read back one at a time through nextDownload, which also removes them from the
 * queue.
 */
package net.soltalia.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import net.soltalia.utils.PreferenceHelper;
import net.soltalia.utils.UnitConverter;
import net.soltalia.weather.city.CityWeatherManager;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.services.WeatherDownloadService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import stubs.Cities;
import stubs.Forecasts;

public class MainScreenTest extends AppTestBase {
    static final Cities.City NYC = Cities.ALL.get(0), AMSTERDAM = Cities.ALL.get(1);
    ActivityController<ActivityMain> controller;
    ActivityMain main;
    long started;

    void start() {
        // Taken before the activity exists, so a clock shown at any point during the test matches
        // either this time or the time of the check.
        started = System.currentTimeMillis();
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        main = controller.get();
        runServices();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ViewPager pager() {
        return (ViewPager) main.findViewById(R.id.pager);
    }

    View page(int i) {
        return ((FragmentStatePagerAdapter) pager().getAdapter()).getItem(i).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The clock text must be the city's time at some moment since the start. */
    void assertNowInZone(String pattern, String zone, String shownText) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        // Accepting two moments covers a minute, or a day, rolling over while the test runs.
        assertTrue(shownText, shownText.equals(format.format(new Date(started))) || shownText.equals(format.format(new Date())));
    }

    /** The stub host's three-hour period that holds now, for the city's coordinates as the app sends them. */
    static JSONObject currentPeriod(Cities.City c) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Coordinates are cut (not rounded) to six decimals before they reach the forecast JSON,
        // so x.1234567 becomes x.123456, as for the request the app makes.
        JSONArray days = new JSONObject(Forecasts.json((int) (c.lat * 1e6) / 1e6, (int) (c.lng * 1e6) / 1e6, now * 1000))
            .getJSONObject("location").getJSONArray("forecast");
        for (int d = 0; d < days.length(); d++) {
            JSONArray periods = days.getJSONObject(d).getJSONArray("three_hourly");
            for (int i = 0; i < periods.length(); i++) {
                // A period holds now when from <= now < to, so a moment on a boundary belongs to
                // the later period.
                if (periods.getJSONObject(i).getLong("from") <= now && now < periods.getJSONObject(i).getLong("to")) {
                    return periods.getJSONObject(i);
                }
            }
        }
        throw new AssertionError("no current period");
    }

    static int fahrenheit(JSONObject period, String key) throws Exception {
        // Celsius to Fahrenheit, rounded: 20 gives 68 and 21 gives 69.8, shown as 70.
        return (int) Math.round(period.getInt(key) * 1.8 + 32);
    }

    String nextDownload() {
        // Takes the next started service off the queue. A missing tabIndex shows as -9, and "none"
        // means nothing was started since the last call.
        Intent i = shadowOf(app).getNextStartedService();
        return i == null ? "none"
            : i.getComponent().getShortClassName() + " " + i.getBooleanExtra("force", false) + " " + i.getIntExtra("tabIndex", -9);
    }

    void flipTiles() {
        page(1).findViewById(R.id.c_tile04).performClick();
        // Two seconds lets the flip animation finish before the tile texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void cityTabsAndPagesStayInStep() {
        start();
        ActionBar bar = main.getSupportActionBar();
        assertEquals(2, bar.getTabCount());
        assertEquals(2, pager().getAdapter().getCount());
        assertTrue(bar.getTabAt(0).getText().toString().startsWith("Current loca"));
        assertEquals("New York City", bar.getTabAt(1).getText());
        assertEquals("NEW YORK CITY", text(page(1), R.id.tvCity));
        bar.selectTab(bar.getTabAt(1));
        idle();
        assertEquals(1, pager().getCurrentItem());
        pager().setCurrentItem(0);
        idle();
        assertEquals(0, bar.getSelectedNavigationIndex());
    }

    @Test
    public void forecastIsDownloadedShownAndRefreshed() throws Exception {
        placeDeviceAt(AMSTERDAM);
        start();
        main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(1));
        idle();
        View page = page(1);
        JSONObject now = currentPeriod(NYC);
        assertEquals("NEW YORK CITY", text(page, R.id.tvCity));
        // The regex lets any single character stand on each side of the Fahrenheit value.
        assertTrue(text(page, R.id.tvWeatherValue).matches(". " + fahrenheit(now, "temp_max") + "."));
        assertEquals(UnitConverter.toBeaufort(now.getDouble("wind_spd")) + " Bft", text(page, R.id.tv_tile01_value));
        assertEquals(String.format("%.0f hPa", now.getDouble("pressure")), text(page, R.id.tv_tile02_value));
        assertEquals(String.format("%.1f mm", now.getDouble("rain")), text(page, R.id.tv_tile03_value));
        assertNowInZone("HH:mm", NYC.zone, text(page, R.id.tvTimeNew));
        assertNowInZone("EEEE d MMMM", NYC.zone, text(page, R.id.tvDateNew));
        assertEquals(7, ((LinearLayout) page.findViewById(R.id.llDailyWeather)).getChildCount());

        shadowOf(main).clickMenuItem(R.id.action_refresh);
        // A refresh from the menu forces a download for the selected tab, 1.
        assertEquals(".services.WeatherDownloadService true 1", nextDownload());
        page.findViewById(R.id.c_tile03).performClick();
        assertEquals(".services.WeatherDownloadService true 1", nextDownload());
        controller.pause().resume();
        // Resuming right after a UI download starts nothing.
        assertEquals("none", nextDownload());
        // Marks the last UI download as 121 seconds old; at that age a resume starts a non-forced
        // download for tab 0.
        PreferenceHelper.putLong(app, "last_weather_download_via_ui", System.currentTimeMillis() / 1000 - 121);
        controller.pause().resume();
        assertEquals(".services.WeatherDownloadService false 0", nextDownload());

        // Stops the servers and routes HTTP through a proxy on their now-closed port, so the next
        // download fails; the page must keep the data it already shows.
        servers.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servers.port));
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        runServices();
        assertTrue(shown(page, R.id.svData));
        assertEquals(String.format("%.0f hPa", now.getDouble("pressure")), text(page, R.id.tv_tile02_value));
    }

    @Test
    public void moreTileFlipsThroughThreePagesOfTiles() throws Exception {
        start();
        main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(1));
        idle();
        JSONObject now = currentPeriod(NYC);
        flipTiles();
        View page = page(1);
        assertTrue(text(page, R.id.tv_tile01_value).startsWith("Min. " + fahrenheit(now, "temp_min") + " "));
        assertEquals(now.getInt("humidity") + " %", text(page, R.id.tv_tile02_value));
        assertTrue(text(page, R.id.tv_tile03_value).startsWith("Max. " + fahrenheit(now, "temp_max") + " "));
        // The second set shows two times of day with a moon phase from R.array.moon_phases between
        // them.
        flipTiles();
        assertTrue(text(page, R.id.tv_tile01_value).matches("\\d\\d:\\d\\d"));
        List<String> phases = Arrays.asList(main.getResources().getStringArray(R.array.moon_phases));
        assertTrue(phases.contains(text(page, R.id.tv_tile02_value)));
        assertTrue(text(page, R.id.tv_tile03_value).matches("\\d\\d:\\d\\d"));
        // The third flip brings back the first set, with pressure in tile 2.
        flipTiles();
        assertEquals(String.format("%.0f hPa", now.getDouble("pressure")), text(page, R.id.tv_tile02_value));
    }

    @Test
    public void currentLocationTabFollowsTheDevice() throws Exception {
        // Leaves only the current-location city, saved before start so the activity loads that
        // list.
        CityWeatherManager.getInstance().getCities(app).remove(1);
        CityWeatherManager.getInstance().save(app);
        start();
        // Before any fix the page shows its no-location view instead of data.
        assertTrue(shown(page(0), R.id.llNoLocation));
        assertFalse(shown(page(0), R.id.svData));
        placeDeviceAt(AMSTERDAM);
        // The fix is delivered to the location manager and the refresh then downloads that city's
        // forecast.
        shadowOf(locationManager).simulateLocation(fix);
        idle();
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        runServices();
        assertEquals("Amsterdam", main.getSupportActionBar().getTabAt(0).getText());
        assertEquals("AMSTERDAM", text(page(0), R.id.tvCity));
        assertFalse(shown(page(0), R.id.llNoLocation));
        assertNowInZone("HH:mm", AMSTERDAM.zone, text(page(0), R.id.tvTimeNew));
        assertEquals(String.format("%.0f hPa", currentPeriod(AMSTERDAM).getDouble("pressure")), text(page(0), R.id.tv_tile02_value));
    }

    @Test
    public void resumeSchedulesDownloadsAndRemovingACityCancelsThem() throws Exception {
        start();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The repeating alarm fires every updateMinutes, given in milliseconds.
        assertEquals(AppConstants.updateMinutes * 60000L, alarm.getIntervalMs());
        Intent operation = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(WeatherDownloadService.class.getName(), operation.getComponent().getClassName());
        // The alarm's download is scheduled with tabIndex -1, not with a single tab.
        assertEquals(-1, operation.getIntExtra("tabIndex", 0));

        // The main screen is paused while the manage screen is open, so its later resume can be
        // checked for setting the alarm again.
        controller.pause();
        shadowOf(main).clickMenuItem(R.id.action_manage_cities);
        Intent request = shadowOf(main).getNextStartedActivity();
        ActivityManageTabs manage = Robolectric.buildActivity(ActivityManageTabs.class, request).setup().get();
        DragSortListView list = (DragSortListView) manage.findViewById(android.R.id.list);
        // Waits up to 500 rounds of 20 ms for both cities to load into the list.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(20);
            idle();
        }
        list.removeItem(1);
        // Runs one main-looper task at a time, moving the clock 10 ms each round, until the
        // removal has cancelled every alarm.
        for (int i = 0; i < 500 && !shadowOf(alarms).getScheduledAlarms().isEmpty(); i++) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(1, CityWeatherManager.getInstance().getCities(app).size());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        shadowOf(main).receiveResult(request, AppConstants.resultCodeOk, new Intent());
        // Returning with an OK result and resuming sets the download alarm again.
        controller.resume();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }
}
