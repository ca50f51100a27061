package net.soltalia.weather;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void mainShowsTabs() {
        ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ActionBar bar = a.getSupportActionBar();
        assertEquals(2, bar.getTabCount());
    }
}
