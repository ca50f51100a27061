// Stand-in for the chart library's TimeSeries: a title and its (date, value) points.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeSeries {

    public final String title;
    public final List<Date> x = new ArrayList<Date>();
    public final List<Double> y = new ArrayList<Double>();

    public TimeSeries(String title) {
        this.title = title;
    }

    public void add(Date date, double value) {
        x.add(date);
        y.add(value);
    }
}
