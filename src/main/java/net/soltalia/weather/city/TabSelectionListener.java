/*
 * Handles action bar tab choices by showing the matching ViewPager page and recording that index
 * in the host's selectedIndex. Reselecting or leaving a tab does nothing. It is the reverse of
 * TabPageChangeListener.
 */
package net.soltalia.weather.city;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

class TabSelectionListener implements ActionBar.TabListener
{
    final CityWeatherTabManager host;
    TabSelectionListener(CityWeatherTabManager manager)
    {
        host = manager;
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        CityWeatherTabManager.log.debug("onTabSelected", String.format("%s", tab.getPosition()));

        host.viewPager.setCurrentItem(tab.getPosition());
        host.selectedIndex = tab.getPosition();
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
