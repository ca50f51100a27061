// Stand-in for the chart library's series dataset (obfuscated name b.d): the series in order.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class d {

    public final List<c> series = new ArrayList<c>();

    /** Adds a series. */
    public void a(c s) {
        series.add(s);
    }
}
