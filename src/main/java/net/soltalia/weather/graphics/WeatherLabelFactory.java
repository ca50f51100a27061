package net.soltalia.weather.graphics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import net.soltalia.utils.WeatherIconFont;

/**
 * Builds icon-font drawables for weather labels, all centred and all using the metric flag given
 * at construction.
 */
public class WeatherLabelFactory {

    private static WeatherLabelFactory instance;
    private Context context;
    private Activity activity;
    private boolean metric;

    public WeatherLabelFactory(Context ctx, Activity act, boolean isMetric) {
        context = ctx;
        activity = act;
        metric = isMetric;
    }

    /**
     * The first call's context, activity and metric flag stick: later arguments are ignored while
     * the instance exists. The public constructor still allows separate instances.
     */
    public static WeatherLabelFactory getInstance(Context ctx, Activity act, boolean isMetric) {
         if (instance == null){
            instance = new WeatherLabelFactory(ctx, act, isMetric);
        }
        return instance;
    }

    public Drawable createHeaderLabel() {
        String txt = WeatherIconFont.toPlainText(WeatherIconFont.iconF019);
        return WeatherIconFont.getInstance(context).createTextDrawable(context, activity, txt, Paint.Align.CENTER, 20, "#56C5FF", new Point(30, 24), 11f, 18f, metric);
    }

    public Drawable createTitleLabel(String letter){
        String txt = WeatherIconFont.toPlainText(letter);
        return WeatherIconFont.getInstance(context).createTextDrawable(context, activity, txt, Paint.Align.CENTER, 30, "#FFFFFF", new Point(64, 32), 32f, 30f, metric);
    }

    /**
     * Min and max labels share size and colour and differ only in the icon.
     */
    public Drawable createMinLabel() {
        String txt = WeatherIconFont.toPlainText(WeatherIconFont.iconF00D);
        return WeatherIconFont.getInstance(context).createTextDrawable(context, activity, txt, Paint.Align.CENTER, 20, "#FF981D", new Point(30, 24), 11f, 20f, metric);
    }

    public Drawable createValueLabel(String letter){
        String txt = WeatherIconFont.toPlainText(letter);
        return WeatherIconFont.getInstance(context).createTextDrawable(context, activity, txt, Paint.Align.CENTER, 22, "#FFFFFF", new Point(48, 48), 24f, 30f, metric);
    }

    public Drawable createMaxLabel() {
        String txt = WeatherIconFont.toPlainText(WeatherIconFont.iconF02E);
        return WeatherIconFont.getInstance(context).createTextDrawable(context, activity, txt, Paint.Align.CENTER, 20, "#FF981D", new Point(30, 24), 11f, 20f, metric);
    }
}
