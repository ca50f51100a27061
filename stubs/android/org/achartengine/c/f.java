// Stand-in for the chart library's series renderer (obfuscated name c.f): line colour and width.
package org.achartengine.c;

import android.graphics.Color;

public class f {

    public int color = Color.BLUE;
    public float lineWidth = 1f;

    /** Line colour. */
    public void a(int color) {
        this.color = color;
    }

    /** Line width in pixels. */
    public void a(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
