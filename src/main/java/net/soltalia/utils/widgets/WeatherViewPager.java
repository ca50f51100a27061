/*
 * ViewPager whose swiping can be switched off with setTouchEnabled. When switched off it neither
 * intercepts touches from its children nor handles them itself. Children still receive events, but
 * pages cannot be dragged.
 */
package net.soltalia.utils.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WeatherViewPager extends ViewPager {

    private boolean touchEnabled = true;

    public WeatherViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return touchEnabled ? super.onInterceptTouchEvent(motionEvent) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return touchEnabled ? super.onTouchEvent(motionEvent) : false;
    }

    public void setTouchEnabled(boolean enable) {
        touchEnabled = enable;
    }
}
