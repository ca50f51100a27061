/*
 * Keeps the app's list of cities in one shared instance and moves it to and from a JSON file in
 * app storage. load parses the file with CityWeatherGsonAdapter and falls back to a
 * device-location city plus a fixed city when the file is absent or unreadable. save writes the
 * whole list back. getCities loads lazily on its first call, so it needs a Context then.
 */
package net.soltalia.weather.city;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import net.soltalia.utils.FileUtils;
import net.soltalia.utils.TagLogger;
import net.soltalia.weather.config.AppConstants;

public class CityWeatherManager {
    private static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "CityWeatherManager");
    private static CityWeatherManager instance = null;

    /**
     * Its city list starts null, and that null is the signal getCities uses to run load.
     */
    private CityWeatherList cityWeatherList = new CityWeatherList();

    public static CityWeatherManager getInstance()
    {
        if (instance == null)
            instance = new CityWeatherManager();
        return instance;
    }

    private CityWeatherList getCityWeatherList()
    {
        return cityWeatherList;
    }

    private List<CityWeather> createDefaultCities()
    {
        List<CityWeather> result = new ArrayList<CityWeather>();
        // The device-location city is always first in the default list.
        DeviceLocationCityWeather deviceCity = new DeviceLocationCityWeather();

        result.add(deviceCity);

        StaticCityWeather nycWeather = new StaticCityWeather();
        nycWeather.setCityName("New York City");
        nycWeather.setCountryName("United States");

        nycWeather.setLatitude(40.813812);
        nycWeather.setLongitude(-74.016456);

        result.add(nycWeather);

        return result;
    }

    public void load(Context context)
    {
        String serialized = FileUtils.readFile(context, "weatherdata_new.json");
        CityWeatherList localCityWeatherList = null;

        if (serialized != null) {
            try {
                GsonBuilder gsonb = new GsonBuilder();
                gsonb.registerTypeAdapter(CityWeather.class, new CityWeatherGsonAdapter());

                Gson gson = gsonb.create();
                localCityWeatherList = gson.fromJson(serialized, CityWeatherList.class);

            } catch (Exception ex) {
                log.logException("load", "Error loading json. Defaults used instead", ex);
            }
        }

        // A file whose JSON is the literal null also parses to null and so gets the defaults. On
        // fallback the existing list object is kept and only its cities are replaced.
        if (localCityWeatherList != null)
            cityWeatherList = localCityWeatherList;
        else
            cityWeatherList.setCities(createDefaultCities());
    }

    public void addCity(CityWeather cityWeather) {
        getCityWeatherList().addCity(cityWeather);
    }

    public  boolean allForecastsLoaded()
    {
        boolean result = true;
        // Cities must already be loaded here, for example by getCities. getForecast(false) may
        // parse cached JSON as a side effect, and an empty list gives true.
        for(CityWeather cityWeather : getCityWeatherList().getCities())
        {
            if (cityWeather.getForecast(false) == null)
            {
                result = false;
                break;
            }
        }
        return result;
    }

    public void save(Context context)
    {
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(CityWeather.class, new CityWeatherGsonAdapter());

        Gson gson = gsonb.create();
        String json = gson.toJson(getCityWeatherList());
        FileUtils.writeFile(context, "weatherdata_new.json", json);
    }

    public List<CityWeather> getCities(Context context)
    {
        if (getCityWeatherList().getCities() == null)
            load(context);

        return cityWeatherList.getCities();
    }

}
