/*
 * Receiver the fragment registers for its location-change action while resumed; onReceive only
 * writes a debug line through the fragment's logger.
 */
package net.soltalia.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocationChangeReceiver extends BroadcastReceiver {

    final TabWeatherFragment fragment;

    LocationChangeReceiver(TabWeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.logger.debug("locationChangedBroadcastReceiver", "onReceive");
    }
}
