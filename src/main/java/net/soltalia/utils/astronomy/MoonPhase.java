package net.soltalia.utils.astronomy;

import android.content.Context;

import org.shredzone.commons.suncalc.MoonIllumination;

import net.soltalia.weather.R;

/**
 * Phase index 0 new moon, 1 waxing crescent, 2 first quarter, 3 waxing gibbous, 4 full moon,
 * 5 waning gibbous, 6 last quarter, 7 waning crescent.
 */
public class MoonPhase {

    /**
     * month0 counts from 0 like Calendar.MONTH. The phase is taken at local noon of that date.
     */
    public int moonPhase(int year, int month0, int day) {
        // The phase angle runs from -180 (new) through 0 (full) to 180 (new again); each of the
        // eight indexes covers 45 degrees around its centre.
        double phase = MoonIllumination.compute()
            .on(year, month0 + 1, day, 12, 0, 0)
            .execute()
            .getPhase();
        return (int) Math.round((phase + 180) / 45) % 8;
    }

    public String getPhaseName(Context context, int index) {
        return context.getResources().getStringArray(R.array.moon_phases)[index];
    }
}
