// Stand-in for the chart library's time series (obfuscated name b.c): a title and its (date, value) points.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class c {

    public final String title;
    public final List<Date> x = new ArrayList<Date>();
    public final List<Double> y = new ArrayList<Double>();

    public c(String title) {
        this.title = title;
    }

    /** Adds a point. */
    public void a(Date date, double value) {
        x.add(date);
        y.add(value);
    }
}
