/*
 * Receiver for the weather-update broadcast: logs the fragment's tab index and reads the boolean
 * got_new_data extra, treating a missing extra as false. It passes that flag to onWeatherUpdated,
 * which reloads the page only for new data or a still-empty forecast.
 */
package net.soltalia.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeatherUpdateReceiver2 extends BroadcastReceiver {

    final TabWeatherFragment fragment;

    WeatherUpdateReceiver2(TabWeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.logger.debug("WeatherUpdateBroadcastReceiver", "onReceive");
        fragment.logger.debug("WeatherUpdateBroadcastReceiver", String.format("tabindex: %s", fragment.tabIndex));
        boolean gotNewData = intent.getBooleanExtra("got_new_data", false);
        fragment.logger.debug("WeatherUpdateBroadcastReceiver", String.format("gotNewData: %s",
                gotNewData));
        fragment.onWeatherUpdated(gotNewData);
    }
}
