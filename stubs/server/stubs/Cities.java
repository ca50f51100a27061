// Stand-in for the weather host's city database: a small table searched by name and by distance.
package stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Cities {

    public static final class City {
        public final String name, country, zone;
        public final double lat, lng;

        City(String name, String country, double lat, double lng, String zone) {
            this.name = name;
            this.country = country;
            this.lat = lat;
            this.lng = lng;
            this.zone = zone;
        }
    }

    public static final List<City> ALL = Collections.unmodifiableList(Arrays.asList(
            new City("New York City", "US", 40.813812, -74.016456, "America/New_York"),
            new City("Amsterdam", "NL", 52.370216, 4.895168, "Europe/Amsterdam"),
            new City("London", "GB", 51.507351, -0.127758, "Europe/London"),
            new City("Paris", "FR", 48.856614, 2.352222, "Europe/Paris"),
            new City("Berlin", "DE", 52.520007, 13.404954, "Europe/Berlin"),
            new City("Madrid", "ES", 40.416775, -3.703790, "Europe/Madrid"),
            new City("Tokyo", "JP", 35.689487, 139.691706, "Asia/Tokyo"),
            new City("Sydney", "AU", -33.868820, 151.209296, "Australia/Sydney"),
            new City("San Francisco", "US", 37.774929, -122.419416, "America/Los_Angeles"),
            new City("São Paulo", "BR", -23.550520, -46.633309, "America/Sao_Paulo")));

    private Cities() {
    }

    /** The table's city with the shortest great-circle distance to lat, lng. */
    public static City nearest(double lat, double lng) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City c : ALL) {
            double dLat = Math.toRadians(c.lat - lat), dLng = Math.toRadians(c.lng - lng);
            double h = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(c.lat)) * Math.pow(Math.sin(dLng / 2), 2);
            if (h < bestDistance) {
                bestDistance = h;
                best = c;
            }
        }
        return best;
    }

    /** Cities whose names start with prefix, ignoring case, in table order. */
    public static List<City> startingWith(String prefix) {
        String p = prefix.toLowerCase(Locale.ROOT);
        List<City> result = new ArrayList<City>();
        for (City c : ALL) {
            if (c.name.toLowerCase(Locale.ROOT).startsWith(p)) {
                result.add(c);
            }
        }
        return result;
    }
}
