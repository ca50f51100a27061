// Stand-in for the chart library's XYSeriesRenderer: line colour and width.
package org.achartengine.renderer;

import android.graphics.Color;

public class XYSeriesRenderer {

    public int color = Color.BLUE;
    public float lineWidth = 1f;

    public void setColor(int color) {
        this.color = color;
    }

    /** Line width in pixels. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
