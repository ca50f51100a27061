/*
 * Runnable that LocationService.broadcastLocationChange posts to its handler. It sends the
 * service's changeIntent on the handler's thread and logs any exception instead of letting it
 * propagate.
 */
package net.soltalia.utils.location;

class LocationBroadcaster implements Runnable {

    LocationService service;

    LocationBroadcaster(LocationService service) {

        this.service = service;
    }

    @Override
    public void run() {
        try {
            LocationService.log.debug("BroadcastLocationChange", "Location changed");
            service.sendBroadcast(service.changeIntent);
        }
        catch (Exception e) {
            LocationService.log.logException("BroadcastLocationChange", "", e);
        }
    }
}
