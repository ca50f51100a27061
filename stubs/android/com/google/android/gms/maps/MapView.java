// Stand-in for the maps SDK's MapView: a plain view that draws its map's zoom-1 tiles, 2x2, scaled to fit.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final GoogleMap map = new GoogleMap(this);
    private final Rect dst = new Rect();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleMap getMap() {
        return map;
    }

    /**
     * Draws only the overlay's zoom-1 tiles, stretched; the SDK also draws a base map, at the
     * camera's zoom.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(170, 211, 223));
        int w = getWidth(), h = getHeight();
        for (int i = 0; i < map.tiles.length; i++) {
            Bitmap tile = map.tiles[i];
            if (tile != null) {
                int x = i % 2, y = i / 2;
                dst.set(x * w / 2, y * h / 2, (x + 1) * w / 2, (y + 1) * h / 2);
                canvas.drawBitmap(tile, null, dst, null);
            }
        }
    }
}
