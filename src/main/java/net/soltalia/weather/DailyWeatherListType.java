/*
 * Gson type token for an ArrayList of DailyWeatherDetail, used to parse the "list" extra; the
 * fragment reference is only stored.
 */
package net.soltalia.weather;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.soltalia.weather.model.DailyWeatherDetail;

class DailyWeatherListType extends TypeToken<ArrayList<DailyWeatherDetail>>
{

    DailyWeatherListType(DailyWeatherDetailFragment dailyWeatherDetailFragment)
    {
        fragment = dailyWeatherDetailFragment;
    }

    final DailyWeatherDetailFragment fragment;
}
