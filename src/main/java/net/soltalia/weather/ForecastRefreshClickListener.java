package net.soltalia.weather;

import android.view.View;
import android.widget.LinearLayout;

import net.soltalia.weather.services.WeatherDownloadService;

/**
 * Pulses the tapped tile and forces a download of this tab's forecast.
 */
class ForecastRefreshClickListener implements View.OnClickListener {

    final TabWeatherFragment fragment;

    ForecastRefreshClickListener(TabWeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.animatePulse((LinearLayout) view);
        WeatherDownloadService.startDownload(fragment.getActivity(), true, fragment.tabIndex);
    }
}
