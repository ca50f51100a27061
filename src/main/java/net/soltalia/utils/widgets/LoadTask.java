package net.soltalia.utils.widgets;

import android.os.AsyncTask;
import android.os.Bundle;

import java.util.List;

/**
 * Runs the fragment's loadItems off the UI thread, then hands the result, or the exception it
 * threw, back to the fragment on the UI thread.
 */
class LoadTask<T> extends AsyncTask<Void, Void, List<T>> {

    private final BaseListFragment<T> fragment;
    private final Bundle state;
    private final LoadCallback callback;
    private Exception error;

    LoadTask(BaseListFragment<T> fragment, Bundle state, LoadCallback callback) {
        this.fragment = fragment;
        this.state = state;
        this.callback = callback;
    }

    @Override
    protected List<T> doInBackground(Void... params) {
        try {
            return fragment.loadItems(state);
        }
        catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<T> result) {
        fragment.loading = false;
        if (error != null) {
            fragment.onLoadError(error);
            return;
        }

        fragment.items = result;
        fragment.refreshAdapter();
        fragment.showLoading(false);
        if (callback != null) {
            callback.onLoadFinish();
        }
    }
}
