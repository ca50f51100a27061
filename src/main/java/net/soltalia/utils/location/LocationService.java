/*
 * Keeps the latest device fix in static fields that callers read without binding to the service.
 * startLocationService passes the GPS choice, interval and distance as extras, and onStartCommand
 * hands them to startListening. startListening registers one LocationUpdateListener with either
 * the GPS or the network provider. Each fix goes through setLastLocation and setLastLocationTime,
 * and then broadcastLocationChange posts a LocationBroadcaster that sends changeIntent.
 * getCurrentAddress reads the cached pair, or falls back to the provider's last known fix, and can
 * reverse-geocode it.
 */
package net.soltalia.utils.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.soltalia.utils.TagLogger;

public class LocationService extends Service {

    static TagLogger log = new TagLogger("wa", true, "LocationService");
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the service.
     */
    private final Handler handler = new Handler();
    /**
     * Static, so the cached fix outlives service instances and static readers can reach it. The
     * address and location are written together under the class lock in setLastLocation.
     */
    private static Address lastAddress = null;
    private static Date lastLocationTime = null;
    /**
     * Set when the first startListening call creates the location manager.
     */
    public static Date monitoringStartTime = null;
    /**
     * Records which provider the current registration uses; startListening compares it with the
     * new choice to decide whether to re-register.
     */
    private static boolean usingGps = false;
    private static Location lastLocation = null;
    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * Asks for the best enabled provider with no accuracy requirement and wraps its last fix in a
     * coordinate-only Address. Returns null when no provider is enabled, when the provider has no
     * fix, or when any step throws.
     */
    private static LocationResult getMostRecentLocation(Context context) {
        LocationResult result = null;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.NO_REQUIREMENT);
            String provider = locationManager.getBestProvider(criteria, true);
            if (provider != null) {
                Location location = locationManager.getLastKnownLocation(provider);
                Address address = new Address(null);
                if (location != null) {
                    address.setLongitude(location.getLongitude());
                    address.setLatitude(location.getLatitude());
                    result = new LocationResult(address, location);
                }
                else {
                    log.error("getMostRecentDeviceLocation", "location == null");
                }
            }
            else {
                log.error("getMostRecentDeviceLocation", "Provider == null");
            }
        }
        catch (Exception e) {
            log.logException("getMostRecentDeviceLocation", "", e);
        }
        return result;
    }

    /**
     * Uses the cached fix when one exists, or when fallBackToLastKnown is false; in that case the
     * address may be null. Otherwise it asks the provider for its last fix. With doLookup,
     * res.address is replaced by the first geocoder match. If the lookup is empty or throws, the
     * coordinate-only address is kept.
     */
    public static LocationResult getCurrentAddress(Context context, boolean fallBackToLastKnown, boolean doLookup) {
        LocationResult res = null;
        // With fallBackToLastKnown false the cache is used even when nothing is stored, which
        // gives a LocationResult whose two fields are both null.
        if (lastAddress != null || !fallBackToLastKnown) {
            // This is the same class lock that setLastLocation holds, so the address and location
            // in one result come from the same fix.
            synchronized (LocationService.class) {
                res = new LocationResult(lastAddress, lastLocation);
            }
        }
        else {
            res = getMostRecentLocation(context);
        }

        if (res != null && res.address != null && doLookup) {
            try {
                log.debug("getCurrentAddress", "get address");

                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                // Asks for at most one match for the coordinates.
                List<Address> addressResults = geocoder.getFromLocation(res.address.getLatitude(), res.address.getLongitude(), 1);

                if (addressResults.size() >= 1) {
                    log.debug("getCurrentAddress", String.format("Locality: %s", addressResults.get(0).getLocality()));
                    res.address = addressResults.get(0);
                }
                else {
                    log.warn("getCurrentAddress", String.format("No Address Founds: count %s", addressResults.size()));
                }
            }
            catch (Exception e) {
                log.logException("getCurrentAddress", "", e);
            }
        }
        else if (res == null) {
            log.debug("getCurrentAddress", "result == null");
        }
        else if (res.address == null) {
            log.debug("getCurrentAddress", "result.address == null");
        }
        else if (res != null && res.address != null) {
            log.debug("getCurrentAddress", "(" + res.address.getLatitude() + "," + res.address.getLongitude() + ")");
        }

        return res;
    }

    /**
     * The extra keys must match the ones read in onStartCommand. Calling this while the service
     * runs delivers a new start command to the same instance.
     */
    public static void startLocationService(
        Context context, boolean useGps, long minimumUpdateInterval, float minimumDistanceDelta) {

        log.debug("actionStart", "");

        Intent locationService = new Intent(context, LocationService.class);
        locationService.putExtra("usegps", useGps);
        locationService.putExtra("minTime", minimumUpdateInterval);
        locationService.putExtra("minDistance", minimumDistanceDelta);
        context.startService(locationService);
    }

    /**
     * Static synchronized, so it locks LocationService.class, the lock that getCurrentAddress
     * takes when it reads the pair.
     */
    static synchronized void setLastLocation(Address address, Location location) {
        LocationService.lastAddress = address;
        LocationService.lastLocation = location;
    }

    static synchronized void setLastLocationTime(Date dateTime) {
        LocationService.lastLocationTime = dateTime;
    }

    /**
     * The first call creates the manager and the listener and always registers. Later calls
     * re-register only when the provider choice flips. Example: a start with useGps true and GPS
     * enabled, followed by one with useGps false, removes the listener and adds it again on the
     * network provider. A call that changes only the interval or the distance leaves the
     * registration as it was.
     */
    private void startListening(boolean useGps, long minimumUpdateInterval, float minimumDistanceDelta) {

        log.debug("startListeningToLocationUpdates", "");

        // Captured before any listener is created, so it is null on the first call and is the
        // existing listener on later calls.
        LocationListener oldListener = locationListener;
        boolean init = (locationManager == null);

        if (locationManager == null) {
            monitoringStartTime = new Date();

            log.debug("startListeningToLocationUpdates", "Start monitoring");
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationListener = new LocationUpdateListener(this);
        }
        else {
            log.debug("startListeningToLocationUpdates", "Monitoring already running");
        }

        boolean hasGpsProvider = false;
        List<String> providers = locationManager.getProviders(true);
        for (String s : providers) {
            if (s.equals(LocationManager.GPS_PROVIDER)) {
                hasGpsProvider = true;
            }
        }
        // GPS is used only when it is requested and currently enabled; otherwise the network
        // provider is used.
        boolean usingGpsNow = hasGpsProvider && useGps;

        if (init || usingGps != usingGpsNow) {
            // Removing first keeps the single listener registered with one provider at a time.
            if (oldListener != null) {
                locationManager.removeUpdates(oldListener);
            }

            if (usingGpsNow) {
                log.debug("startListeningToLocationUpdates", "requestLocationUpdates GPS");
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, minimumUpdateInterval, minimumDistanceDelta,
                    locationListener);
                usingGps = true;
            }
            else {
                log.debug("startListeningToLocationUpdates", "requestLocationUpdates Network");
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, minimumUpdateInterval, minimumDistanceDelta,
                    locationListener);
                usingGps = false;
            }
        }
    }

    /**
     * Defers the broadcast to the handler's thread instead of sending it inside the caller.
     */
    final void broadcastLocationChange() {
        handler.post(new LocationBroadcaster(this));
    }

    /**
     * A single intent instance is reused for every broadcast; receivers register for its action.
     */
    Intent changeIntent = new Intent("com.worldappz.broadcast.locationchange");

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Stops updates so that the manager no longer calls this instance's listener after
        // destruction.
        super.onDestroy();
        if (this.locationListener != null) {
            if (locationManager != null) {
                locationManager.removeUpdates(this.locationListener);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These defaults apply when the system restarts the sticky service with a null intent:
        // network provider, zero interval and zero distance.
        boolean useGps = false;
        long minTime = 0;
        float minDistance = 0;

        if (intent != null) {
            useGps = intent.getBooleanExtra("usegps", false);
            minTime = intent.getLongExtra("minTime", 0);
            minDistance = intent.getFloatExtra("minDistance", 0);
        }

        log.debug("onStartCommand", "useGPS = " + useGps);
        log.debug("onStartCommand", "minTime = " + minTime);
        log.debug("onStartCommand", "minDistance = " + minDistance);

        // Failures from the location manager are logged, so the start command still returns
        // normally.
        try {
            startListening(useGps, minTime, minDistance);
        }
        catch (Exception e) {
            log.logException("onStartCommand", "", e);
        }

        // Asks the system to recreate the service after it is killed, which leads to the
        // null-intent case above.
        return START_STICKY;
    }
}
