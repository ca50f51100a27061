// Stand-in for the maps SDK's TileProvider: gives the tile at x, y for a zoom level.
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile getTile(int x, int y, int zoom);
}
