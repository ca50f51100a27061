/*
 * Click handler for the weather tile: reads the current city's forecast through getForecast(false)
 * and passes it, possibly null, to the fragment's showChart.
 */
package net.soltalia.weather;

import android.view.View;

import net.soltalia.weather.model.Location2;

class ChartClickListener implements View.OnClickListener {

    final TabWeatherFragment fragment;

    ChartClickListener(TabWeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Location2 forecast = fragment.getLocation().getForecast(false);
        fragment.showChart(forecast);
    }
}
