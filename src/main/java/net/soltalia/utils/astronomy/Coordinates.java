package net.soltalia.utils.astronomy;

import net.soltalia.utils.location.GeoPoint;

/**
 * A point on the earth, as the sun calculations take it.
 */
public class Coordinates extends GeoPoint {

    public Coordinates(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
