package net.soltalia.weather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.soltalia.utils.DisplayHelper;
import net.soltalia.utils.FontAwesome;
import net.soltalia.utils.WeatherIconFont;
import net.soltalia.utils.location.LocationService;
import net.soltalia.weather.city.CityTheme;
import net.soltalia.weather.city.CityWeatherManager;
import net.soltalia.weather.config.WeatherPreferences;
import net.soltalia.weather.graphics.WeatherLabelFactory;
import net.soltalia.weather.map.MapLayer;
import net.soltalia.weather.services.WeatherDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.Cities;
import stubs.StubServers;

/**
 * The host's side for the tests: fresh singletons, the stub servers behind the HTTP proxy, a
 * device whose reverse geocoder answers with a set address, and a loop that runs the services the
 * app starts (Robolectric only records startService).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h800dp-mdpi", shadows = AppTestBase.PlaceGeocoder.class)
public abstract class AppTestBase {

    protected Application app;
    protected LocationManager locationManager;
    protected StubServers servers;

    /** The platform geocoder's reverse lookup answers with this list; forward lookup stays real. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        static List<Address> answer = new ArrayList<Address>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }
    }

    @Before
    public void setUpHost() throws Exception {
        for (Class<?> c : new Class<?>[] {CityWeatherManager.class, WeatherPreferences.class, WeatherIconFont.class,
                FontAwesome.class, WeatherLabelFactory.class, DisplayHelper.class, CityTheme.class}) {
            setStatic(c, "instance", null);
        }
        setStatic(MapLayer.class, "layers", new ArrayList<MapLayer>());
        setStatic(LocationService.class, "lastAddress", null);
        setStatic(LocationService.class, "lastLocation", null);
        PlaceGeocoder.answer = new ArrayList<Address>();
        servers = StubServers.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void tearDownHost() {
        servers.stop();
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The geocoder's address for the table's city, as the reverse lookup gives it. */
    static Address addressOf(Cities.City city) {
        Address address = new Address(Locale.getDefault());
        address.setLocality(city.name);
        address.setCountryName(city.country);
        address.setLatitude(city.lat);
        address.setLongitude(city.lng);
        return address;
    }

    /** A network fix at the city, delivered to the app's listener once LocationService runs. */
    protected Location fix;

    /**
     * Runs every service started so far, in order, until none is left: LocationService gets its
     * start command and then the fix (when one is set), the download service handles its intent.
     */
    protected void runServices() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(LocationService.class.getName())) {
                Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
                if (fix != null) {
                    shadowOf(locationManager).simulateLocation(fix);
                }
            } else {
                Robolectric.buildIntentService(WeatherDownloadService.class, intent).create().handleIntent();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Gives the device a fix at the city and the geocoder the city's address. */
    protected void placeDeviceAt(Cities.City city) {
        PlaceGeocoder.answer.add(addressOf(city));
        fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(city.lat);
        fix.setLongitude(city.lng);
        fix.setTime(System.currentTimeMillis());
    }
}
