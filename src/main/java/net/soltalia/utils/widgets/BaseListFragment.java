/*
 * Base list screen that loads items of type T through a LoadTask, shows them with a SimpleAdapter,
 * and can interleave ad rows. onViewCreated stores the context and starts a load. Once items is
 * set, refreshAdapter builds the adapter on first use and rebuilds its data after that. Each item
 * is wrapped in a one-entry map under the key li, which the SimpleAdapter maps to the item view
 * id, and AdapterViewBinder hands that view back to bindView. items and adapterData are kept
 * parallel by index, so removeItem and moveItem edit both.
 */
package net.soltalia.utils.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.soltalia.utils.TagLogger;

public abstract class BaseListFragment<T> extends ListFragment {

    private static TagLogger log = new TagLogger("wa", true, "WListFragment");
    /**
     * Package-visible. It is null until set, and refreshAdapter does nothing while it is null.
     */
    List<T> items;
    private Context context;
    /**
     * The same list object is handed to SimpleAdapter, so it is refilled in place rather than
     * replaced.
     */
    private List<Map<String, Object>> adapterData = new ArrayList<Map<String, Object>>();
    private BaseAdapter adapter;
    /**
     * Set to true by loadAsync when it starts a LoadTask; while it is true, further load requests
     * are refused.
     */
    boolean loading;

    protected abstract int getLayoutId();

    protected abstract int getItemLayoutId();

    protected abstract int getItemViewId();

    protected abstract String getAdUnitId();

    protected abstract int getAdInterval();

    protected abstract int getFirstAdPosition();

    protected abstract List<T> loadItems(Bundle state);

    protected abstract boolean bindView(View view, T item);

    protected abstract void onItemClick(T item, int index, long id);

    protected abstract void onLoadError(final Exception e);

    protected abstract void showLoading(boolean loading);

    public List<T> getItems() {
        return items;
    }

    /**
     * Ads are on only when the ad unit id is non-null and non-empty.
     */
    public boolean hasAds() {
        String adUnitId = getAdUnitId();
        return adUnitId != null && adUnitId.length() > 0;
    }

    /**
     * Force a reload of the data
     */
    public void reload(Bundle state) {
        load(state, null);
    }

    /**
     * Clears the list SimpleAdapter already holds and refills it with one map per item, in order.
     * When items is null the list is returned with its old contents.
     */
    private List<Map<String, Object>> rebuildAdapterData() {
        if (adapterData != null && items != null) {
            adapterData.clear();
            for (T item : items) {
                addAdapterItem(adapterData, item);
            }
        }
        else if (adapterData == null) {
            log.error("reloadAdapterList", "_adapterList == null");
        }
        else if (items == null) {
            log.error("reloadAdapterList", "_currentList == null");
        }
        return adapterData;
    }

    /**
     * The first call creates the adapter, which fills the data itself; later calls refill the data
     * and notify.
     */
    void refreshAdapter() {
        if (items != null) {
            if (adapter == null) {
                adapter = createAdapter();
            }
            else {
                rebuildAdapterData();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private BaseAdapter createAdapter() {
        int layoutId = getItemLayoutId();
        int viewId = getItemViewId();

        List<Map<String, Object>> adapterList = rebuildAdapterData();

        if (context == null) {
            log.error("createAdapter", "context == null");
        }

        if (adapterList == null) {
            log.error("createAdapter", "adapterList == null");
        }

        SimpleAdapter baseAdapter = new SimpleAdapter(
            context,
            adapterList,
            layoutId,
            new String[] {"li"},
            new int[] {viewId});

        baseAdapter.setViewBinder(new AdapterViewBinder(this, viewId));

        BaseAdapter adapter = null;

        String adUnitId = getAdUnitId();
        int adInterval = getAdInterval();
        int firstAdPosition = getFirstAdPosition();

        if (hasAds()) {
            // toAdapterPosition divides by adInterval, so 0 is replaced with 2, which places an ad
            // after every two data rows.
            if (adInterval == 0) {
                adInterval = 2;
            }

            adapter = new AdvertisingAdapter(adUnitId, firstAdPosition, adInterval, context, baseAdapter);
        }
        else {
            adapter = baseAdapter;
        }

        // When ads are on this installs the wrapper, so list positions include the ad rows.
        setListAdapter(adapter);

        // A failure here is logged and the adapter is still returned.
        try {
            getListView().setTextFilterEnabled(true);
        }
        catch (Exception e) {
            Log.e("wa", e.getMessage());
        }

        return adapter;
    }

    private void removeAdapterItem(List<Map<String, Object>> adapterList, int position) {
        adapterList.remove(position);
    }

    private void addAdapterItemAt(List<Map<String, Object>> adapterList, Integer position, T item) {
        Map<String, Object> i = new HashMap<String, Object>();
        i.put("li", item);

        if (position != null) {
            adapterList.add(position, i);
        }
        else {
            adapterList.add(i);
        }
    }

    private void addAdapterItem(List<Map<String, Object>> adapterList, T item) {
        addAdapterItemAt(adapterList, null, item);
    }

    /**
     * The position indexes items, so it is a data index and not a list row when ads are shown. The
     * adapter must already exist; otherwise adapter is null and the call throws.
     */
    public void removeItem(final int position) {
        items.remove(position);
        removeAdapterItem(adapterData, position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Moves the item the same way in both lists so they stay aligned: moving from 0 to 2 in [a, b,
     * c] gives [b, c, a].
     */
    public void moveItem(final int fromPosition, final int toPosition) {
        T item = items.get(fromPosition);
        items.remove(fromPosition);
        items.add(toPosition, item);

        removeAdapterItem(adapterData, fromPosition);
        addAdapterItemAt(adapterData, toPosition, item);

        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // The view is not attached to the container here. Like any ListFragment layout, it needs a
        // ListView with id android.R.id.list for getListView to work.
        View v = inflater.inflate(getLayoutId(), container, false);
        return v;
    }

    public void load(Bundle state, LoadCallback callback) {
        loadAsync(state, callback);
    }

    /**
     * Only one load runs at a time. While one runs, the callback gets onAlreadyLoading and nothing
     * else happens. Otherwise onLoadStart, the flag and showLoading(true) all happen before the
     * task starts.
     */
    private void loadAsync(Bundle state, LoadCallback callback) {
        if (!loading) {
            if (callback != null) {
                callback.onLoadStart();
            }

            loading = true;

            showLoading(true);
            new LoadTask<T>(this, state, callback).execute();
        }
        else {
            if (callback != null) {
                callback.onAlreadyLoading();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context is taken before the first load because createAdapter passes it to
        // SimpleAdapter.
        context = getView().getContext();
        loadAsync(null, null);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Uses id rather than position as the index. Without ads the two are equal. With ads,
        // AdvertisingAdapter.getItemId maps through toDataPosition, so row 3 with firstAdPosition
        // 2 and interval 2 gives id 2.
        onItemClick(items.get((int) id), position, id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its items and adapter, across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
