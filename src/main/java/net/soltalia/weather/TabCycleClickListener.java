package net.soltalia.weather;

import android.view.View;

/**
 * Flips tiles 1 to 3 to the next page of three.
 */
class TabCycleClickListener implements View.OnClickListener {

    final TabWeatherFragment fragment;

    TabCycleClickListener(TabWeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showTiles(fragment.getView(), fragment.getPageIndex() + 1, true);
    }
}
