/*
 * Receives fixes from the location manager on behalf of LocationService. Each fix becomes the
 * service's cached state and is followed by a change broadcast. Provider enable, disable and
 * status callbacks are ignored.
 */
package net.soltalia.utils.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.Date;

class LocationUpdateListener implements LocationListener {

    LocationService service;

    LocationUpdateListener(LocationService service) {

        this.service = service;
    }

    /**
     * Stores a coordinate-only Address together with the fix and stamps the time before
     * broadcasting, so receivers find the new values through getCurrentAddress. Any exception is
     * logged and that fix is dropped.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            Address address = new Address(null);
            address.setLongitude(location.getLongitude());
            address.setLatitude(location.getLatitude());
            LocationService.log.debug("onLocationChanged", "Location Changed (" + location.getLatitude() + ", "
                                                   + location.getLongitude() + ")");
            LocationService.setLastLocation(address, location);
            LocationService.setLastLocationTime(new Date());
            service.broadcastLocationChange();
        }
        catch (Exception e) {
            LocationService.log.logException("startListeningToLocationUpdates", "", e);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
