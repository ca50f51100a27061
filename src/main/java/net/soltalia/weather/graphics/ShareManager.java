/*
 * Renders one day's forecast into an off-screen image and hands it to the system share chooser.
 * shareDay drives the flow: renderDayBitmap inflates the share layout, fills a header and eight
 * coloured tiles from a DailyWeather and a Location2, and draws the view into a bitmap.
 * shareBitmap then writes that bitmap as a PNG under a fixed name on external storage and starts
 * an ACTION_SEND chooser pointing at the file. The held Context supplies the inflater, the string
 * resources and unit labels, and the activity start.
 */
package net.soltalia.weather.graphics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import net.soltalia.utils.FontHelper;
import net.soltalia.utils.TagLogger;
import net.soltalia.utils.WeatherIconFont;
import net.soltalia.weather.R;
import net.soltalia.weather.city.CityTheme;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.model.DailyWeather;
import net.soltalia.weather.model.Location2;
import net.soltalia.weather.model.WeatherPeriodBase;

public class ShareManager {

    private static TagLogger logger = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "WeatherShareManager");

    /**
     * Used for inflating the layout, reading strings and unit labels, and starting the chooser
     * activity.
     */
    private Context context;

    public ShareManager(Context ctx) {
        context = ctx;
    }

    /**
     * Fills one tile from a theme. The container gets the theme colour, the icon view shows
     * theme.key and the background-icon view theme.subtitle, both in labelTypeface. The value view
     * shows theme.name in the main typeface. Only the icon view gets theme.textColor; the other
     * two keep their layout colours. Each id must exist in rootView, because findViewById returns
     * null for a missing id and the following call would then fail.
     */
    private void fillTile(View rootView,
                          int containerId, int iconId, int iconBackId, int valueId,
                          CityTheme theme){
        ViewGroup tile = (ViewGroup) rootView.findViewById(containerId);
        tile.setBackgroundColor(theme.color);

        TextView icon = (TextView) rootView.findViewById(iconId);
        icon.setTypeface(theme.labelTypeface);
        icon.setText(FontHelper.toPlainText(theme.key));
        icon.setTextColor(theme.textColor);

        TextView iconBack = (TextView) rootView.findViewById(iconBackId);
        iconBack.setTypeface(theme.labelTypeface);
        iconBack.setText(FontHelper.toPlainText(theme.subtitle));

        TextView value = (TextView) rootView.findViewById(valueId);
        value.setTypeface(theme.typeface);
        value.setText(FontHelper.toPlainText(theme.name));
    }

    /**
     * Writes to the external storage root. A failed write is logged and returns false, so
     * shareBitmap shares nothing. PNG is lossless, so the quality value 85 has no
     * effect.
     */
    private boolean saveBitmap(String fileName, Bitmap bmp) {
        String myPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(myPath);
        // If the directory cannot be created, opening the stream below throws, the exception is
        // logged and the method returns false.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(dir, fileName);

        // try-with-resources closes the stream on both the success and the failure path, after the
        // flush when it succeeds.
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
            return true;
        }catch (Exception ex){
            logger.logException("saveBitmapToExternalStorage", "", ex);
            return false;
        }
    }

    /**
     * Saving and sharing use the same fixed file name, so each share overwrites the previous
     * image.
     */
    private void shareBitmap(String title, String subject, String text, Bitmap bitmap) {

        String filename = "weather.png";
        if (!saveBitmap(filename, bitmap)) {
            return;
        }

        // The path is rebuilt exactly as saveBitmap builds it, so the two must stay in step.
        // Uri.fromFile yields a file URI pointing at that image.
        String myPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(myPath, filename);
        Uri uri = Uri.fromFile(file);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // createChooser wraps the send intent so the user picks the target app, and title becomes
        // the chooser heading.
        context.startActivity(Intent.createChooser(sendIntent, title));
    }

    /**
     * Builds the image without attaching the view to any window: inflate, set all texts and tiles,
     * then measure, lay out and draw onto a bitmap canvas.
     */
    private Bitmap renderDayBitmap(Location2 location, DailyWeather weather){
        //create view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root element's layout params, so the size
        // measured below comes from the content alone.
        View rootView = inflater.inflate(R.layout.share_day_weather, null);

        TextView tvWeatherIcon = (TextView) rootView.findViewById(R.id.tvWeatherIcon);
        TextView tvWeatherValue = (TextView) rootView.findViewById(R.id.tvWeatherValue);
        TextView tvWeatherDate = (TextView) rootView.findViewById(R.id.tvWeatherDate);
        TextView tvLocation = (TextView) rootView.findViewById(R.id.tvLocation);

        // Four ids per tile, in the order container, icon, icon background, value. Tile n uses
        // entries 4(n-1) to 4(n-1)+3, so tile 3 uses indexes 8 to 11.
        int tile_list[] = {
                R.id.c_tile01, R.id.tv_tile01_icon, R.id.tv_tile01_icon_back, R.id.tv_tile01_value,
                R.id.c_tile02, R.id.tv_tile02_icon, R.id.tv_tile02_icon_back, R.id.tv_tile02_value,
                R.id.c_tile03, R.id.tv_tile03_icon, R.id.tv_tile03_icon_back, R.id.tv_tile03_value,
                R.id.c_tile04, R.id.tv_tile04_icon, R.id.tv_tile04_icon_back, R.id.tv_tile04_value,
                R.id.c_tile05, R.id.tv_tile05_icon, R.id.tv_tile05_icon_back, R.id.tv_tile05_value,
                R.id.c_tile06, R.id.tv_tile06_icon, R.id.tv_tile06_icon_back, R.id.tv_tile06_value,
                R.id.c_tile07, R.id.tv_tile07_icon, R.id.tv_tile07_icon_back, R.id.tv_tile07_value,
                R.id.c_tile08, R.id.tv_tile08_icon, R.id.tv_tile08_icon_back, R.id.tv_tile08_value};

        // The zone is looked up by location.name and is used only to pick the day icon below.
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise.
        TimeZone tz = TimeZone.getTimeZone(location.name);

        tvLocation.setTypeface(WeatherIconFont.getInstance(context).getTypeface());
        tvWeatherDate.setTypeface(WeatherIconFont.getInstance(context).getTypeface());
        tvWeatherIcon.setTypeface(WeatherIconFont.getInstance(context).getTypeface());
        tvWeatherValue.setTypeface(WeatherIconFont.getInstance(context).getTypeface());

        tvLocation.setText(location.city);
        // startTime is multiplied by 1000 because Date expects milliseconds. The pattern gives the
        // full weekday name, the day number and the full month name in the default locale and time
        // zone.
        tvWeatherDate.setText(new SimpleDateFormat("EEEE d MMMM").format(new Date(weather.startTime * 1000)));
        tvWeatherIcon.setText(WeatherIconFont.toPlainText(WeatherIconFont.getWeatherIcon(weather, tz, true)));
        // The value line is the iconF055 glyph and a space, then the max temperature text followed
        // directly by the unit label, with no space between them.
        tvWeatherValue.setText(WeatherIconFont.toPlainText(String.format("%s %s%s", WeatherIconFont.iconF055, weather.getMaxTemperatureText(context), WeatherPeriodBase.getTemperatureUnitLabel(context))));

        // Each tile theme starts from a CityTheme preset. Only the name is always replaced here,
        // and for some tiles also the key or the colour; subtitle and typefaces stay as the preset
        // set them.
        CityTheme themePurple = CityTheme.createPurpleTheme();
        themePurple.name = String.format("Min. %s %s", weather.getMinTemperatureText(context), WeatherPeriodBase.getTemperatureUnitLabel(context));
        themePurple.color = Color.parseColor("#FF981D");

        // The max temperature tile reuses the purple preset but gets its own colour.
        CityTheme themeDeepPurple = CityTheme.createPurpleTheme();
        themeDeepPurple.name = String.format("Max. %s %s", weather.getMaxTemperature(context), WeatherPeriodBase.getTemperatureUnitLabel(context));
        themeDeepPurple.color = Color.parseColor("#E56C19");

        CityTheme themeBlue = CityTheme.createBlueTheme();
        // The wind tile's icon comes from the wind direction, and its value is the speed text with
        // its unit.
        themeBlue.key = String.format("%s", WeatherIconFont.getWindDirectionIcon(weather.windDirection));
        themeBlue.name = String.format("%s %s", weather.getWindSpeedText(context), WeatherPeriodBase.getWindSpeedUnit(context));

        CityTheme themeOrange = CityTheme.createOrangeTheme();
        themeOrange.name = String.format("%s %s", weather.getRainText(context), WeatherPeriodBase.getRainfallUnit(context));
        themeOrange.color = Color.parseColor("#4617B4");

        CityTheme themeLime = CityTheme.createLimeTheme();
        themeLime.name = String.format("%s %s", weather.getPressureText(context), WeatherPeriodBase.getPressureUnit(context));
        themeLime.color = Color.parseColor("#696969");

        CityTheme themeBlack = CityTheme.createBlackTheme();
        // The moon tile's icon is chosen by the phase index, and its value is the phase name.
        themeBlack.key = WeatherIconFont.getMoonPhaseIcon(weather.getMoonPhaseIndex());
        themeBlack.name = String.format("%s", weather.getMoonPhaseName(context));

        CityTheme themeGreen = CityTheme.createGreenTheme();
        // Sunrise and sunset both take the location, alongside the day's data.
        themeGreen.name = String.format("%s", weather.getSunrise(location));

        CityTheme themeDarkGreen = CityTheme.createDarkGreenTheme();
        themeDarkGreen.name = String.format("%s", weather.getSunset(location));

        // The call order fixes the layout: tiles 1 to 8 show min temperature, wind, pressure,
        // sunrise, max temperature, rain, moon phase and sunset.
        fillTile(rootView, tile_list[0], tile_list[1], tile_list[2], tile_list[3], themePurple);
        fillTile(rootView, tile_list[4], tile_list[5], tile_list[6], tile_list[7], themeBlue);
        fillTile(rootView, tile_list[8], tile_list[9], tile_list[10], tile_list[11], themeLime);
        fillTile(rootView, tile_list[12], tile_list[13], tile_list[14], tile_list[15], themeGreen);
        fillTile(rootView, tile_list[16], tile_list[17], tile_list[18], tile_list[19], themeDeepPurple);
        fillTile(rootView, tile_list[20], tile_list[21], tile_list[22], tile_list[23], themeOrange);
        fillTile(rootView, tile_list[24], tile_list[25], tile_list[26], tile_list[27], themeBlack);
        fillTile(rootView, tile_list[28], tile_list[29], tile_list[30], tile_list[31], themeDarkGreen);

        //render bitmap
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        // The bitmap matches the measured size exactly. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rootView.draw(canvas);

        logger.debug("createBitmap", String.format("bitmap: %s x %s", rootView.getMeasuredWidth(), rootView.getMeasuredHeight()));
        //return bitmap
        return bitmap;
    }

    /**
     * Renders the image first, then builds the share texts. The formatted date fills the
     * share_subject format string, and the app_url string becomes the message text.
     */
    public void shareDay(Location2 location, DailyWeather weather){

        Bitmap bitmap = renderDayBitmap(location, weather);

        // Uses the same pattern and scaling as the header date, so the subject and the image name
        // the same day.
        String dateStr = new SimpleDateFormat("EEEE d MMMM").format(new Date(weather.startTime * 1000));

        String subject = String.format(context.getString(R.string.share_subject), dateStr);
        String text = context.getString(R.string.app_url);
        String title = context.getString(R.string.action_share_chooser_title);

        shareBitmap(title, subject, text, bitmap);
    }

}
