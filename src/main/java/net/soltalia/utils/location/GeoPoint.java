/*
 * Mutable latitude and longitude pair held as doubles in public fields.
 */
package net.soltalia.utils.location;

public class GeoPoint {

    public double latitude;
    public double longitude;

    public GeoPoint(double lat, double lon) {
        this.latitude = lat;
        this.longitude = lon;
    }
}
