package net.soltalia.weather.graphics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import net.soltalia.utils.WeatherIconFont;

/**
 * Builds icon-font drawables for weather labels, all centred and all using the cache flag given
 * at construction.
 */
public class WeatherLabelFactory {

    private static WeatherLabelFactory instance;
    private Context context;
    private Activity activity;
    private boolean useCache;

    public WeatherLabelFactory(Context ctx, Activity act, boolean useCache) {
        context = ctx;
        activity = act;
        this.useCache = useCache;
    }

    /**
     * The first call's context, activity and cache flag stick: later arguments are ignored while
     * the instance exists. The public constructor still allows separate instances.
     */
    public static WeatherLabelFactory getInstance(Context ctx, Activity act, boolean useCache) {
         if (instance == null){
            instance = new WeatherLabelFactory(ctx, act, useCache);
        }
        return instance;
    }

    public Drawable createRainLabel() {
        String txt = WeatherIconFont.toPlainText(WeatherIconFont.iconF019);
        return WeatherIconFont.getInstance(context).createTextDrawable(context, activity, txt, Paint.Align.CENTER, 20, "#56C5FF", new Point(30, 24), 11f, 18f, useCache);
    }

    public Drawable createTitleLabel(String letter){
        String txt = WeatherIconFont.toPlainText(letter);
        return WeatherIconFont.getInstance(context).createTextDrawable(context, activity, txt, Paint.Align.CENTER, 30, "#FFFFFF", new Point(64, 32), 32f, 30f, useCache);
    }

    /**
     * Day and night labels share size and colour and differ only in the icon.
     */
    public Drawable createDayLabel() {
        String txt = WeatherIconFont.toPlainText(WeatherIconFont.iconF00D);
        return WeatherIconFont.getInstance(context).createTextDrawable(context, activity, txt, Paint.Align.CENTER, 20, "#FF981D", new Point(30, 24), 11f, 20f, useCache);
    }

    public Drawable createValueLabel(String letter){
        String txt = WeatherIconFont.toPlainText(letter);
        return WeatherIconFont.getInstance(context).createTextDrawable(context, activity, txt, Paint.Align.CENTER, 22, "#FFFFFF", new Point(48, 48), 24f, 30f, useCache);
    }

    public Drawable createNightLabel() {
        String txt = WeatherIconFont.toPlainText(WeatherIconFont.iconF02E);
        return WeatherIconFont.getInstance(context).createTextDrawable(context, activity, txt, Paint.Align.CENTER, 20, "#FF981D", new Point(30, 24), 11f, 20f, useCache);
    }
}
