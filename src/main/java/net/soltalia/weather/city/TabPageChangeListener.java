/*
 * Moves the action bar selection to the page the ViewPager shows, which relies on tab and page
 * indices matching, and then rebuilds the options menu for the new page.
 */
package net.soltalia.weather.city;

import android.support.v4.view.ViewPager;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final CityWeatherTabManager host;

    TabPageChangeListener(CityWeatherTabManager manager) {
        super();
        host = manager;
    }

    // Keeps the selected action bar tab in sync with the shown page
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        CityWeatherTabManager.log.debug("ViewPager.SimpleOnPageChangeListener.onPageSelected", String.format("%s", position));

        host.actionBar.setSelectedNavigationItem(position);
        host.activity.supportInvalidateOptionsMenu();
    }
}
