package net.soltalia.utils.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.soltalia.weather.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The list rules under the day screen: ad rows mapped both ways, move and remove kept in step. */
public class ListAdaptersTest extends AppTestBase {

    /** Rows as shown: "AD" for an ad row, else the row's item and id. */
    static String rows(ListAdapter a) {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < a.getCount(); r++) {
            View v = a.getView(r, null, null);
            sb.append(a.getItemViewType(r) == 1 && v instanceof AdView ? "AD" : ((TextView) v).getText() + "#" + a.getItemId(r)).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void advertisingAdapterMapsRowsToDataAndBack() {
        String[] want = {"", "d0#0", "d0#0 d1#1 AD", "d0#0 d1#1 AD d2#2", "d0#0 d1#1 AD d2#2 d3#3 d4#4 AD",
            "d0#0 d1#1 AD d2#2 d3#3 d4#4 AD d5#5 d6#6 d7#7 AD d8#8"};
        int[] sizes = {0, 1, 2, 3, 5, 9};
        for (int k = 0; k < sizes.length; k++) {
            List<String> data = new ArrayList<String>();
            for (int i = 0; i < sizes[k]; i++) {
                data.add("d" + i);
            }
            ArrayAdapter<String> inner = new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, data);
            AdvertisingAdapter ads = new AdvertisingAdapter("unit", 2, 3, app, inner);
            assertEquals(want[k], rows(ads));
            if (sizes[k] == 9) {
                assertEquals("d5", ads.getItem(7));
                assertEquals(2, ads.getViewTypeCount());
                View ad = ads.getView(6, null, null);
                assertTrue(ads.getView(10, ad, null) == ad);
                final int[] changes = {0};
                ads.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        changes[0]++;
                    }
                });
                inner.add("d9");
                assertEquals(1, changes[0]);
                assertEquals(13, ads.getCount());
            }
        }
    }

    public static class Rows extends BaseListFragment<String> {
        List<String> source = new ArrayList<String>(Arrays.asList("a", "b", "c", "d"));
        int errors;

        @Override
        protected int getLayoutId() {
            return net.soltalia.weather.R.layout.fragment_daily_weather_detail;
        }

        @Override
        protected int getItemLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected int getItemViewId() {
            return android.R.id.text1;
        }

        @Override
        protected String getAdUnitId() {
            return "unit";
        }

        @Override
        protected int getAdInterval() {
            return 0;
        }

        @Override
        protected int getFirstAdPosition() {
            return 1;
        }

        @Override
        protected List<String> loadItems(Bundle state) {
            if (errors == 0) {
                throw new IllegalStateException("offline");
            }
            return new ArrayList<String>(source);
        }

        @Override
        protected boolean bindView(View view, String item) {
            ((TextView) view).setText(item);
            return true;
        }

        @Override
        protected void onItemClick(String item, int index, long id) {
        }

        @Override
        protected void onLoadError(Exception e) {
            errors++;
        }

        @Override
        protected void showLoading(boolean loading) {
        }
    }

    static void waitFor(Rows f, boolean loaded) throws InterruptedException {
        for (int i = 0; i < 500 && (f.errors == 0 || (f.getItems() != null) != loaded); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void failedLoadReportsAndReloadsThenMoveAndRemoveKeepItemsAndRowsInStep() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Rows f = new Rows();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(f, false);
        assertEquals(1, f.errors);
        assertNull(f.getListAdapter());
        f.reload(null);
        waitFor(f, true);
        ListAdapter a = f.getListAdapter();
        assertEquals("a#0 AD b#1 c#2 AD d#3", rows(a));
        f.moveItem(0, 2);
        assertEquals("[b, c, a, d] b#0 AD c#1 a#2 AD d#3", f.getItems() + " " + rows(a));
        f.moveItem(3, 0);
        assertEquals("[d, b, c, a] d#0 AD b#1 c#2 AD a#3", f.getItems() + " " + rows(a));
        f.removeItem(2);
        assertEquals("[d, b, a] d#0 AD b#1 a#2 AD", f.getItems() + " " + rows(a));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, f.getListView().getCount());
    }
}
