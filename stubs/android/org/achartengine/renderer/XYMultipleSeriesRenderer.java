// Stand-in for the chart library's XYMultipleSeriesRenderer: keeps what a drawing needs (colours,
// range, margins, series renderers); the other settings are accepted and ignored.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {

    public int backgroundColor = Color.BLACK;
    public int marginsColor = Color.BLACK;
    /** {xMin, xMax, yMin, yMax} drawn at first; null until set. */
    public double[] range;
    /** {top, left, bottom, right} in pixels. */
    public int[] margins = {20, 30, 10, 20};
    public final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();

    public void setLabelsTextSize(float size) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setPointSize(float size) {
    }

    public void setTextTypeface(Typeface typeface) {
    }

    public void setChartTitleTextSize(float size) {
    }

    public void setAxisTitleTextSize(float size) {
    }

    public void setApplyBackgroundColor(boolean apply) {
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setInitialRange(double[] range) {
        this.range = range;
    }

    public void setPanEnabled(boolean enabled) {
    }

    public void setPanLimits(double[] limits) {
    }

    public void setZoomLimits(double[] limits) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setLabelsColor(int color) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setXTitle(String title) {
    }

    public void setYTitle(String title) {
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }
}
