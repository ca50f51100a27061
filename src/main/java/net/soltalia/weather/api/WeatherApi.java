/*
 * Requests forecast JSON and city search results over HTTP, each URL carrying a timestamp derived
 * from a server clock and encoded with TokenEncoder. Both public methods first call getServerTime,
 * which fetches that clock once and caches it. They then fill a URL format from AppConstants and
 * pass it to NetworkUtils.httpGet. Any failure is logged and yields null instead of an exception.
 */
package net.soltalia.weather.api;

import android.content.Context;

import java.net.URLEncoder;
import java.util.List;

import net.soltalia.utils.TagLogger;
import net.soltalia.utils.TokenEncoder;
import net.soltalia.utils.network.NetworkUtils;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.model.City;

import org.json.JSONObject;

public class WeatherApi {

    private static TagLogger logger = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "OwnWeatherServiceInterface");

    private long lastRequestTime = 0;
    private long serverTime = 0;

    public WeatherApi(){

    }

    private long getServerTime(){
        logger.debug("getServerTime", "");
        // Zero means not fetched yet. A failed request leaves it at 0, so the next call tries
        // again, while a fetched value is reused unchanged for all later requests on this object.
        if (serverTime == 0) {
            try {
                String json = NetworkUtils.httpGet(AppConstants.nodeTimeUrl);
                JSONObject jTime = new JSONObject(json);
                serverTime = jTime.getLong("time");
                logger.debug("getServerTime", String.format("result: %s", serverTime));
            }catch (Exception ex){
                logger.logException("getServerTime", "", ex);
            }
        }
        return serverTime;
    }

    private String formatTime(Context ctx, long serverTime){
        // The clock value is multiplied by 1000 before encoding, so 5 becomes 5000.
        long epoch = serverTime * 1000;
        return TokenEncoder.encodeTimestamp(epoch, AppConstants.encodedKey);
    }

    public String getFullForecastJson(Context ctx, double latitude, double longitude){
        String result = null;
        logger.debug("getFullForecastJSON", "");
        try{
            long serverTime = getServerTime();
            // Coordinates go out as integers in millionths of a degree, truncated toward zero:
            // 52.5200008 becomes 52520000.
            String url = String.format(AppConstants.nodeCoordinatesUrl,
                    (int)(latitude * 1000000), (int)(longitude * 1000000),
                    URLEncoder.encode(formatTime(ctx, serverTime), "utf-8"));
            result = NetworkUtils.httpGet(url);
        } catch (Exception ex){
            logger.logException("getFullForecastJSON", "", ex);
        }
        return result;
    }

    public List<City> getCities(Context ctx, String query){
        List<City> result = null;
        long serverTime = getServerTime();
        try {
            String url = String.format(AppConstants.nodeLocationUrl,
                    URLEncoder.encode(query, "utf-8"),
                    URLEncoder.encode(formatTime(ctx, serverTime), "utf-8"));
            String json = NetworkUtils.httpGet(url);

            logger.debug("getCity", json);
            result = City.parseCities(json);
        } catch (Exception ex) {
            logger.logException("getCity", "", ex);
        }
        return result;
    }

}
