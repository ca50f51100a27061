/*
 * A city that follows the device: before each reload it asks LocationService for the current
 * address and takes its coordinates, locality and country. Expiry is a sticky flag. It is set when
 * the forecast age reaches AppConstants.threeHourSeconds or when the locality or country changes,
 * and it is cleared only when a download finishes.
 */
package net.soltalia.weather.city;

import android.content.Context;

import net.soltalia.utils.TagLogger;
import net.soltalia.utils.location.LocationResult;
import net.soltalia.utils.location.LocationService;
import net.soltalia.weather.ApplicationWeather;
import net.soltalia.weather.R;
import net.soltalia.weather.config.AppConstants;

public class DeviceLocationCityWeather extends CityWeather {
    private static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "CityWeatherDeviceLocation");

    private String _cityName = null;
    private String _countryName = null;
    private Double _latitude = null;
    private Double _longitude = null;
    /**
     * Starts false, but while no download has happened the age check sets it on the first
     * isExpired call.
     */
    private boolean _isExpired = false;

    @Override
    public Double getLatitude() {
        return _latitude;
    }

    @Override
    public Double getLongitude() {
        return _longitude;
    }

    @Override
    public boolean isExpired(Context context) {
        log.debug("isExpired", "");

        // Once set, the flag stays set until onDownloadFinished clears it.
        if (getForecastAgeInSeconds() >= AppConstants.threeHourSeconds)
            _isExpired = true;

        log.debug("isExpired", String.format("expired = %s", _isExpired));
        return _isExpired;
    }

    @Override
    public void onDownloadFinished()
    {
        super.onDownloadFinished();
        _isExpired = false;
    }

    @Override
    public String getCityName() {
        if ((_cityName == null) || (_cityName.length() == 0))
            return ApplicationWeather.getAppContext().getResources().getString(R.string.city_name_current_location);
        else
            return _cityName;
    }

    @Override
    public String getCountryName() {
        if ((_countryName == null) || (_countryName.length() == 0))
            return "";
        else
            return _countryName;
    }

    @Override
    public boolean reloadForecastFromServerIfNeeded(Context context, boolean force) {
        log.debug("reloadForecastFromServerIfNeeded", "");

        // Runs first so that coordinates exist before the base class checks them; without a fix
        // they stay null and no download happens.
        determineDeviceLocation(context);

        return super.reloadForecastFromServerIfNeeded(context, force);

    }

    private void determineDeviceLocation(Context context)
    {
        log.debug("determineDeviceLocation", "");

        LocationResult lr = LocationService.getCurrentAddress(context, true, true);

        // With no result or no address, the previous place and coordinates are kept unchanged.
        if (lr != null
                && lr.address != null)
        {
            boolean cityChanged = true;

            // Check if city has changed
            if ((_cityName != null)
                    && (_countryName != null)
                    && (_cityName.equals(lr.address.getLocality()))
                    && (_countryName.equals(lr.address.getCountryName()))
                    )
                cityChanged = false;

            log.debug("determineDeviceLocation", String.format("Location found: %s (%s)", lr.address.getLocality(), lr.address.getCountryName()));

            _latitude = lr.address.getLatitude();
            _longitude = lr.address.getLongitude();
            _cityName = lr.address.getLocality();
            _countryName = lr.address.getCountryName();

            if (cityChanged)
                _isExpired = true;
            // Everything is set for our weather api to download the forecast
        }
    }

}
