/*
 * Holds the catalogue of weather map overlays. getLayers fills a static list on the first call and
 * reads the temperature and wind-speed units from WeatherPreferences to pick matching legends.
 * Every later call returns that same list object. Because the list is built only once per process,
 * unit changes made afterwards leave the legends as they were.
 */
package net.soltalia.weather.map;

import java.util.ArrayList;
import java.util.List;

import net.soltalia.weather.ApplicationWeather;
import net.soltalia.weather.R;
import net.soltalia.weather.config.WeatherPreferences;

/**
 * One map overlay: the layer name sent to the tile server, a title string, its opacity in percent,
 * and a legend drawable (0 where none is chosen).
 */
public class MapLayer {

    private static List<MapLayer> layers = new ArrayList<MapLayer>();
    public String layerName;
    public int titleRes, opacity, legendRes;

    public MapLayer(String layerName, int titleRes, int opacity, int legendRes) {
        this.layerName = layerName;
        this.titleRes = titleRes;
        this.opacity = opacity;
        this.legendRes = legendRes;
    }

    public static List<MapLayer> getLayers() {
        if (layers.size() == 0) {

            int temperature = WeatherPreferences.getInstance(ApplicationWeather.getAppContext()).getTemperatureUnit();
            // Temperature unit 0 picks the Celsius legend and 1 the Fahrenheit one. Any other
            // value leaves legendRes at 0, meaning no legend.
            int temperatureLegend = (temperature == 0 ? R.drawable.map_legend_temperature_c : (temperature == 1 ? R.drawable.map_legend_temperature_f : 0));
            int windSpeedUnit = WeatherPreferences.getInstance(ApplicationWeather.getAppContext()).getWindSpeedUnit();
            // Wind units 0 to 5 each map to a legend drawable, and any other value gives 0.
            int windSpeedLegend = (windSpeedUnit == 0 ? R.drawable.map_legend_wind_bft :  (windSpeedUnit == 1 ? R.drawable.map_legend_wind_kmh :
                    (windSpeedUnit == 2 ? R.drawable.map_legend_wind_mph :
                        (windSpeedUnit == 3 ? R.drawable.map_legend_wind_ms :
                            (windSpeedUnit == 4 ? R.drawable.map_legend_wind_knots :
                                (windSpeedUnit == 5 ? R.drawable.map_legend_wind_mph : 0))))));


            // Insertion order is the order callers receive, with the pressure contour layer first
            // and without a legend. Each first argument is what WmsTileProvider sends as the WMS
            // layers parameter.
            layers.add(new MapLayer("pressure_cntr", R.string.layer_title_pressure_cnt, 100, 0));
            layers.add(new MapLayer("pressure", R.string.layer_title_pressure, 50, R.drawable.map_legend_pressure));
            layers.add(new MapLayer("clouds", R.string.layer_title_clouds, 65, R.drawable.map_legend_clouds));
            layers.add(new MapLayer("clouds_cls", R.string.layer_title_clouds_cls, 25, R.drawable.map_legend_clouds_classic));
            layers.add(new MapLayer("temp", R.string.layer_title_temp, 75, temperatureLegend));
            layers.add(new MapLayer("wind", R.string.layer_title_wind, 50, windSpeedLegend));
            layers.add(new MapLayer("precipitation", R.string.layer_title_precipitation, 50, R.drawable.map_legend_rain));
            layers.add(new MapLayer("precipitation_cls", R.string.layer_title_precipitation_cls, 25, R.drawable.map_legend_rain_classic));
            layers.add(new MapLayer("snow", R.string.layer_title_snow, 50, R.drawable.map_legend_rain));
        }
        return layers;
    }

}
