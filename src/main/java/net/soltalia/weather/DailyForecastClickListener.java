package net.soltalia.weather;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import net.soltalia.weather.model.DailyWeather;
import net.soltalia.weather.model.Location2;

/**
 * Opens the day detail with the forecast, the day and the day's periods as JSON extras.
 */
class DailyForecastClickListener implements View.OnClickListener {

    final TabWeatherFragment fragment;
    private final DailyWeather daily;
    private final Location2 forecast;

    DailyForecastClickListener(TabWeatherFragment fragment, DailyWeather daily, Location2 forecast) {
        this.fragment = fragment;
        this.daily = daily;
        this.forecast = forecast;
    }

    @Override
    public void onClick(View view) {
        Gson gson = new Gson();
        Intent intent = new Intent(fragment.getActivity(), ActivityDailyWeatherDetail.class);
        intent.putExtra("loc", gson.toJson(forecast));
        intent.putExtra("day", gson.toJson(daily));
        intent.putExtra("list", gson.toJson(daily.details));
        fragment.startActivity(intent);
    }
}
