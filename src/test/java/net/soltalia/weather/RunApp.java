/*
 * Builds the main activity with the device placed in a city, runs the started services, then
 * prints each tab title and each visible non-empty text and renders the decor view into a PNG.
 * printTexts walks the view tree depth first.
 */
package net.soltalia.weather;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import stubs.Cities;

/**
 * The host's part of a start: servers, a device fix in Amsterdam and its address, ActivityMain, and
 * every service the app starts. Prints the main screen's texts and writes target/screen-main.png.
 * Run: mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        placeDeviceAt(Cities.ALL.get(1));
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Services are run only after setup, so whatever the activity started has produced its
        // results before any text is read.
        runServices();

        ActionBar bar = activity.getSupportActionBar();
        for (int i = 0; i < bar.getTabCount(); i++) {
            System.out.println("tab: " + bar.getTabAt(i).getText());
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's size after setup's layout pass, and createBitmap
        // rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/screen-main.png");
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * A view that is not VISIBLE ends the walk for its whole subtree, so texts inside a hidden
     * container are never printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without an id are printed under the name of android.R.id.text1, because
            // getResourceEntryName needs a real resource id.
            System.out.println(view.getResources().getResourceEntryName(view.getId() == View.NO_ID ? android.R.id.text1 : view.getId())
                + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
