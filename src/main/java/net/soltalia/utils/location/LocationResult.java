/*
 * Pairs an optional Address with the raw Location fix behind it, as
 * LocationService.getCurrentAddress returns.
 */
package net.soltalia.utils.location;

import android.location.Address;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class LocationResult {

    public Address address;
    public Location location;

    public LatLng toLatLng() {
        // A latitude of exactly 0 also counts as no position, giving null.
        return (address != null && address.getLatitude() != 0)
               ? new LatLng(address.getLatitude(), address.getLongitude()) : null;
    }

    public LocationResult(Address address, Location location) {
        this.address = address;
        this.location = location;
    }
}
