/*
 * Finishes one tile flip started by the fragment's flipTile. When the first half ends, it fills
 * the slot from the theme at index pageIndex * 3 + slot, then attaches and starts the second-half
 * animation on the same view. For page 1, slot 2, that is theme 5.
 */
package net.soltalia.weather;

import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.List;

import net.soltalia.weather.city.CityTheme;

class TileFlipListener implements Animation.AnimationListener {

    final TabWeatherFragment fragment;
    private final int slot;
    private final List<CityTheme> tiles;
    private final int pageIndex;
    private final ViewGroup tileView;
    private final Animation fadeOut;

    TileFlipListener(TabWeatherFragment fragment, int slot, List<CityTheme> tiles, int pageIndex, ViewGroup tileView, Animation fadeOut) {
        this.fragment = fragment;
        this.slot = slot;
        this.tiles = tiles;
        this.pageIndex = pageIndex;
        this.tileView = tileView;
        this.fadeOut = fadeOut;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.fillTile(slot, tiles.get(pageIndex * 3 + slot), TabWeatherFragment.smallTileScale);
        // Clearing first removes the finished half before the other half is attached.
        tileView.clearAnimation();
        tileView.setAnimation(fadeOut);
        tileView.startAnimation(fadeOut);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
