// Stand-in for the maps SDK's GoogleMap: one tile overlay, whose zoom-1 tiles are fetched off the UI thread.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import java.util.Arrays;

public final class GoogleMap {

    /** The current overlay's provider, null when cleared. */
    public TileProvider provider;
    /** Decoded zoom-1 tiles, index y * 2 + x; null until loaded or when a tile failed. */
    public final Bitmap[] tiles = new Bitmap[4];
    /** The thread fetching the current overlay's tiles; join it, then idle the main looper. */
    public Thread loader;

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int generation;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        generation++;
        provider = null;
        Arrays.fill(tiles, null);
        view.invalidate();
    }

    public void addTileOverlay(TileOverlayOptions options) {
        final TileProvider p = options.getTileProvider();
        final int gen = ++generation;
        provider = p;
        Arrays.fill(tiles, null);
        loader = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < tiles.length; i++) {
                    final int index = i;
                    final Bitmap bitmap = load(p, i % 2, i / 2);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (gen == generation) {
                                tiles[index] = bitmap;
                                view.invalidate();
                            }
                        }
                    });
                }
            }
        }, "map tiles");
        loader.start();
    }

    private static Bitmap load(TileProvider p, int x, int y) {
        try {
            Tile tile = p.getTile(x, y, 1);
            return tile == null || tile.data == null ? null : BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
