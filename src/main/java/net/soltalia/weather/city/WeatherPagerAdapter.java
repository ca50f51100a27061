/*
 * Supplies one TabWeatherFragment per city to the ViewPager, in the order the cities were added.
 * Fragments are cached by position, so each position's fragment is created once with that city and
 * index and then returned again on later requests.
 */
package net.soltalia.weather.city;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.soltalia.utils.TagLogger;
import net.soltalia.weather.TabWeatherFragment;
import net.soltalia.weather.config.AppConstants;

public class WeatherPagerAdapter extends FragmentStatePagerAdapter {
    private static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "StatePagerAdapter_WeatherAtLocationTabs");
    /**
     * Keyed by page position; entries are never removed, so a position stays tied to the fragment
     * first made for it.
     */
    private HashMap<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>();
    private FragmentManager fragmentManager;
    private List<CityWeather> cities;

    public WeatherPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        cities = new ArrayList<CityWeather>();
    }

    // Returns the cached fragment for a tab or creates a new one
    @Override
    public Fragment getItem(int i) {
        log.debug("getItem", "");
        Fragment result;

        if (fragmentCache.containsKey(i)) {
            log.debug("getItem", "from cache");
            result = fragmentCache.get(i);

        } else {
            log.debug("getItem", "New (not from cache)");

            // cities.get(i) throws for a position past the end of the list, and getCount keeps the
            // pager within that range.
            result = TabWeatherFragment.newInstance(cities.get(i), i);
            fragmentCache.put(i, result);
        }
        return result;
    }

    public void addCity(CityWeather city) {
        cities.add(city);
    }

    // Number of city pages
    @Override
    public int getCount() {
        log.debug("getCount", String.format("count: %s", cities.size()));
        return cities.size();
    }

}
