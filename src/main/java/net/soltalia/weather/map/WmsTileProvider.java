/*
 * Builds an OpenWeatherMap WMS GetMap URL for each tile, requesting a 256-pixel transparent PNG of
 * one layer.
 */
package net.soltalia.weather.map;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

class WmsTileProvider extends SphericalMercatorTileProvider {

    private final MapLayer layer;

    WmsTileProvider(int width, int height, MapLayer layer) {
        super(width, height);
        this.layer = layer;
    }

    @Override
    public synchronized URL getTileUrl(int x, int y, int zoom) {
        double[] bBox = getTileBounds(x, y, zoom);
        // Locale.US keeps a dot as the decimal separator. bbox is sent as minX,minY,maxX,maxY, so
        // the bounds array is read in the order 0, 2, 1, 3.
        String s = String.format(Locale.US, "http://wms.openweathermap.org/service?service=WMS&version=1.1.1&request=GetMap&layers=%s&bbox=%f,%f,%f,%f&width=256&height=256&srs=EPSG:900913&format=image/png&transparent=true&styles",
                layer.layerName, bBox[0], bBox[2], bBox[1], bBox[3]);
        try {
            return new URL(s);
        } catch (MalformedURLException e) {
            throw new AssertionError(e);
        }
    }
}
