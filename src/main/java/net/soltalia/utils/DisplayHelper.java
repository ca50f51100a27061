/*
 * Caches one instance holding the screen size and display metrics, read from an activity's default
 * display when it is built. getInstance rebuilds only when there is none yet or the orientation
 * differs from the last build. A call from another activity in the same orientation therefore gets
 * the existing instance. The sp and pixel conversions use the cached scaledDensity.
 */
package net.soltalia.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

public class DisplayHelper {

    private static DisplayHelper instance = null;
    private static int lastOrientation;
    private Point size = new Point();
    private DisplayMetrics metrics;

    private Activity activity;
    private Display display;

    @SuppressLint("NewApi")
    public DisplayHelper(Activity originActivity ) {
        activity = originActivity;
        display = activity.getWindowManager().getDefaultDisplay();

        // Display.getSize exists from API 13; older devices use the deprecated getWidth and
        // getHeight.
        if (Build.VERSION.SDK_INT >= 13) {
            display.getSize(size);
        } else {
            @SuppressWarnings("deprecation")
            Point displaySize =  new Point();
            displaySize.set(display.getWidth() ,display.getHeight());
            size = displaySize;
        }

        metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Reads metrics from the context on each call, unlike spToPixels. The float result is always a
     * whole number.
     */
    public static float spToPixelsFor( Context context, int sp) {
        // Convert sp to pixels, truncated to whole pixels
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, context.getResources().getDisplayMetrics());
    }

    public static DisplayHelper getInstance( Activity activity ) {
        if (
                instance == null ||
                activity.getResources().getConfiguration().orientation != lastOrientation
        ) {
            lastOrientation = activity.getResources().getConfiguration().orientation;
            instance = new DisplayHelper( activity );
        }
        return instance;
    }

    public float pixelsToSp(int px){
        float scaledDensity = metrics.scaledDensity;
        return px/scaledDensity;
    }

    public int spToPixels(float sp){
        // Truncates: 10.5 sp at scaledDensity 1.5 gives 15.75, returned as 15.
        return (int) (sp * metrics.scaledDensity);
    }

    public Point getSize() {
        // Returns the cached Point itself, so changing it changes what later callers see.
        return size;
    }

}
