// Stand-in for the chart library's ChartFactory: only the time chart view.
package org.achartengine;

import android.content.Context;

public class ChartFactory {

    public static GraphicalView getTimeChartView(Context context, org.achartengine.b.d dataset,
            org.achartengine.c.d renderer, String dateFormat) {
        return new GraphicalView(context, dataset, renderer);
    }
}
