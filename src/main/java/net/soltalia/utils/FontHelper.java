/*
 * Loads a typeface from the app's assets and uses it to draw strings onto transparent bitmaps,
 * with an optional PNG cache in the Context's cache directory. renderTextBitmap joins every
 * drawing input into one key, reads the matching file through readBitmapFromCache when caching is
 * on, and on a miss draws the text and saves it through writeBitmapToCache; createTextDrawable
 * wraps that bitmap as a Drawable. The constructor's Context stays in a field for the object's
 * life and supplies the assets, cache directory and display metrics.
 */
package net.soltalia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextPaint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.soltalia.weather.config.AppConstants;

public class FontHelper {
    /**
     * Shared by every FontHelper and FontAwesome object; in this class only the two cache methods
     * use it, to report file errors.
     */
    private static TagLogger logger = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "FontHelper");
    private Context context;
    private Typeface typeface;

    public FontHelper(Context context, String fileName) {
        this.context = context;
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), fileName);
    }

    /**
     * Parses the string as HTML and keeps only the decoded text, so "a &amp; b" becomes "a & b".
     */
    public static String toPlainText(String txt) {
        return Html.fromHtml(txt).toString();
    }

    private void writeBitmapToCache(Bitmap bitmap, String fileName) {
        File f = new File(this.context.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (FileNotFoundException e) {
            logger.logException("writeBitmapToCache", "", e);
        } catch (IOException ex) {
            logger.logException("writeBitmapToCache", "", ex);
        }
    }

    private Bitmap readBitmapFromCache(String fileName) {
        Bitmap bmp = null;
        File f = new File(this.context.getCacheDir(), fileName);
        try {
            FileInputStream in = new FileInputStream(f);
            // A missing file is logged and a file BitmapFactory cannot decode yields null, so both
            // count as a miss and renderTextBitmap redraws and overwrites that file name.
            bmp = BitmapFactory.decodeStream(in);
            try {
                in.close();
            } catch (Exception ex) {
                // Do nothing
            }
        } catch (FileNotFoundException e) {
            logger.logException("readBitmapFromCache", "", e);
        }
        return bmp;
    }

    public Bitmap renderTextBitmap(Activity activity, String text, Paint.Align alignment, int textSize, String textColor, Point size,
                                   float x, float y, boolean useCache) {
        // Cache file name is derived from all rendering parameters and the scaled density, which
        // follows the user's font scale
        String textureHash = String.format("%s-%s-%s-%s-%s-%s-%s-%s-%s-%s",
                (this.getTypeface() != null ? this.getTypeface() : "default"),
                text, alignment.toString(), textColor, textSize, size.x, size.y, x, y,
                this.context.getResources().getDisplayMetrics().scaledDensity);
        // hashCode folds the key to a 32-bit int, which may be negative, giving names such as
        // "-123456789.wea"; keys with equal hashes share one file.
        String textureFile = String.format("%s.wea", textureHash.hashCode());
        if (useCache) {
            Bitmap textureBitmap = this.readBitmapFromCache(textureFile);
            if (textureBitmap != null) {
                return textureBitmap;
            }
        }

        DisplayHelper displayHelper = new DisplayHelper(activity);
        Bitmap textureBitmap;
        Canvas textureCanvas;
        // Bitmap.createBitmap throws if either converted dimension is zero or negative.
        Point newSize = new Point(displayHelper.spToPixels(size.x),
                displayHelper.spToPixels(size.y));
        textureBitmap = Bitmap.createBitmap(newSize.x, newSize.y, Bitmap.Config.ARGB_8888);
        textureCanvas = new Canvas(textureBitmap);
        textureCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        int newSizeScaledPixels = (int) DisplayHelper.spToPixelsFor(this.context, textSize);
        TextPaint mTextPaint = new TextPaint();
        if (this.getTypeface() != null) {
            mTextPaint.setTypeface(this.getTypeface());
        }
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything it does not recognise.
        mTextPaint.setColor(Color.parseColor(textColor));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(newSizeScaledPixels);
        mTextPaint.setTextAlign(alignment);
        // The converted x is the anchor chosen by alignment (left edge, centre or right edge) and
        // y is the baseline; text is drawn as given, so a FontAwesome markup string must go
        // through toPlainText first.
        textureCanvas.drawText(text, displayHelper.spToPixels(x), displayHelper.spToPixels(y), mTextPaint);
        if (useCache) {
            this.writeBitmapToCache(textureBitmap, textureFile);
        }
        return textureBitmap;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public Drawable createTextDrawable(Context context, Activity activity, String text, Paint.Align alignment, int textSize, String textColor, Point size,
                                       float x, float y, boolean useCache) {
        Bitmap bmp = renderTextBitmap(activity, text, alignment, textSize, textColor, size, x, y, useCache);
        // The given context's resources set the drawable's target density, which can differ from
        // that of the helper's stored context.
        return new BitmapDrawable(context.getResources(), bmp);
    }
}
