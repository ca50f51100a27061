package net.soltalia.utils.astronomy;

/**
 * Latitude and longitude in degrees, north and east positive.
 */
public class Coordinates {

    public double latitude;
    public double longitude;

    public Coordinates(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
    }
}
