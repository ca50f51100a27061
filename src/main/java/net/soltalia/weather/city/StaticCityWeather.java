/*
 * A city with a fixed name and coordinates set through its setters, as CityWeatherManager does for
 * its default city. Expiry uses the same sticky flag as the device city, but it starts true so the
 * first check asks for a download.
 */
package net.soltalia.weather.city;

import android.content.Context;

import net.soltalia.weather.config.AppConstants;

public class StaticCityWeather extends CityWeather {
    private String _cityName;
    private String _countryName;
    /**
     * Primitive doubles box to non-null Doubles, so the base class's null check always passes;
     * unset coordinates read as 0.0.
     */
    private double _latitude;
    private double _longitude;
    private boolean _isExpired = true;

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
        if (getForecastAgeInSeconds() >= AppConstants.threeHourSeconds)
            _isExpired = true;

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
        return _cityName;
    }

    @Override
    public String getCountryName() {
        return _countryName;
    }

    public void setCityName(String cityName) {
        this._cityName = cityName;
    }

    public void setCountryName(String countryName) {
        this._countryName = countryName;
    }

    public void setLatitude(double latitude) {
        this._latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this._longitude = longitude;
    }
}
