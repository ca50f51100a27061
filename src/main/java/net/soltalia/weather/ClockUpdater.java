package net.soltalia.weather;

import android.os.Handler;
import android.widget.TextView;

import java.util.Date;
import java.util.TimeZone;

import net.soltalia.utils.DateTimeHelper;
import net.soltalia.weather.model.Location2;

/**
 * Shows the current time and date in the city's zone, then posts itself again a second later
 * until the fragment pauses its time updates.
 */
class ClockUpdater implements Runnable {

    final TabWeatherFragment fragment;
    private final TextView tvTime;
    private final TimeZone tz;
    private final TextView tvDate;
    private final Handler handler;

    ClockUpdater(TabWeatherFragment fragment, Location2 forecast, TextView tvTime, TimeZone tz, TextView tvDate, Handler handler) {
        this.fragment = fragment;
        this.tvTime = tvTime;
        this.tz = tz;
        this.tvDate = tvDate;
        this.handler = handler;
    }

    @Override
    public void run() {
        DateTimeHelper now = new DateTimeHelper(new Date());
        tvTime.setText(now.formatInZone("HH:mm", tz));
        tvDate.setText(now.formatInZone("EEEE d MMMM", tz));
        if (!fragment.timeUpdatePaused) {
            handler.postDelayed(this, 1000);
        }
    }
}
