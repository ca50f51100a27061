/*
 * Forwards change and invalidation notices from the wrapped adapter to AdvertisingAdapter, so the
 * list sees data changes.
 */
package net.soltalia.utils.widgets;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {

    final AdvertisingAdapter adapter;

    AdapterDataObserver(AdvertisingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        this.adapter.notifyDataSetInvalidated();
    }
}
