/*
 * Listens to action bar tabs of the world map activity. When a tab is selected, it reads the
 * MapLayer kept as the tab's tag and has ActivityWorldWeatherMap show that layer in the held
 * activity. Reselecting or leaving a tab does nothing.
 */
package net.soltalia.weather;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import net.soltalia.weather.map.MapLayer;

class MapTabListener
    implements ActionBar.TabListener
{

    MapTabListener(ActivityWorldWeatherMap activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction)
    {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction)
    {
        // Each tab's tag must be a MapLayer, or this cast throws ClassCastException.
        MapLayer mapLayer = (MapLayer)tab.getTag();
        ActivityWorldWeatherMap.LOG.debug("onTabSelected", String.format("%s (%s)", tab.getPosition(), mapLayer.layerName));
        ActivityWorldWeatherMap.showMapLayer(activity, mapLayer);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction)
    {
    }

    final ActivityWorldWeatherMap activity;
}
