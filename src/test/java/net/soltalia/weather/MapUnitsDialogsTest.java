/*
 * Drives the app through several screens with Robolectric: it opens the world map from the main
 * menu and checks the wind layer's tiles and legend, changes units in settings and reads the
 * converted values on the main page, and clicks message and confirm dialog buttons. Each test
 * builds its own activities. Anything posted to the main looper is only seen after idling it, so
 * an idle call follows each click and each tile load.
 */
package net.soltalia.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import net.soltalia.utils.Action;
import net.soltalia.utils.DialogHelper;
import net.soltalia.utils.PreferenceHelper;
import net.soltalia.weather.city.CityWeatherManager;
import net.soltalia.weather.model.DailyWeatherDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Cities;
import stubs.Tiles;

/**
 * Native graphics mode makes bitmaps hold real pixels, so decoded tiles and legend images can be
 * compared pixel by pixel.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapUnitsDialogsTest extends AppTestBase {

    /**
     * Half the width of the spherical Mercator world in metres; at zoom 1 each of the four tiles
     * spans exactly one W on each axis.
     */
    private static final double W = 20037508.34789244;

    /**
     * Wind unit "3" is stored before any activity starts, so the wind layer's legend is expected
     * to be the metres-per-second image.
     */
    @Test
    public void worldMapTabFetchesLayerTilesAtItsOpacityWithUnitLegend() throws Exception {
        PreferenceHelper.putString(app, "pref_unit_wind_speed", "3");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_world_map);
        // The menu click only records an intent; building the map activity from
        // getNextStartedActivity gives it the same intent a real start would.
        ActivityWorldWeatherMap activity = Robolectric.buildActivity(ActivityWorldWeatherMap.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ActionBar bar = activity.getSupportActionBar();
        // There is one tab per entry of Tiles.LAYERS, and the sixth tab (index 5) must be the wind
        // layer.
        assertEquals(Tiles.LAYERS.size(), bar.getTabCount());
        assertEquals(activity.getString(R.string.layer_title_wind), bar.getTabAt(5).getText());

        bar.getTabAt(5).select();
        GoogleMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        // Joins the map's loader for up to 10000 ms, then idles the main looper so whatever it
        // posted has run before the tiles are read.
        map.loader.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        // Tiles are in row order: i=0 and 1 are the top row, 2 and 3 the bottom. For i=2, x=0 and
        // y=1, so the reference image is drawn for the box (-W, -W, 0, 0), the lower-left
        // quadrant.
        for (int i = 0; i < 4; i++) {
            int x = i % 2, y = i / 2;
            byte[] png = Tiles.png("wind", (x - 1) * W, -y * W, x * W, (1 - y) * W);
            Bitmap expected = BitmapFactory.decodeByteArray(png, 0, png.length);
            // Samples four points on the anti-diagonal, (16,239), (80,175), (144,111) and
            // (208,47), rather than every pixel.
            for (int p = 16; p < 256; p += 64) {
                int want = expected.getPixel(p, 255 - p), got = map.tiles[i].getPixel(p, 255 - p);
                // Alpha must be the reference alpha scaled by 128/255, within 1.5; a fully opaque
                // reference pixel must come out near 128.
                assertEquals("tile " + i, (want >>> 24) * 128 / 255.0, got >>> 24, 1.5);
                // Shifts 0, 8 and 16 take the blue, green and red bytes, and each may differ by up
                // to 8.
                for (int shift = 0; shift < 24; shift += 8) {
                    assertEquals("tile " + i, (want >> shift) & 0xFF, (got >> shift) & 0xFF, 8);
                }
            }
        }
        ImageView legend = (ImageView) activity.findViewById(R.id.ivLegend);
        assertEquals(View.VISIBLE, legend.getVisibility());
        Bitmap ms = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_legend_wind_ms);
        // Only the top-left pixel of the shown legend is compared with the m/s drawable.
        assertEquals(ms.getPixel(0, 0), ((BitmapDrawable) legend.getDrawable()).getBitmap().getPixel(0, 0));

        // Switching to tab 0 must hide the legend. The last join lets any load started by that
        // switch finish before the test ends.
        bar.getTabAt(0).select();
        assertEquals(View.GONE, legend.getVisibility());
        map.loader.join(10000);
    }

    /**
     * Chooses temperature code "0", knots, torr and inches, then checks the main page texts
     * against the same current period converted here.
     */
    @Test
    public void settingsUnitsShowConvertedOnMainPage() {
        placeDeviceAt(Cities.ALL.get(1));
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = controller.get();
        runServices();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The main activity is paused while settings is in front and resumed after settings is
        // torn down, and that resume is when it must show the new units.
        controller.pause();
        ActivityController<ActivitySettings> settings = Robolectric.buildActivity(ActivitySettings.class,
                shadowOf(main).getNextStartedActivity()).setup();
        String[][] choices = {{"pref_unit_temperature", "0"}, {"pref_unit_wind_speed", "4"},
            {"pref_unit_pressure", "3"}, {"pref_unit_rainfall", "1"}};
        for (String[] choice : choices) {
            ((ListPreference) settings.get().getPreferenceScreen().findPreference(choice[0])).setValue(choice[1]);
        }
        settings.pause().stop().destroy();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        // Values come from the current period of the first city in the list, so the expected texts
        // use the same numbers the page shows; 18.52 km/h, for example, is expected as "10 knots".
        DailyWeatherDetail now = CityWeatherManager.getInstance().getCities(app).get(0).getForecast(false).getCurrentPeriod();
        // One knot is 1.852 km/h, one hPa is 0.750061683 torr and one inch is 25.4 mm. Wind and
        // pressure are rounded to whole numbers, while rain keeps three decimals.
        assertEquals(String.format("%d knots", Math.round(now.windSpeed / 1.852)), text(main, R.id.tv_tile01_value));
        assertEquals(String.format("%d torr", Math.round(now.pressure * 0.750061683)), text(main, R.id.tv_tile02_value));
        assertEquals(String.format("%.3f in", now.rain / 25.4), text(main, R.id.tv_tile03_value));
        assertTrue(text(main, R.id.tvWeatherValue).endsWith(" " + now.maxTemperature + "\uf03c"));
    }

    /**
     * Looks the view up by id in the main activity and returns its text as a String.
     */
    private static String text(ActivityMain main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * A message dialog with a single button hides its negative button and closes on OK. Then four
     * confirm dialogs cover both buttons, with and without actions.
     */
    @Test
    public void dialogsRunTheirButtonsActions() {
        ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        DialogHelper.showMessage(activity, "Title", "Message", "OK");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        final StringBuilder ran = new StringBuilder();
        Action yes = new Action() {
            public void run() {
                ran.append("yes;");
            }
        };
        Action no = new Action() {
            public void run() {
                ran.append("no;");
            }
        };
        // i=0 clicks Yes with actions and appends "yes;", and i=1 clicks No and appends "no;". i=2
        // and i=3 click Yes and No with null actions, which must only close the dialog, so the
        // builder ends as "yes;no;".
        for (int i = 0; i < 4; i++) {
            DialogHelper.showConfirm(activity, "T", "Sure?", "Yes", "No", i < 2 ? yes : null, i < 2 ? no : null);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Every confirm dialog must carry the given negative label.
            assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            dialog.getButton(i % 2 == 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals("yes;no;", ran.toString());
    }
}
