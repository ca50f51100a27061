/*
 * Computes a tile's projected bounds in Spherical Mercator metres.
 */
package net.soltalia.weather.map;

/**
 * Abstract class for tileproviders which uses a Spherical Mercator projection system
 */
public abstract class SphericalMercatorTileProvider extends BaseTileProvider {

    private final static double[] worldBounds = new double[]{-2.003750834789244E7d, 2.003750834789244E7d};

    public SphericalMercatorTileProvider(int width, int height) {
        super(width, height);
    }

    /**
     * The world width, twice the bound, is split into 2^zoom tiles per side, with y counted down
     * from the top. At zoom 1, tile (0,0) spans x from -2.0037E7 to 0 and y from 0 to 2.0037E7.
     */
    protected double[] getTileBounds(int x, int y, int zoom) {
        double tileSize = 4.007501669578488E7d / Math.pow(2, zoom);
        double minX = worldBounds[0] + (x * tileSize);
        double maxX = worldBounds[0] + ((x + 1) * tileSize);
        double minY = worldBounds[1] - ((y + 1) * tileSize);
        double maxY = worldBounds[1] - (y * tileSize);

        return new double[]{minX, maxX, minY, maxY};
    }
}
