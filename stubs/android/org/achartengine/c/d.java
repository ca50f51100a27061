// Stand-in for the chart library's multiple-series renderer (obfuscated name c.d): keeps what a
// drawing needs (colours, range, margins, series renderers); the other settings are accepted and ignored.
package org.achartengine.c;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class d {

    public int backgroundColor = Color.BLACK;
    public int marginsColor = Color.BLACK;
    /** {xMin, xMax, yMin, yMax} drawn at first; null until set. */
    public double[] range;
    /** {top, left, bottom, right} in pixels. */
    public int[] margins = {20, 30, 10, 20};
    public final List<f> renderers = new ArrayList<f>();

    /** Label text size. */
    public void d(float size) {
    }

    /** Y label alignment. */
    public void a(Paint.Align align) {
    }

    /** Point size. */
    public void e(float size) {
    }

    public void a(Typeface typeface) {
    }

    /** Chart title text size. */
    public void a(float size) {
    }

    /** Axis title text size. */
    public void b(float size) {
    }

    /** Show grid. */
    public void a(boolean show) {
    }

    public void b(int color) {
        backgroundColor = color;
    }

    public void o(int color) {
        marginsColor = color;
    }

    public void c(double[] range) {
        this.range = range;
    }

    /** Pan enabled. */
    public void f(boolean enabled) {
    }

    /** Pan limits. */
    public void b(double[] limits) {
    }

    /** Zoom limits. */
    public void a(double[] limits) {
    }

    /** Zoom buttons visible. */
    public void d(boolean visible) {
    }

    /** Labels colour. */
    public void p(int color) {
    }

    /** Zoom enabled. */
    public void e(boolean enabled) {
    }

    public void a(int[] margins) {
        this.margins = margins;
    }

    /** X axis title. */
    public void a(String title) {
    }

    /** Y axis title. */
    public void b(String title) {
    }

    /** Adds the renderer of the next series. */
    public void a(f renderer) {
        renderers.add(renderer);
    }
}
