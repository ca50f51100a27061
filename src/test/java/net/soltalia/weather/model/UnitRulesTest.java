/*
 * Checks unit preferences against model and map code: how WeatherPeriodBase converts and labels
 * temperature, wind, pressure and rain for each unit code, and the automatic temperature choice by
 * locale country. It also checks the legend each map layer picks, tile URLs with their bounding
 * boxes, and how a tile provider applies opacity. units() writes the four unit preferences that
 * the app then reads back.
 */
package net.soltalia.weather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.Tile;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.soltalia.utils.PreferenceHelper;
import net.soltalia.utils.WeatherIconFont;
import net.soltalia.weather.AppTestBase;
import net.soltalia.weather.R;
import net.soltalia.weather.config.WeatherPreferences;
import net.soltalia.weather.map.BaseTileProvider;
import net.soltalia.weather.map.MapLayer;
import net.soltalia.weather.map.TileLayerFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode lets decoded tile PNGs report real alpha values.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnitRulesTest extends AppTestBase {

    /**
     * A fresh directory per test holds the PNG and text files the opacity test serves.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void units(String temperature, String wind, String pressure, String rain) {
        PreferenceHelper.putString(app, "pref_unit_temperature", temperature);
        PreferenceHelper.putString(app, "pref_unit_wind_speed", wind);
        PreferenceHelper.putString(app, "pref_unit_pressure", pressure);
        PreferenceHelper.putString(app, "pref_unit_rainfall", rain);
    }

    @Test
    public void eachUnitConvertsValueAndText() {
        // One period is reused for every row: -13 to 21 °C, 1013.25 hPa, 1.2 mm and 40 km/h.
        WeatherPeriodBase p = new WeatherPeriodBase();
        p.minTemperature = -13;
        p.maxTemperature = 21;
        p.pressure = 1013.25;
        p.rain = 1.2;
        p.windSpeed = 40;
        // temperature, wind, pressure, rain; min, max, label; wind value, text, labels; pressure text, value, labels; rain text, labels
        String[][] cases = {
            {"0", "0", "0", "0", "-13", "21", WeatherIconFont.iconF03C, "6", "6", "Bft", "Beaufort", "1013", "1013.25", "hPa", "Hectopascal", "1.2", "mm", "Millimetres"},
            {"1", "1", "1", "1", "9", "70", WeatherIconFont.iconF045, "40", "40", "km/h", "Kilometres per hour", "1013", "1013.25", "mbar", "Millibar", "0.047", "in", "Inches"},
            {"1", "2", "2", "0", "9", "70", WeatherIconFont.iconF045, "24.855", "25", "mph", "Miles per hour", "14.70", "14.696", "psi", "Pounds per square inch", "1.2", "mm", "Millimetres"},
            {"0", "3", "3", "1", "-13", "21", WeatherIconFont.iconF03C, "11.111", "11", "m/s", "Metres per second", "760", "760.0", "torr", "Torr", "0.047", "in", "Inches"},
            {"0", "4", "0", "0", "-13", "21", WeatherIconFont.iconF03C, "21.598", "22", "knots", "Knots", "1013", "1013.25", "hPa", "Hectopascal", "1.2", "mm", "Millimetres"},
            {"0", "5", "0", "0", "-13", "21", WeatherIconFont.iconF03C, "36.454", "36", "ft/s", "Feet per second", "1013", "1013.25", "hPa", "Hectopascal", "1.2", "mm", "Millimetres"},
        };
        // Wind codes: 0 is Beaufort (40 km/h is force 6), 1 km/h, 2 mph, 3 m/s, 4 knots and 5
        // ft/s. Pressure code 2 (psi) shows two decimals, "14.70" for 14.696, and code 3 (torr)
        // shows whole numbers. Rain code 1 gives inches to three decimals, so 1.2 mm is "0.047".
        // Temperature code 1 turns -13 °C into 8.6 °F, shown as 9.
        for (String[] c : cases) {
            units(c[0], c[1], c[2], c[3]);
            String unit = String.join(",", c[0], c[1], c[2], c[3]);
            assertEquals(unit, c[4], p.getMinTemperatureText(app));
            assertEquals(unit, c[5], p.getMaxTemperatureText(app));
            assertEquals(unit, c[6], WeatherPeriodBase.getTemperatureUnitLabel(app));
            // Only temperature code "1" may report Fahrenheit as its full name.
            assertEquals(unit, c[0].equals("1"), WeatherPeriodBase.getTemperatureUnitName(app).equals("Fahrenheit"));
            assertEquals(unit, Double.parseDouble(c[7]), p.getWindSpeedValue(app), 0.001);
            assertEquals(unit, c[8], p.getWindSpeedText(app));
            assertEquals(unit, c[9], WeatherPeriodBase.getWindSpeedUnit(app));
            assertEquals(unit, c[10], WeatherPeriodBase.getWindSpeedUnitFull(app));
            assertEquals(unit, c[11], p.getPressureText(app));
            assertEquals(unit, Double.parseDouble(c[12]), p.getPressureValue(app), 0.001);
            assertEquals(unit, c[13], WeatherPeriodBase.getPressureUnit(app));
            assertEquals(unit, c[14], WeatherPeriodBase.getPressureUnitFull(app));
            assertEquals(unit, c[15], p.getRainText(app));
            assertEquals(unit, c[16], WeatherPeriodBase.getRainfallUnit(app));
            assertEquals(unit, c[17], WeatherPeriodBase.getRainfallUnitFull(app));
        }

        // Beaufort edges in km/h come in pairs: the last value of one force, then the first of the
        // next. Index i maps to force i / 2, so 0.9 is 0, 1 is 1, 117.9 is 11 and 118 is 12, and
        // 200 stays capped at 12.
        units("0", "0", "0", "0");
        double[] kmh = {0, 0.9, 1, 5.9, 6, 11.9, 12, 19.9, 20, 28.9, 29, 38.9, 39, 49.9, 50, 61.9, 62, 74.9, 75, 88.9, 89, 102.9, 103, 117.9, 118, 200};
        for (int i = 0; i < kmh.length; i++) {
            p.windSpeed = kmh[i];
            assertEquals(kmh[i] + " km/h", Math.min(12, i / 2), p.getWindSpeedValue(app), 0);
        }
    }

    /**
     * The US gives Fahrenheit (1), while Germany and Britain give Celsius (0).
     */
    @Test
    public void automaticTemperatureFollowsCountryAndReplacesStoredAutomatic() {
        String[][] cases = {{"en-rUS", "1"}, {"de-rDE", "0"}, {"en-rGB", "0"}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers("+" + c[0]);
            // With the preference unset, getTemperatureUnit answers from the locale without
            // storing it. A stored "-1" is replaced by the resolved code once a temperature text
            // is read, and under the US 30 °C shows as "86".
            PreferenceHelper.putString(app, "pref_unit_temperature", null);
            assertEquals(c[0], Integer.parseInt(c[1]), WeatherPreferences.getInstance(app).getTemperatureUnit());
            assertNull(c[0], PreferenceHelper.getString(app, "pref_unit_temperature", null));
            PreferenceHelper.putString(app, "pref_unit_temperature", "-1");
            WeatherPeriodBase p = new WeatherPeriodBase();
            p.maxTemperature = 30;
            assertEquals(c[0], c[1].equals("1") ? "86" : "30", p.getMaxTemperatureText(app));
            assertEquals(c[0], c[1], PreferenceHelper.getString(app, "pref_unit_temperature", null));
        }
    }

    /**
     * Each row pairs temperature and wind codes with their legends. ft/s uses the mph wind legend,
     * and the unknown codes 7 and 9 give 0.
     */
    @Test
    public void mapLegendFollowsUnits() {
        // temperature, wind; temp legend, wind legend
        Object[][] cases = {
            {"0", "0", R.drawable.map_legend_temperature_c, R.drawable.map_legend_wind_bft},
            {"1", "1", R.drawable.map_legend_temperature_f, R.drawable.map_legend_wind_kmh},
            {"-1", "2", R.drawable.map_legend_temperature_f, R.drawable.map_legend_wind_mph},
            {"0", "3", R.drawable.map_legend_temperature_c, R.drawable.map_legend_wind_ms},
            {"0", "4", R.drawable.map_legend_temperature_c, R.drawable.map_legend_wind_knots},
            {"0", "5", R.drawable.map_legend_temperature_c, R.drawable.map_legend_wind_mph},
            {"7", "9", 0, 0},
        };
        for (Object[] c : cases) {
            units((String) c[0], (String) c[1], "0", "0");
            // The layer list is cleared before each row. Layers other than temp and wind are
            // compared with their own legendRes, so only those two carry a real check.
            MapLayer.getLayers().clear();
            for (MapLayer layer : MapLayer.getLayers()) {
                int want = layer.layerName.equals("temp") ? (Integer) c[2] : layer.layerName.equals("wind") ? (Integer) c[3] : layer.legendRes;
                assertEquals(c[0] + "," + c[1] + " " + layer.layerName, want, layer.legendRes);
            }
        }
    }

    /**
     * Zoom 1 splits the world into tiles W wide (20037508.347892) and zoom 2 into tiles h = W/2
     * wide. Tile (3, 0) at zoom 2 is the top-right tile: x runs from -W + 3h = h to W, and y from
     * W - h = h to W. The bbox lists minX, minY, maxX, maxY with six decimals.
     */
    @Test
    public void tileUrlCarriesLayerAndMercatorBboxInWmsOrder() {
        BaseTileProvider provider = (BaseTileProvider) TileLayerFactory.createTileProvider(new MapLayer("clouds", 0, 65, 0));
        String w = "20037508.347892", h = "10018754.173946";
        String[][] cases = {
            {"0", "0", "1", "-" + w + ",0.000000,0.000000," + w},
            {"1", "0", "1", "0.000000,0.000000," + w + "," + w},
            {"1", "1", "1", "0.000000,-" + w + "," + w + ",0.000000"},
            {"3", "0", "2", h + "," + h + "," + w + "," + w},
            {"0", "3", "2", "-" + w + ",-" + w + ",-" + h + ",-" + h},
        };
        Locale old = Locale.getDefault();
        // The German locale writes decimals with a comma, so the expected dotted numbers show the
        // URL ignores the default locale. The finally block restores the previous default.
        Locale.setDefault(Locale.GERMANY);
        try {
            for (String[] c : cases) {
                String url = provider.getTileUrl(Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2])).toString();
                assertEquals(url, "/service", url.substring(url.indexOf('/', 7), url.indexOf('?')));
                assertEquals(url, "layers=clouds&bbox=" + c[3], url.substring(url.indexOf("layers="), url.indexOf("&width")));
            }
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void opacityPercentBecomesTileAlpha() throws Exception {
        // An opaque white 256x256 PNG is written with desktop ImageIO and served to the provider
        // as a file URL.
        final File png = folder.newFile("white.png");
        BufferedImage white = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < 256 * 256; i++) {
            white.setRGB(i % 256, i / 256, 0xFFFFFFFF);
        }
        ImageIO.write(white, "png", png);
        // A one-element array lets the anonymous provider see a source swapped later in the test.
        final File[] source = {png};
        BaseTileProvider provider = new BaseTileProvider(256, 256) {
            @Override
            public URL getTileUrl(int x, int y, int zoom) {
                try {
                    return source[0].toURI().toURL();
                } catch (MalformedURLException e) {
                    throw new AssertionError(e);
                }
            }
        };
        for (int percent : new int[] {0, 10, 25, 50, 65, 100}) {
            provider.setOpacity(percent);
            Tile tile = provider.getTile(0, 0, 1);
            Bitmap bitmap = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
            // Each opacity percent must become alpha percent * 2.55, within 0.5; 65% gives 165.75,
            // so alpha 165 or 166.
            assertEquals(percent + "%", percent * 2.55, bitmap.getPixel(128, 128) >>> 24, 0.5);
        }
        // Bytes that are not an image, and a file that does not exist, both give a null tile
        // rather than an exception.
        source[0] = folder.newFile("text.png");
        Files.write(source[0].toPath(), "no image".getBytes());
        assertNull(provider.getTile(0, 0, 1));
        source[0] = new File(folder.getRoot(), "missing.png");
        assertNull(provider.getTile(0, 0, 1));
    }
}
