/*
 * Sends the binding of the item view id to BaseListFragment.bindView along with the item stored
 * under li. Returning false for other views leaves them to SimpleAdapter's default binding.
 */
package net.soltalia.utils.widgets;

import android.view.View;
import android.widget.SimpleAdapter;

class AdapterViewBinder implements SimpleAdapter.ViewBinder {

    private final int viewId;
    final BaseListFragment fragment;

    AdapterViewBinder(BaseListFragment fragment, int viewId) {
        this.fragment = fragment;
        this.viewId = viewId;
    }

    @Override
    public boolean setViewValue(View view, Object data,
                                String textRepresentation) {

        if (view.getId() == viewId) {
            return fragment.bindView(view, data);
        }

        return false;
    }
}
