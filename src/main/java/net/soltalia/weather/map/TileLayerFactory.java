/*
 * Wraps a map layer in a WMS tile provider serving 256-pixel square tiles.
 */
package net.soltalia.weather.map;

import com.google.android.gms.maps.model.TileProvider;

public class TileLayerFactory {

    public static TileProvider createTileProvider(MapLayer layer) {
        return new WmsTileProvider(256, 256, layer);
    }
}
