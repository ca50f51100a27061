/*
 * Checks city rules: the device city following the device's address, Gson round-trips of both city
 * kinds through serialize and deserialize, city search, parsing the compact city list, and
 * building a Location2 from an Android Address. deviceAt writes the address straight into
 * LocationService's private static field by reflection. It therefore stays set for later calls in
 * the same JVM and must run before a reload that needs it.
 */
package net.soltalia.weather.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.location.Address;

import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import net.soltalia.utils.location.LocationService;
import net.soltalia.weather.AppTestBase;
import net.soltalia.weather.api.WeatherApi;
import net.soltalia.weather.model.City;
import net.soltalia.weather.model.Location2;

import org.junit.Test;

import stubs.Cities;

public class CityRulesTest extends AppTestBase {

    /** The device's current address, as LocationService holds it after a fix. */
    static void deviceAt(Cities.City city) throws Exception {
        Address address = new Address(Locale.US);
        address.setLocality(city.name);
        address.setCountryName(city.country);
        address.setLatitude(city.lat);
        address.setLongitude(city.lng);
        Field f = LocationService.class.getDeclaredField("lastAddress");
        f.setAccessible(true);
        f.set(null, address);
    }

    /**
     * Without an address nothing loads. The first address loads, the same address again does not,
     * and a different city (London) reloads and switches both the name and the zone.
     */
    @Test
    public void deviceCityExpiresWhenTheCityChanges() throws Exception {
        DeviceLocationCityWeather device = new DeviceLocationCityWeather();
        assertFalse(device.reloadForecastFromServerIfNeeded(app, false));
        deviceAt(Cities.ALL.get(1));
        assertTrue(device.reloadForecastFromServerIfNeeded(app, false));
        assertFalse(device.reloadForecastFromServerIfNeeded(app, false));
        deviceAt(Cities.ALL.get(2));
        assertTrue(device.reloadForecastFromServerIfNeeded(app, false));
        assertEquals("London", device.getCityName());
        assertEquals("Europe/London", device.getForecast(false).name);
    }

    /**
     * Tokyo never loads a forecast, while the device city loads one for Amsterdam. After a
     * round-trip each keeps its class, names, coordinates and expiry; the device city keeps its
     * forecast and Tokyo's stays null.
     */
    @Test
    public void gsonAdapterKeepsBothCityKinds() throws Exception {
        StaticCityWeather tokyo = new StaticCityWeather();
        tokyo.setCityName("Tokyo");
        tokyo.setCountryName("JP");
        tokyo.setLatitude(35.689487);
        tokyo.setLongitude(139.691706);
        deviceAt(Cities.ALL.get(1));
        DeviceLocationCityWeather device = new DeviceLocationCityWeather();
        device.reloadForecastFromServerIfNeeded(app, false);

        for (CityWeather city : new CityWeather[] {tokyo, device}) {
            CityWeather back = CityWeather.deserialize(city.serialize());
            assertSame(city.getClass(), back.getClass());
            assertEquals(city.getCityName() + city.getCountryName() + city.getLatitude() + city.getLongitude() + city.isExpired(app),
                back.getCityName() + back.getCountryName() + back.getLatitude() + back.getLongitude() + back.isExpired(app));
        }
        assertEquals("Europe/Amsterdam", CityWeather.deserialize(device.serialize()).getForecast(false).name);
        assertNull(CityWeather.deserialize(tokyo.serialize()).getForecast(false));
        // A class name that cannot be loaded must raise JsonParseException; fail() catches the
        // case where deserialize returns normally.
        try {
            CityWeather.deserialize("{\"CLASSNAME\":\"net.soltalia.weather.city.GoneCityWeather\",\"INSTANCE\":{}}");
            fail();
        } catch (JsonParseException expected) {
        }
    }

    /**
     * A prefix with a non-ASCII character must return São Paulo first, while "San D" returns an
     * empty list rather than null.
     */
    @Test
    public void searchSendsTheTypedNameWhole() {
        WeatherApi api = new WeatherApi();
        assertEquals("São Paulo", api.getCities(app, "São P").get(0).name);
        assertEquals(0, api.getCities(app, "San D").size());
    }

    @Test
    public void parseCitiesGivesNullOnBadJson() {
        // Coordinates arrive as integer millionths: 52370216 becomes 52.370216 and -4895168
        // becomes -4.895168.
        List<City> cities = City.parseCities("[{\"n\":\"Amsterdam\",\"la\":52370216,\"ln\":-4895168}]");
        assertEquals("Amsterdam 52.370216 -4.895168", cities.get(0).name + " " + cities.get(0).latitude + " " + cities.get(0).longitude);
        assertEquals(0, City.parseCities("[]").size());
        // Input that is not an array of complete city objects with numeric coordinates gives null,
        // while an empty array gives an empty list.
        for (String bad : new String[] {"", "<html>", "{\"n\":\"Paris\"}", "[{\"n\":\"Paris\",\"la\":1}]", "[{\"n\":\"Paris\",\"la\":\"north\",\"ln\":1}]"}) {
            assertNull(bad, City.parseCities(bad));
        }
    }

    @Test
    public void fromAddressFallsBackToAddressLines() {
        Address full = new Address(Locale.US);
        full.setThoroughfare("Damrak");
        full.setLocality("Amsterdam");
        full.setCountryName("Netherlands");
        full.setAddressLine(0, "Damrak 1");
        full.setLatitude(52.37);
        full.setLongitude(4.89);
        Location2 loc = Location2.fromAddress(full);
        assertEquals("Damrak Amsterdam Netherlands 52.37 4.89", loc.street + " " + loc.city + " " + loc.country + " " + loc.latitude + " " + loc.longitude);

        for (String empty : new String[] {null, ""}) {
            Address bare = new Address(Locale.US);
            bare.setThoroughfare(empty);
            bare.setLocality(empty);
            bare.setCountryName(empty);
            bare.setAddressLine(0, "Damrak 1");
            bare.setAddressLine(1, "1012 Amsterdam");
            bare.setAddressLine(2, "Nederland");
            bare.setLatitude(52.37);
            bare.setLongitude(4.89);
            loc = Location2.fromAddress(bare);
            assertEquals("null Damrak 1 Nederland", loc.street + " " + loc.city + " " + loc.country);
        }
    }
}
