/*
 * Checks the screens reached from a city's page against the forecast model that the page itself
 * holds: the day screen with its period rows and ad rows, the period screen with its value boxes,
 * the six charts, and the share chooser with its image. openPage must run first, because it builds
 * the main screen at Amsterdam, finds the fragment of the current pager item and stores main, page
 * and forecast for the test that follows. Expected texts are rebuilt from the model with the same
 * unit conversions, and hours come from the city's time zone.
 */
package net.soltalia.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.soltalia.utils.PreferenceHelper;
import net.soltalia.utils.UnitConverter;
import net.soltalia.utils.WeatherIconFont;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.model.DailyWeather;
import net.soltalia.weather.model.DailyWeatherDetail;
import net.soltalia.weather.model.Location2;

import org.achartengine.GraphicalView;
import org.achartengine.model.TimeSeries;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.Cities;

/** Day detail, period detail, charts and share, each from a city's page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailScreensTest extends AppTestBase {

    ActivityMain main;
    TabWeatherFragment page;
    Location2 forecast;
    /**
     * The zone of the city that openPage places the device in, used to turn period start times
     * into local hours.
     */
    final ZoneId zone = ZoneId.of(Cities.ALL.get(1).zone);

    void openPage() {
        placeDeviceAt(Cities.ALL.get(1));
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        runServices();
        int current = ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabWeatherFragment && ((TabWeatherFragment) f).tabIndex == current) {
                page = (TabWeatherFragment) f;
            }
        }
        // Takes the page's own forecast model, so expected values match what the page was given,
        // whatever the download returned.
        forecast = page.getLocation().getForecast(false);
    }

    /** Taps the page's day row n; returns the day screen once its list is loaded and scrolled. */
    ActivityDailyWeatherDetail openDay(int n) throws InterruptedException {
        ((ViewGroup) page.getView().findViewById(R.id.llDailyWeather)).getChildAt(n).performClick();
        // The day screen is built from the intent the tap started, then polled for up to 500
        // rounds of 20 ms until its list has an adapter. One more second lets the list scroll into
        // place.
        ActivityDailyWeatherDetail screen = Robolectric.buildActivity(ActivityDailyWeatherDetail.class, started(main)).setup().get();
        for (int i = 0; i < 500 && list(screen).getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(android.R.id.list);
    }

    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent tapRow(ListView list, int position) {
        // getChildAt counts only visible children, so the first visible position is subtracted to
        // reach the row at the adapter position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        return started((Activity) list.getContext());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    int hour(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(zone).getHour();
    }

    /**
     * Minutes of sun in a three-hour period: only starts from 04:00 up to 19:xx count, scaled by
     * clear sky. With cloudiness 25 that gives (100 - 25) * 180 / 100 = 135, and at 21:00 it gives
     * 0.
     */
    int sun(DailyWeatherDetail p) {
        return hour(p.startTime) >= 4 && hour(p.startTime) < 20 ? (100 - p.cloudiness) * 180 / 100 : 0;
    }

    @Test
    public void dayRowOpensItsPeriodsWithAdRowsAndEachDataRowOpensItsPeriod() throws Exception {
        // This flag is static, so the finally block puts it back to false for the tests that
        // follow.
        AppConstants.proMode = true;
        try {
            openPage();
            DailyWeather day = forecast.dailyForecasts.get(1);
            ActivityDailyWeatherDetail screen = openDay(1);
            assertEquals("Amsterdam", screen.getSupportActionBar().getTitle());
            assertEquals(new SimpleDateFormat("EEEE dd MMMM").format(new Date(day.startTime * 1000)), screen.getSupportActionBar().getSubtitle());
            ListView list = list(screen);
            ListAdapter rows = list.getAdapter();
            List<Integer> ads = new ArrayList<Integer>();
            // Ad rows start at firstAdPosition and then follow every adInterval data rows. With a
            // first position of 2 and an interval of 5 they would sit at 2, 8, 14 and so on, up to
            // the row count.
            for (int a = AppConstants.firstAdPosition; a < rows.getCount(); a += AppConstants.adInterval + 1) {
                ads.add(a);
            }
            assertEquals(day.details.size() + ads.size(), rows.getCount());
            // d walks the day's periods separately from i, because ad rows take row positions but
            // no periods.
            for (int i = 0, d = 0; i < rows.getCount(); i++) {
                View row = rows.getView(i, null, list);
                assertEquals("row " + i, ads.contains(i), row instanceof AdView);
                if (!ads.contains(i)) {
                    DailyWeatherDetail p = day.details.get(d++);
                    int h = hour(p.startTime);
                    // A period ends 10800 s (three hours) after it starts. Temperature is in
                    // Fahrenheit, rain has one decimal and wind is in Beaufort.
                    assertEquals(String.format("%02d %02d %d %.1f mm %d min %d", h, hour(p.startTime + 10800), UnitConverter.toFahrenheit(p.maxTemperature),
                            p.rain, sun(p), UnitConverter.toBeaufort(p.windSpeed)), text(row, R.id.tvFrom) + " " + text(row, R.id.tvTo) + " "
                            + text(row, R.id.tvTemperature) + " " + text(row, R.id.tvRain) + " " + text(row, R.id.tvSun) + " " + text(row, R.id.tvWindSpeed));
                    // The background colour depends only on whether the period starts between
                    // 04:00 and 19:xx.
                    assertEquals(h >= 4 && h < 20 ? 0xFF006AC1 : 0xFF1B58B8, ((ColorDrawable) row.getBackground()).getColor());
                    assertEquals(WeatherIconFont.toPlainText(WeatherIconFont.iconF045), text(row, R.id.tvTemperatureUnits));
                    assertTrue(text(row, R.id.tvWeatherIcon).length() > 0 && text(row, R.id.tvWindIcon).length() > 0);
                }
            }
            // Finds the first visible child whose bottom passes the list's middle; the test
            // expects the day screen to have scrolled so that the row with id 3 or 4 sits there.
            int centre = 0;
            while (list.getChildAt(centre).getBottom() <= list.getHeight() / 2) {
                centre++;
            }
            long middle = list.getItemIdAtPosition(list.getFirstVisiblePosition() + centre);
            assertTrue("centre " + middle, middle == 3 || middle == 4);
            // Three rows after the first ad, so exactly one ad sits before it and the period shown
            // there is details.get(position - 1).
            int position = AppConstants.firstAdPosition + 3;
            Intent period = tapRow(list, position);
            assertEquals(ActivityHourlyWeatherDetail.class.getName(), period.getComponent().getClassName());
            // The period screen gets its period as JSON in the "data" extra, checked here by start
            // time.
            assertEquals(day.details.get(position - 1).startTime, new Gson().fromJson(period.getStringExtra("data"), DailyWeatherDetail.class).startTime);
        } finally {
            AppConstants.proMode = false;
        }
    }

    @Test
    public void periodRowOpensItsHoursAndSixBoxes() throws Exception {
        openPage();
        DailyWeatherDetail p = forecast.dailyForecasts.get(2).details.get(5);
        // Opens day 2, taps row 5 and builds the period screen from the intent that the tap
        // started.
        ActivityHourlyWeatherDetail screen = Robolectric.buildActivity(ActivityHourlyWeatherDetail.class, tapRow(list(openDay(2)), 5)).setup().get();
        View v = screen.findViewById(android.R.id.content);
        assertEquals("Amsterdam", screen.getSupportActionBar().getTitle());
        // The period label uses local start and end hours, three hours apart, such as "09:00 -
        // 12:00".
        assertEquals(String.format("%02d:00 - %02d:00", hour(p.startTime), hour(p.startTime + 10800)), text(v, R.id.tvPeriod));
        assertEquals(UnitConverter.toFahrenheit(p.maxTemperature) + " " + Html.fromHtml(WeatherIconFont.iconF045), text(v, R.id.tvWeatherValue));
        assertEquals(UnitConverter.toBeaufort(p.windSpeed) + " Bft", text(v, R.id.tvWindValue));
        assertEquals(sun(p) + " min.", text(v, R.id.tvSunValue));
        assertEquals(String.format("%.1f mm", p.rain), text(v, R.id.tvRainValue));
        assertEquals(String.format("%.0f hPa", p.pressure), text(v, R.id.tvPressureValue));
        assertEquals(p.humidity + " %", text(v, R.id.tvHumidityValue));
    }

    @Test
    public void bigTileOpensSixChartsOfTheForecastInTheChosenUnits() {
        // With these stored unit choices the chart titles expect km/h, inches, torr and Celsius,
        // and the values below are converted to match.
        PreferenceHelper.putString(app, "pref_unit_temperature", "0");
        PreferenceHelper.putString(app, "pref_unit_wind_speed", "1");
        PreferenceHelper.putString(app, "pref_unit_pressure", "3");
        PreferenceHelper.putString(app, "pref_unit_rainfall", "1");
        openPage();
        page.getView().findViewById(R.id.cWeather).performClick();
        ActivityController<ActivityChart> controller = Robolectric.buildActivity(ActivityChart.class, started(main)).setup();
        ActivityChart chart = controller.get();
        assertEquals("Amsterdam", chart.getSupportActionBar().getSubtitle());
        List<DailyWeatherDetail> periods = new ArrayList<DailyWeatherDetail>();
        // Flattens all days' periods in order, so point i of every chart lines up with
        // periods.get(i).
        for (DailyWeather day : forecast.dailyForecasts) {
            periods.addAll(day.details);
        }
        int[] titles = {R.id.tvChartWindSpeedTitle, R.id.tvChartClearSkyTitle, R.id.tvChartRainTitle, R.id.tvChartHumidityTitle,
            R.id.tvChartPressureTitle, R.id.tvChartTemperatureTitle};
        int[] boxes = {R.id.chartContainerWind, R.id.chartContainerSun, R.id.chartContainerRain, R.id.chartContainerHumidity,
            R.id.chartContainerPressure, R.id.chartContainerTemperature};
        String[] named = {"Wind speed (km/h)", "Clear sky", "Rain (in)", "Humidity", "Pressure (torr)", "Temperature (Cel"};
        for (int k = 0; k < 6; k++) {
            assertTrue(text(chart.getWindow().getDecorView(), titles[k]).startsWith(named[k]));
            TimeSeries series = ((GraphicalView) ((ViewGroup) chart.findViewById(boxes[k])).getChildAt(0)).dataset.series.get(0);
            assertEquals(56, series.y.size());
            for (int i = 0; i < periods.size(); i++) {
                DailyWeatherDetail p = periods.get(i);
                // The expected value for each chart, in box order: rain as mm / 25.4 in inches,
                // pressure as hPa * 0.750062 in torr, clear sky as 100 minus cloudiness, and
                // temperature as the mean of the minimum and the maximum.
                double[] want = {p.windSpeed, 100 - p.cloudiness, p.rain / 25.4, p.humidity, p.pressure * 0.750062, (p.minTemperature + p.maxTemperature) / 2.0};
                assertEquals(named[k] + " " + i, want[k], series.y.get(i), 0.001);
                // x values are in milliseconds and the model's times in seconds.
                assertEquals(p.startTime * 1000, series.x.get(i).getTime());
            }
        }
        // A pause and resume must not add a second chart to any box.
        controller.pause().resume();
        for (int box : boxes) {
            assertEquals(1, ((ViewGroup) chart.findViewById(box)).getChildCount());
        }
    }

    @Test
    public void shareOnPageAndDayScreenWritesTheDaysImageAndOffersAChooser() throws Exception {
        openPage();
        shadowOf(main).clickMenuItem(R.id.action_share);
        // Sharing from the main page uses the current day, while sharing from a day screen uses
        // that screen's day.
        checkShared(started(main), forecast.getCurrentDaily());
        ActivityDailyWeatherDetail screen = openDay(3);
        shadowOf(screen).clickMenuItem(R.id.action_share);
        checkShared(started(screen), forecast.dailyForecasts.get(3));
    }

    void checkShared(Intent chooser, DailyWeather day) throws Exception {
        // Each share writes the same file on external storage, and the test reads that file
        // directly.
        File png = new File(Environment.getExternalStorageDirectory(), "weather.png");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Weather for " + new SimpleDateFormat("EEEE d MMMM").format(new Date(day.startTime * 1000)), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://example.com/weather", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] bytes = Files.readAllBytes(png.toPath());
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // Gathers the distinct pixel colours, so the check below only needs each tile colour to
        // appear somewhere in the image.
        Set<Integer> colours = new HashSet<Integer>();
        for (int pixel : pixels) {
            colours.add(pixel);
        }
        for (String tile : "#FF981D #569CE3 #696969 #91D100 #E56C19 #4617B4 #252525 #15992A".split(" ")) {
            assertTrue(tile, colours.contains(Color.parseColor(tile)));
        }
        // Deleting the image makes the next share prove that it wrote the file again.
        assertTrue(png.delete());
    }
}
