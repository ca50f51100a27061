package net.soltalia.weather.city;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the city list so that Gson can store it as one object. The list stays null until setCities
 * or the first addCity, and getCities returns null before that.
 */
public class CityWeatherList {
    private List<CityWeather> cities;

    private List<CityWeather> ensureCities()
    {
        if (cities == null)
            cities = new ArrayList<CityWeather>();
        return cities;
    }

    public List<CityWeather> getCities()
    {
        return cities;
    }

    public void setCities(List<CityWeather> cities)
    {
        this.cities = cities;
    }

    public void addCity(CityWeather cityWeather)
    {
        ensureCities().add(cityWeather);
    }
}
