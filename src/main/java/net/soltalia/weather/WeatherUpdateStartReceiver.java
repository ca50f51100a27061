/*
 * Receiver for the broadcast sent when a weather download starts; it logs the fragment's tab index
 * and calls onWeatherUpdateStart, which in the fragment only writes a debug line.
 */
package net.soltalia.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeatherUpdateStartReceiver extends BroadcastReceiver {

    final TabWeatherFragment fragment;

    WeatherUpdateStartReceiver(TabWeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.logger.debug("WeatherUpdateStartedBroadcastReceiver", "onReceive");
        fragment.logger.debug("WeatherUpdateStartedBroadcastReceiver", String.format("tabindex: %s", fragment.tabIndex));
        fragment.onWeatherUpdateStart();
    }
}
