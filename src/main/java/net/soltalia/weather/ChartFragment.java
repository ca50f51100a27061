/*
 * Reads a location passed as JSON in the activity's intent and draws six time charts for it: wind
 * speed, clear sky, rain, humidity, pressure and temperature. loadIntentData runs when the view is
 * created and fills data. Each onResume then builds dataSet from data and calls one draw method
 * per chart. Each draw method turns one array or list from dataSet into a TimeSeries keyed by the
 * data set's dates, picks a Y range, and passes it to drawChart. drawChart applies a common
 * renderer style and replaces the contents of the chart's container.
 */
package net.soltalia.weather;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.soltalia.utils.DisplayHelper;
import net.soltalia.utils.TagLogger;
import net.soltalia.utils.WeatherIconFont;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.model.Location2;
import net.soltalia.weather.model.LocationDataSet;
import net.soltalia.weather.model.WeatherPeriodBase;

import org.achartengine.ChartFactory;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartFragment extends Fragment
{

    public ChartFragment()
    {
    }

    /**
     * Parses the "loc" extra with Gson into data and shows its city as the action bar subtitle;
     * the activity is cast to ActionBarActivity for the support action bar.
     */
    private void loadIntentData()
    {
        String s = getActivity().getIntent().getStringExtra("loc");
        log.debug("loadIntentData", s);
        data = new Gson().fromJson(s, Location2.class);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setSubtitle(data.city);
    }

    /**
     * Pairs each date with the list element at the same index; the loop runs over the dates, so
     * list must hold at least dates.length values or get throws IndexOutOfBoundsException.
     */
    private TimeSeries createTimeSerie(LocationDataSet locationDataSet, List<Double> list)
    {
        log.debug("createTimeSerieDouble", String.format("Dates size: %s", locationDataSet.dates.length));
        TimeSeries series = new TimeSeries("");
        for(int i = 0; i < locationDataSet.dates.length; i++)
        {
            series.add(locationDataSet.dates[i], list.get(i));
        }

        return series;
    }

    /**
     * Same pairing as createTimeSerie for a primitive array: the loop returns once i reaches
     * dates.length, so values must be at least that long.
     */
    private TimeSeries createTimeSerieFromArray(LocationDataSet locationDataSet, double values[])
    {
        log.debug("createTimeSerieDouble", String.format("Dates size: %s", locationDataSet.dates.length));
        TimeSeries series = new TimeSeries("");
        int i = 0;
        do
        {
            if(i >= locationDataSet.dates.length)
            {
                return series;
            }
            series.add(locationDataSet.dates[i], values[i]);
            i++;
        } while(true);
    }

    /**
     * dataSet is rebuilt from data on every call and must be assigned before the draw methods,
     * because drawChart reads its first and last timestamps.
     */
    private void drawCharts(View view)
    {
        log.debug("drawCharts", "");
        dataSet = new LocationDataSet(getActivity(), data);
        drawWindSpeedChart(view);
        drawSunChart(view);
        drawRainChart(view);
        drawHumidityChart(view);
        drawPressureChart(view);
        drawTemperatureChart(view);
    }

    /**
     * The loop adds each series in list to dataset in order. Once l reaches list.size(), the exit
     * branch builds the renderer with one XYSeriesRenderer per series, all in lineColor, and
     * returns after swapping the chart into containerId.
     */
    private void drawChart(View view, int titleViewId, String title, List<TimeSeries> list, int containerId, Double minY, Double maxY, 
            String yAxisTitle, int lineColor)
    {
        int l;
        ((TextView)view.findViewById(titleViewId)).setText(title);
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        l = 0;
        do
        {
            if(l >= list.size())
            {
                XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
                renderer.setLabelsTextSize(DisplayHelper.spToPixelsFor(getActivity(), 16));
                renderer.setYLabelsAlign(Paint.Align.RIGHT);
                renderer.setPointSize(10F);
                renderer.setTextTypeface(WeatherIconFont.getInstance(getActivity()).getTypeface());
                renderer.setChartTitleTextSize(DisplayHelper.spToPixelsFor(getActivity(), 20));
                renderer.setAxisTitleTextSize(DisplayHelper.spToPixelsFor(getActivity(), 15));
                renderer.setApplyBackgroundColor(true);
                renderer.setBackgroundColor(Color.parseColor("#006AC1"));
                renderer.setMarginsColor(Color.parseColor("#1B58B8"));
                // Timestamps are in seconds, so they are multiplied by 1000 to get milliseconds;
                // 345600000 ms is four days, so the first view shows four days from the first
                // timestamp between minY and maxY.
                renderer.setInitialRange(new double[] {
                    dataSet.firstTimestamp * 1000L, dataSet.firstTimestamp * 1000L + 345600000L, minY, maxY
                });
                renderer.setPanEnabled(false);
                // Pan and zoom limits cover the whole span from the first to the last timestamp,
                // although pan and zoom are both turned off on this renderer.
                renderer.setPanLimits(new double[] {
                    dataSet.firstTimestamp * 1000L, dataSet.lastTimestamp * 1000L, minY, maxY
                });
                renderer.setZoomLimits(new double[] {
                    dataSet.firstTimestamp * 1000L, dataSet.lastTimestamp * 1000L, minY, maxY
                });
                renderer.setZoomButtonsVisible(true);
                renderer.setLabelsColor(Color.parseColor("#1FAEFF"));
                renderer.setZoomEnabled(false);
                int margin = (int)DisplayHelper.spToPixelsFor(getActivity(), 10);
                int wideMargin = (int)DisplayHelper.spToPixelsFor(getActivity(), 50);
                // AChartEngine takes margins as top, left, bottom, right, so the wider 50 sp
                // margin is on the left, where the right-aligned Y labels sit.
                renderer.setMargins(new int[] {
                    margin, wideMargin, margin, margin
                });
                renderer.setXTitle("Date");
                renderer.setYTitle(yAxisTitle);
                for(int i = 0; i < list.size(); i++)
                {
                    XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
                    seriesRenderer.setColor(lineColor);
                    seriesRenderer.setLineWidth(DisplayHelper.spToPixelsFor(getActivity(), 2));
                    renderer.addSeriesRenderer(seriesRenderer);
                }

                // X labels use the "dd MMM" date pattern; the container is emptied before the new
                // chart is added, so each resume replaces the old chart rather than stacking
                // another.
                View chartView = ChartFactory.getTimeChartView(getActivity(), dataset, renderer, "dd MMM");
                ((ViewGroup)view.findViewById(containerId)).removeAllViews();
                ((ViewGroup)view.findViewById(containerId)).addView(chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return;
            }
            log.debug("drawChart", String.format("Add serie: %s", l));
            dataset.addSeries(list.get(l));
            l++;
        } while(true);
    }

    /**
     * Unlike createTimeSerie, this stops at the shorter of dates and list, so a short list gives a
     * shorter series instead of an exception.
     */
    private TimeSeries createIntTimeSerie(LocationDataSet locationDataSet, List<Integer> list)
    {
        TimeSeries series = new TimeSeries("");
        for(int i = 0; i < locationDataSet.dates.length && i < list.size(); i++)
        {
            series.add(locationDataSet.dates[i], list.get(i));
        }

        return series;
    }

    private void drawWindSpeedChart(View view)
    {
        log.debug("drawWindSpeedChart", String.format("Max wind speed: %s", dataSet.maxWindSpeed));
        TimeSeries series = createTimeSerieFromArray(dataSet, dataSet.windSpeedValues);
        List<TimeSeries> seriesList = new ArrayList<TimeSeries>();
        seriesList.add(series);
        // Y runs from 0 to one unit above the largest wind speed, e.g. a maximum of 12 gives 0 to
        // 13; the unit name fills the title format and is the axis title.
        drawChart(view, R.id.tvChartWindSpeedTitle, String.format(getActivity().getString(R.string.chart_title_wind_speed), WeatherPeriodBase.getWindSpeedUnit(getActivity())), seriesList, R.id.chartContainerWind, 0.0D, 1.0D + dataSet.maxWindSpeed, WeatherPeriodBase.getWindSpeedUnit(getActivity()), Color.WHITE);
    }

    private void drawSunChart(View view)
    {
        log.debug("drawSunChart", "");
        // The clearSky integers are drawn as percentages.
        TimeSeries series = createIntTimeSerie(dataSet, dataSet.clearSky);
        List<TimeSeries> seriesList = new ArrayList<TimeSeries>();
        seriesList.add(series);
        // A top of 110 leaves headroom above 100%.
        drawChart(view, R.id.tvChartClearSkyTitle, getActivity().getString(R.string.chart_title_sun), seriesList, R.id.chartContainerSun, 0.0D, 110D, "%", Color.YELLOW);
    }

    private void drawRainChart(View view)
    {
        log.debug("drawRainChart", "");
        TimeSeries series = createTimeSerie(dataSet, dataSet.rainValues);
        List<TimeSeries> seriesList = new ArrayList<TimeSeries>();
        seriesList.add(series);
        // The top of the Y range is 10% above the largest rainfall, e.g. 5 gives 5.5; when maxRain
        // is 0 the range is 0 to 0.
        drawChart(view, R.id.tvChartRainTitle, String.format(getActivity().getString(R.string.chart_title_rain), WeatherPeriodBase.getRainfallUnit(getActivity())), seriesList, R.id.chartContainerRain, 0.0D, 1.1D * dataSet.maxRain, WeatherPeriodBase.getRainfallUnit(getActivity()), Color.parseColor("#56C5FF"));
    }

    private void drawHumidityChart(View view)
    {
        log.debug("drawHumidityChart", "");
        TimeSeries series = createIntTimeSerie(dataSet, dataSet.humidity);
        List<TimeSeries> seriesList = new ArrayList<TimeSeries>();
        seriesList.add(series);
        drawChart(view, R.id.tvChartHumidityTitle, getActivity().getString(R.string.chart_title_humidity), seriesList, R.id.chartContainerHumidity, 0.0D, 110D, "%", Color.parseColor("#56C5FF"));
    }

    private void drawPressureChart(View view)
    {
        log.debug("drawPressureChart", "");
        TimeSeries series = createTimeSerie(dataSet, dataSet.pressureValues);
        List<TimeSeries> seriesList = new ArrayList<TimeSeries>();
        seriesList.add(series);
        // The range is padded by one sixth of the pressure spread on each side, e.g. min 1000 and
        // max 1030 give a padding of 5 and a range of 995 to 1035; equal extremes leave no
        // padding.
        drawChart(view, R.id.tvChartPressureTitle, String.format(getActivity().getString(R.string.chart_title_pressure), WeatherPeriodBase.getPressureUnit(getActivity())), seriesList, R.id.chartContainerPressure, dataSet.minPressure - (dataSet.maxPressure - dataSet.minPressure) / 6D, dataSet.maxPressure + (dataSet.maxPressure - dataSet.minPressure) / 6D, WeatherPeriodBase.getPressureUnit(getActivity()), Color.WHITE);
    }

    private void drawTemperatureChart(View view)
    {
        log.debug("drawTemperature", "");
        createIntTimeSerie(dataSet, dataSet.minTemperatures);
        // Only the average temperature series goes into the chart.
        TimeSeries series = createTimeSerie(dataSet, dataSet.averageTemperatures);
        createIntTimeSerie(dataSet, dataSet.maxTemperatures);
        List<TimeSeries> seriesList = new ArrayList<TimeSeries>();
        seriesList.add(series);
        // Y spans one degree below the lowest minimum to one above the highest maximum, e.g. -3
        // and 21 give -4 to 22.
        drawChart(view, R.id.tvChartTemperatureTitle, String.format(getActivity().getString(R.string.chart_title_temperature), WeatherPeriodBase.getTemperatureUnitName(getActivity())), seriesList, R.id.chartContainerTemperature, -1D + dataSet.lowestMinTemperature, 1.0D + dataSet.highestMaxTemperature, WeatherPeriodBase.getTemperatureUnitName(getActivity()), Color.WHITE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        return layoutInflater.inflate(R.layout.fragment_chart, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Parsing happens here, before onResume, so data is set when drawCharts first runs.
        loadIntentData();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Charts are redrawn on each resume from the fragment's root view.
        drawCharts(getView());
    }

    /**
     * Static logger tagged "FragmentChart", set in the static block below.
     */
    private static TagLogger log;
    /**
     * Location parsed from the intent's "loc" extra.
     */
    private Location2 data;
    /**
     * Chart values derived from data, rebuilt in drawCharts.
     */
    private LocationDataSet dataSet;

    static 
    {
        log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "FragmentChart");
    }
}
