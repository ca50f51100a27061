/*
 * Drives the city list end to end: it opens the manage screen from the main screen, reorders,
 * removes and re-adds cities, adds one through the search screen, and checks rows, tabs, built
 * pages, the saved weatherdata_new.json file and scheduled alarms after each step. Child screens
 * are built from the intent the parent started, and their results are fed back with returnTo, so
 * each screen is checked in the order a user would reach it. Waiting is done by idling the main
 * looper, either for a set time or until a condition holds. savedState clears singletons so that a
 * fresh activity has to load what was saved.
 */
package net.soltalia.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.soltalia.utils.DisplayHelper;
import net.soltalia.utils.FileUtils;
import net.soltalia.utils.FontAwesome;
import net.soltalia.utils.WeatherIconFont;
import net.soltalia.utils.location.LocationService;
import net.soltalia.weather.city.CityTheme;
import net.soltalia.weather.city.CityWeatherManager;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.config.WeatherPreferences;
import net.soltalia.weather.graphics.WeatherLabelFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.Cities;

/** Managing cities, adding one by search, and the saved state. */
public class CitiesTest extends AppTestBase {

    /**
     * Polls until done holds or the time runs out, running due main-looper tasks each round, then
     * fails the test if it still doesn't hold. The 20 ms real sleep lets work on other threads
     * move on between checks.
     */
    static void await(BooleanSupplier done, int seconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + seconds * 1000L; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle so that results posted just before the deadline still count.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due, such
     * as delayed searches or animations.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Only laid-out children are read, so a row scrolled out of view never appears in the text;
     * each row becomes "title|description;".
     */
    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            sb.append(((TextView) row.findViewById(R.id.row_title)).getText()).append('|')
                .append(((TextView) row.findViewById(R.id.row_description)).getText()).append(';');
        }
        return sb.toString();
    }

    static String tabs(ActivityMain main) {
        ActionBar bar = main.getSupportActionBar();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bar.getTabCount(); i++) {
            sb.append(bar.getTabAt(i).getText()).append(';');
        }
        return sb.toString();
    }

    /** Each built page by index: its city when it shows a forecast, else "-". */
    static String pages(ActivityMain main) {
        // Sized by tab count. A page whose fragment was never built leaves its slot null, and
        // String.join prints it as "null".
        String[] shown = new String[main.getSupportActionBar().getTabCount()];
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabWeatherFragment && f.getView() != null) {
                View v = f.getView();
                // The fragment's "idx" argument gives the slot, so the order follows the tabs and
                // not the fragment manager's list.
                shown[f.getArguments().getInt("idx")] = v.findViewById(R.id.svData).getVisibility() == View.VISIBLE
                    ? ((TextView) v.findViewById(R.id.tvCity)).getText().toString() : "-";
            }
        }
        return String.join(";", shown);
    }

    /**
     * Places the device at Amsterdam before the activity starts, so the current-location page
     * resolves there; runServices lets the downloads fill both pages before the check.
     */
    ActivityMain startMain() {
        placeDeviceAt(Cities.ALL.get(1));
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        runServices();
        assertEquals("AMSTERDAM;NEW YORK CITY", pages(main));
        return main;
    }

    /**
     * Unchecked: a wrong T only fails where the caller first uses the result, as a
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    static <T> T fragment(FragmentActivity activity) {
        return (T) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Hands the finished screen's result code and intent to the caller as the answer to request,
     * the way the platform would on return.
     */
    static void returnTo(Activity caller, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void manageCities() throws Exception {
        ActivityMain main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_manage_cities);
        Intent request = shadowOf(main).getNextStartedActivity();
        ActivityManageTabs manage = Robolectric.buildActivity(ActivityManageTabs.class, request).setup().get();
        // The list is the one from the manage fragment, so row changes and saves go through that
        // fragment's adapter.
        DragSortListView list = (DragSortListView) CitiesTest.<ManageTabsFragment>fragment(manage).getListView();
        await(() -> list.getChildCount() == 2, 10);
        assertEquals("Current location|Amsterdam, NL;New York City|United States;", rows(list));

        shadowOf(manage).clickMenuItem(R.id.action_add_current_location);
        // Current location is already row 0, so adding it again only shows a toast and leaves two
        // rows.
        assertEquals(app.getString(R.string.add_current_location_exists_message), ShadowToast.getTextOfLatestToast());

        // The drag listener is a private field; calling drop(0, 1) on it moves row 0 below row 1
        // without simulating a touch drag.
        Field drop = DragSortListView.class.getDeclaredField("mDropListener");
        drop.setAccessible(true);
        ((DragSortListView.DropListener) drop.get(list)).drop(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New York City|United States;Current location|Amsterdam, NL;", rows(list));
        String saved = FileUtils.readFile(app, "weatherdata_new.json");
        // The order must reach the saved file as well as the list, so New York City now comes
        // first in the JSON.
        assertTrue(saved.indexOf("New York City") < saved.indexOf("Amsterdam"));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // One alarm exists before the removal and none after it.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        list.removeItem(1);
        // Removal finishes through delayed tasks, so the clock is advanced a second before the
        // list, the file and the alarms are checked.
        idleFor(1000);
        assertEquals("New York City|United States;", rows(list));
        assertEquals(-1, FileUtils.readFile(app, "weatherdata_new.json").indexOf("Amsterdam"));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        shadowOf(manage).clickMenuItem(R.id.action_add_current_location);
        // With current location gone, the same menu item now adds it back as a second row, below
        // New York City.
        await(() -> list.getChildCount() == 2, 10);
        assertTrue(rows(list).startsWith("New York City|United States;Current location|"));

        shadowOf(manage).clickMenuItem(R.id.action_ok);
        returnTo(main, request, manage);
        runServices();
        // After OK the main screen rebuilds its tabs and pages in the new order.
        assertEquals("New York City;Amsterdam;", tabs(main));
        assertEquals("NEW YORK CITY;AMSTERDAM", pages(main));
    }

    @Test
    public void addBySearch() throws Exception {
        ActivityMain main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_manage_cities);
        Intent request = shadowOf(main).getNextStartedActivity();
        ActivityManageTabs manage = Robolectric.buildActivity(ActivityManageTabs.class, request).setup().get();
        ListView cities = CitiesTest.<ManageTabsFragment>fragment(manage).getListView();
        await(() -> cities.getChildCount() == 2, 10);
        shadowOf(manage).clickMenuItem(R.id.action_add);
        Intent pickRequest = shadowOf(manage).getNextStartedActivityForResult().intent;
        ActivityPickLocation pick = Robolectric.buildActivity(ActivityPickLocation.class, pickRequest).setup().get();
        PickLocationFragment picker = fragment(pick);
        ListView list = picker.getListView();
        TextView field = (TextView) pick.findViewById(R.id.etLocation);

        // "S" would list three cities, but the next keystroke cancels its search. The platform
        // geocoder times out (about 15 s) before the weather host answers.
        field.setText("S");
        idleFor(500);
        field.setText("Sz");
        // Keeps the result list as it was before the search, so the wait below can tell when a
        // finished search has replaced it, even with an empty one.
        List<?> before = picker.results;
        idleFor(AppConstants.searchDelayMillis);
        await(() -> picker.results != before, 40);
        assertEquals(0, picker.results.size());
        assertEquals(0, list.getAdapter().getCount());

        field.setText("Sy");
        idleFor(AppConstants.searchDelayMillis);
        await(() -> list.getChildCount() > 0, 40);
        // The one match has an empty description.
        assertEquals("Sydney|;", rows(list));

        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        returnTo(manage, pickRequest, pick);
        await(() -> cities.getChildCount() == 3, 10);
        // The picked city is added as a third row, after the two already there.
        assertEquals("Sydney|", rows(cities).split(";")[2]);
        shadowOf(manage).clickMenuItem(R.id.action_ok);
        returnTo(main, request, manage);
        runServices();
        assertEquals("Sydney", main.getSupportActionBar().getTabAt(2).getText());
    }

    /**
     * Setting the singletons' instance fields and LocationService's cached address and location to
     * null makes the new activity load state the way a fresh process would, instead of reusing
     * memory from the earlier run.
     */
    ActivityMain restart() throws Exception {
        for (Class<?> c : new Class<?>[] {CityWeatherManager.class, WeatherPreferences.class, WeatherIconFont.class,
                FontAwesome.class, WeatherLabelFactory.class, DisplayHelper.class, CityTheme.class}) {
            setStatic(c, "instance", null);
        }
        setStatic(LocationService.class, "lastAddress", null);
        setStatic(LocationService.class, "lastLocation", null);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void savedState() throws Exception {
        startMain();
        // Reverses the live list and saves it, so only the file can carry the new order into the
        // restart.
        Collections.reverse(CityWeatherManager.getInstance().getCities(app));
        CityWeatherManager.getInstance().save(app);
        // No service runs after a restart: the pages show what was saved.
        assertEquals("NEW YORK CITY;AMSTERDAM", pages(restart()));

        File file = new File(app.getFilesDir(), "weatherdata_new.json");
        // Truncated JSON that cannot be parsed.
        Files.write(file.toPath(), "{\"cities\":[{".getBytes());
        // An unreadable file and a missing file both give the same two tabs, with their titles cut
        // to twelve characters plus "...".
        assertEquals("Current loca...;New York Cit...;", tabs(restart()));
        assertTrue(file.delete());
        assertEquals("Current loca...;New York Cit...;", tabs(restart()));
    }
}
