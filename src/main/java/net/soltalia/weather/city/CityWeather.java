/*
 * Holds one city's forecast: the raw JSON from the weather API, the Location2 parsed from it, and
 * the time of the last download. reloadForecastFromServerIfNeeded asks the subclass for
 * coordinates and expiry, downloads, reparses through getForecast(true), records the time and then
 * calls the onDownloadFinished hook. Subclasses judge expiry from getForecastAgeInSeconds.
 * serialize and deserialize go through CityWeatherGsonAdapter so that the concrete subclass is
 * restored.
 */
package net.soltalia.weather.city;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import net.soltalia.utils.TagLogger;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.api.WeatherApi;
import net.soltalia.weather.model.DailyWeather;
import net.soltalia.weather.model.Location2;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CityWeather {
    private static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "CityWeatherBase");

    private String _forecastJSON;
    private Location2 _forecast;
    /**
     * Zero until the first successful download, so the age is then the full seconds-since-epoch
     * count, which is larger than any age a real download leaves.
     */
    private long _lastDownloadTimeStampSeconds = 0;

    public abstract Double getLatitude();
    public abstract Double getLongitude();
    public abstract String getCityName();
    public abstract String getCountryName();
    public abstract boolean isExpired(Context context);

    public boolean reloadForecastFromServerIfNeeded(Context context, boolean force)
    {
        log.debug("reloadForecastFromServerIfNeeded", "");
        log.debug("reloadForecastFromServerIfNeeded", String.format("expired: %s, force: %s, lat: %s, lng: %s", isExpired(context), force, getLatitude(), getLongitude()));

        boolean downloadStarted = false;

        // Both coordinates are needed, so a device-location city without a fix skips the download
        // and returns false even when forced. Example: expired false, force true and both
        // coordinates set, so a download starts.
        if ((isExpired(context) || force)
                && getLatitude() != null && getLongitude() != null
                )
            {

            log.debug("reloadForecastFromServerIfNeeded", "Start Download");
            WeatherApi  api = new WeatherApi();

            String json = api.getFullForecastJson(context, getLatitude(), getLongitude());

            // A failed download (null) keeps the cached forecast, its time and its expiry.
            if (json != null) {
                _forecastJSON = json;
                // Set forecast to null so it will be reloaded from _forecastJSON
                _forecast = null;
                getForecast(true);
                // The timestamp is reset before onDownloadFinished, so the age check does not set
                // a subclass's cleared expiry flag again. Both run whether or not a forecast was
                // parsed.
                setForecastDownloadTimeStamp();
                onDownloadFinished();
            }
            // The return value only says a download was attempted.
            downloadStarted = true;
        }
        return downloadStarted;
    }

    private void setForecastDownloadTimeStamp()
    {
        _lastDownloadTimeStampSeconds = System.currentTimeMillis() / 1000;
    }

    public void onDownloadFinished()
    {

    }

    public Location2 getForecast(boolean force)
    {
        Location2 result = null;
        String functionName = String.format("convertJSONToForecast:%s", getCityName());
        log.debug(functionName, "");

        if (_forecast != null && !force)
            result = _forecast;
        else {
            log.debug(functionName, String.format("_fullJSON NULL = %s", (_forecastJSON == null)));

            // An absent, empty or whitespace-only JSON string yields null. When forced with no
            // usable JSON, null is returned but any cached forecast stays in place.
            if ((_forecastJSON != null) && (_forecastJSON.trim().length() > 0)) {
                log.debug(functionName, "decode");

                Location2 location = new Location2(getLatitude(), getLongitude());
                location.city = getCityName();
                location.country = getCountryName();

                location.dailyForecasts = new ArrayList<DailyWeather>();

                try {

                    JSONObject jsonRoot = new JSONObject(_forecastJSON);

                    JSONObject loc = jsonRoot.getJSONObject("location");
                    // The timezone id is stored in name; CityWeatherTabManager reads it back as a
                    // TimeZone when it builds the tab icon.
                    location.name = loc.getString("timezone_id");
                    JSONArray jsonForecasts = loc.getJSONArray("forecast");
                    for (int i = 0; i < jsonForecasts.length(); i++) {
                        JSONObject jsonForecast = (JSONObject) jsonForecasts.get(i);
                        location.dailyForecasts.add(DailyWeather.fromJSON(jsonForecast));
                    }

                    // The cache is replaced only after every day has parsed; on any exception null
                    // is returned and _forecast keeps its previous value.
                    _forecast = location;
                    result = _forecast;

                } catch (Exception ex) {
                    log.logException(functionName, "", ex);
                }
            }
        }
        return result;
    }

    public long getForecastAgeInSeconds()
    {
        // Example: a download made 600 seconds ago gives 600, and the value keeps growing until a
        // new download succeeds.
        return (System.currentTimeMillis() / 1000) - _lastDownloadTimeStampSeconds;
    }

    public String serialize()
    {
        GsonBuilder gsonb = new GsonBuilder();
        // Registering the adapter wraps the output as CLASSNAME plus INSTANCE, which deserialize
        // needs in order to rebuild the right subclass.
        gsonb.registerTypeAdapter(CityWeather.class, new CityWeatherGsonAdapter());

        Gson gson = gsonb.create();
        String json = gson.toJson(this, CityWeather.class);

        return json;
    }

    public static CityWeather deserialize(String json)
    {
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(CityWeather.class, new CityWeatherGsonAdapter());

        Gson gson = gsonb.create();
        CityWeather instance = gson.fromJson(json, CityWeather.class);

        return instance;
    }
}
