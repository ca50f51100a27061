/*
 * Binds the city list to a ViewPager and to action bar tabs, with one page and one tab per city in
 * the same order, so a tab index equals its page index. The constructor builds the pager first and
 * then the tabs. TabPageChangeListener and TabSelectionListener keep the two in step through the
 * package-visible fields here.
 */
package net.soltalia.weather.city;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import java.util.List;
import java.util.TimeZone;

import net.soltalia.utils.TagLogger;
import net.soltalia.utils.WeatherIconFont;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.model.Location2;
import net.soltalia.weather.graphics.WeatherLabelFactory;

public class CityWeatherTabManager {



	static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "CityWeatherTabManager");

	ActionBarActivity activity;
	ViewPager viewPager;
	ActionBar actionBar;
	private ActionBar.TabListener tabListener;
	private List<CityWeather> cities;
    private WeatherPagerAdapter pagerAdapter;
    /**
     * Set by TabSelectionListener whenever a tab is chosen.
     */
    int selectedIndex = 0;

    public CityWeatherTabManager(ActionBarActivity fragmentActivity, List<CityWeather> cities, ViewPager viewPager, ActionBar actionBar)
    {
        log.debug("CityWeatherTabManager", "");
        this.activity = fragmentActivity;
        this.viewPager = viewPager;
        this.actionBar = actionBar;
        this.cities = cities;

        initPager();
        initTabs();
    }

    private void initPager()
    {
        log.debug("initPager", "");
        FragmentManager fm = activity.getSupportFragmentManager();

        ViewPager.SimpleOnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);

        pagerAdapter = new WeatherPagerAdapter(fm);

        // Cities are added in list order, matching the order in which initTabs builds the tabs.
        for(int i=0; i<cities.size(); i++)
            pagerAdapter.addCity(cities.get(i));

        viewPager.setAdapter(pagerAdapter);

    }



	private void initTabs()
	{
		 // Specify that tabs should be displayed in the action bar.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        tabListener = createTabListener();

		for(int i=0; i<cities.size(); i++)
		{
            CityWeather city = cities.get(i);
			ActionBar.Tab tab = actionBar.newTab();
            tab.setTabListener(tabListener);
			String tabText = city.getCityName();
			// Names longer than 12 characters are cut to 12 and given an ellipsis; for example,
			// San Francisco Bay becomes San Francisc...
			if (tabText.length() > 12)
				tabText = tabText.substring(0, 12) + "...";
			tab.setText(tabText);

            // Any failure while building the icon is logged and the tab is still added, just
            // without an icon; a city with no forecast yet also gets no icon.
            try {
                WeatherLabelFactory weatherLabelFactory = WeatherLabelFactory.getInstance(activity, activity, AppConstants.releaseBuild);
                Location2 forecast = city.getForecast(false);
                if (forecast != null)
                {
                    // forecast.name holds the timezone id that CityWeather.getForecast stored
                    // there, so the icon lookup is given the city's own time zone.
                    tab.setIcon(weatherLabelFactory.createValueLabel(
                            WeatherIconFont.getWeatherIcon(forecast.getCurrentPeriod(), TimeZone.getTimeZone(forecast.name), false)
                    ));
                }
            }
            catch (Exception ex)
            {
                log.logException("initTabs", "", ex);
            }
            actionBar.addTab(tab);
		}
	}

    private ActionBar.TabListener createTabListener()
	{
        return new TabSelectionListener(this);
	}

}
