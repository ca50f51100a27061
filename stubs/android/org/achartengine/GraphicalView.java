// Stand-in for the chart library's chart view: draws each series as a line over the renderer's range.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {

    public final XYMultipleSeriesDataset dataset;
    public final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /**
     * Draws only margins, background and one plain line per series; the library also draws axes,
     * labels, grid and legend, and pans and zooms.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int[] m = renderer.margins;
        float left = m[1], top = m[0], right = getWidth() - m[3], bottom = getHeight() - m[2];
        canvas.drawColor(renderer.marginsColor);
        paint.setStyle(Paint.Style.FILL);
        // Filled always; the library fills only when background colour is applied.
        paint.setColor(renderer.backgroundColor);
        canvas.drawRect(left, top, right, bottom, paint);
        double[] r = renderer.range;
        if (r == null || right <= left || bottom <= top) {
            return;
        }
        double sx = (right - left) / (r[1] > r[0] ? r[1] - r[0] : 1);
        double sy = (bottom - top) / (r[3] > r[2] ? r[3] - r[2] : 1);
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < dataset.series.size() && i < renderer.renderers.size(); i++) {
            TimeSeries s = dataset.series.get(i);
            XYSeriesRenderer sr = renderer.renderers.get(i);
            Path path = new Path();
            for (int j = 0; j < s.x.size(); j++) {
                float px = (float) (left + (s.x.get(j).getTime() - r[0]) * sx);
                float py = (float) (bottom - (s.y.get(j) - r[2]) * sy);
                if (j == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setColor(sr.color);
            paint.setStrokeWidth(sr.lineWidth);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }
}
