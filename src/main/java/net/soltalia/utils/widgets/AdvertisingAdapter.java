/*
 * Wraps a list adapter and inserts a banner ad row at firstAdPosition and then after every
 * adInterval data rows. toAdapterPosition and toDataPosition translate between list rows and the
 * wrapped adapter's indices, and isAdPosition picks the rows that get an AdView. The constructor
 * registers an AdapterDataObserver so that changes in the wrapped adapter reach the list.
 */
package net.soltalia.utils.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.soltalia.utils.TagLogger;

public class AdvertisingAdapter extends BaseAdapter {

    private static TagLogger log = new TagLogger("aa", AdvertisingAdapter.debugMode, "AdvertisingAdapter");
    private static boolean debugMode = false;
    private int firstAdPosition;
    private int adInterval;
    private String adUnitId;
    private final BaseAdapter wrappedAdapter;
    private final Context context;

    /**
     * Maps a data index or count to a list position by adding one ad row per group that has
     * started. Example with firstAdPosition 2 and adInterval 2: data index 4 gives 4 + floor(2 /
     * 2) + 1 = 6. adInterval must not be 0.
     */
    private int toAdapterPosition(int index) {
        int res = index;
        if (index >= firstAdPosition) {
            res += (int) Math.floor((index - firstAdPosition) / adInterval) + 1;
        }
        return res;
    }

    /**
     * Inverse for data rows; with the same values, position 6 gives 6 - 1 - 4 / 3 = 4.
     */
    private int toDataPosition(int index) {
        int res = index;
        if (index >= firstAdPosition) {
            res = index - 1 - (index - firstAdPosition) / (adInterval + 1);
        }

        return res;
    }

    /**
     * Ads sit at firstAdPosition and then every adInterval + 1 rows; with the values above they
     * fall on rows 2, 5 and 8.
     */
    private boolean isAdPosition(int index) {
        if (index == firstAdPosition) {
            return true;
        }
        else if (index > firstAdPosition) {
            return ((index - firstAdPosition) % (adInterval + 1) == 0);
        }
        return false;
    }

    public AdvertisingAdapter(
        String adUnitId,
        int firstAdPosition,
        int adInterval,
        Context context,
        BaseAdapter wrappedAdapter) {

        this.context = context;
        this.wrappedAdapter = wrappedAdapter;
        this.adUnitId = adUnitId;
        this.adInterval = adInterval;
        this.firstAdPosition = firstAdPosition;

        wrappedAdapter.registerDataSetObserver(new AdapterDataObserver(this));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * With the values above, 4 data items give 6 rows, of which rows 2 and 5 are ads.
     */
    @Override
    public int getCount() {
        int res = wrappedAdapter.getCount();
        res = toAdapterPosition(res);
        return res;
    }

    @Override
    public Object getItem(int index) {
        log.debug("getItem", String.format("index: %s", index));
        return wrappedAdapter.getItem(toDataPosition(index));
    }

    @Override
    public long getItemId(int index) {
        log.debug("getItemId", String.format("index: %s", index));
        return wrappedAdapter.getItemId(toDataPosition(index));
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks ad rows so the list recycles AdViews only into ad rows.
        int res = isAdPosition(position) ? 1 : 0;
        log.debug("getView", String.format("position: %s, type: %s", position, res));
        return res;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        log.debug("getView", String.format("position: %s", index));
        if (isAdPosition(index)) {
            // A recycled AdView is returned as it is and keeps the ad it already loaded.
            if (convertView instanceof AdView) {
                // reuse view
            }
            else {
                // new view
                AdView v = new AdView(context);
                convertView = v;
                v.setAdUnitId(adUnitId);
                v.setAdSize(AdSize.BANNER);

                // Unfocusable ad views keep focus and row clicks with the data rows.
                for (int i = 0; i < v.getChildCount(); i++) {
                    v.getChildAt(i).setFocusable(false);
                }
                v.setFocusable(false);

                // The banner height is in density-independent pixels, so multiplying by density
                // gives pixels: 50 at density 2 gives 100.
                float s = context.getResources().getDisplayMetrics().density;
                int pxHeight = Math.round(AdSize.BANNER.getHeight() * s);
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, pxHeight));

                AdRequest.Builder builder = new AdRequest.Builder();

                AdRequest adRequest = builder.build();
                v.loadAd(adRequest);

                return convertView;
            }
        }
        else {
            // Data rows are delegated with the translated index, and the recycled view is passed
            // through.
            convertView = wrappedAdapter.getView(toDataPosition(index), convertView, parent);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One extra type for ad rows.
        return wrappedAdapter.getViewTypeCount() + 1;
    }
}
