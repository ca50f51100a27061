// Stand-in for the weather host's forecast data: seven days of eight three-hour periods, computed
// from the coordinates and the time (no stored answers).
package stubs;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Forecasts {

    static final class Period {
        long from, to;
        int tempMin, tempMax, cloudiness, windDir, humidity;
        double windSpeed, pressure, rain, snow;
        String coded;

        void write(StringBuilder sb, List<Period> details) {
            sb.append("{\"from\":").append(from).append(",\"to\":").append(to)
                    .append(",\"temp_min\":").append(tempMin).append(",\"temp_max\":").append(tempMax)
                    .append(",\"cloudiness\":").append(cloudiness).append(",\"wind_dir\":").append(windDir)
                    .append(",\"wind_spd\":").append(windSpeed).append(",\"pressure\":").append(pressure)
                    .append(",\"humidity\":").append(humidity).append(",\"rain\":").append(rain)
                    .append(",\"snow\":").append(snow).append(",\"coded_weather\":\"").append(coded).append('"');
            if (details != null) {
                sb.append(",\"three_hourly\":[");
                for (int i = 0; i < details.size(); i++) {
                    details.get(i).write(sb.append(i > 0 ? "," : ""), null);
                }
                sb.append(']');
            }
            sb.append('}');
        }
    }

    private Forecasts() {
    }

    /** The forecast answer for lat, lng as seen at nowMillis. */
    public static String json(double lat, double lng, long nowMillis) {
        ZoneId zone = ZoneId.of(Cities.nearest(lat, lng).zone);
        LocalDate today = Instant.ofEpochMilli(nowMillis).atZone(zone).toLocalDate();
        StringBuilder sb = new StringBuilder("{\"location\":{\"timezone_id\":\"").append(zone.getId()).append("\",\"forecast\":[");
        for (int d = 0; d < 7; d++) {
            long from = today.plusDays(d).atStartOfDay(zone).toEpochSecond();
            List<Period> periods = new ArrayList<Period>();
            for (int i = 0; i < 8; i++) {
                periods.add(period(lat, lng, zone, from + i * 10800L));
            }
            day(from, periods).write(sb.append(d > 0 ? "," : ""), periods);
        }
        return sb.append("]}}").toString();
    }

    static Period period(double lat, double lng, ZoneId zone, long from) {
        Period p = new Period();
        p.from = from;
        p.to = from + 10800;
        double mid = from + 5400;
        p.cloudiness = clamp(Math.round(50 + 45 * wave(mid, 3.1, lng * 0.05) + 15 * wave(mid, 1.3, lat * 0.11)), 0, 100);
        double t0 = temperature(lat, lng, zone, from, p.cloudiness);
        double t1 = temperature(lat, lng, zone, mid, p.cloudiness);
        double t2 = temperature(lat, lng, zone, p.to, p.cloudiness);
        p.tempMin = (int) Math.round(Math.min(t0, Math.min(t1, t2)));
        p.tempMax = (int) Math.round(Math.max(t0, Math.max(t1, t2)));
        double hour = localHour(zone, mid);
        p.humidity = clamp(Math.round(45 + 0.4 * p.cloudiness + 10 * Math.cos(2 * Math.PI * (hour - 5) / 24)), 15, 100);
        p.windDir = (int) Math.floorMod(Math.round(200 + 160 * wave(mid, 4.7, lat * 0.2 + lng * 0.1)), 360L);
        p.windSpeed = round1(14 + 10 * wave(mid, 2.3, lng * 0.09) + Math.abs(lat) / 10);
        p.pressure = round1(1013 - 14 * wave(mid, 5.3, lat * 0.13 + lng * 0.07));
        double wet = p.cloudiness > 75 ? (p.cloudiness - 75) * 0.12 : 0;
        if (t1 < 1) {
            p.snow = round1(wet);
        } else {
            p.rain = round1(wet);
        }
        List<String> codes = new ArrayList<String>();
        if (p.rain > 0) {
            codes.add(":R");
        }
        if (p.snow > 0) {
            codes.add(":S");
        }
        if (p.rain >= 2.5 && p.tempMax >= 18) {
            codes.add(":T");
        }
        if (p.cloudiness <= 75 && p.humidity >= 90) {
            codes.add(":BR");
        }
        p.coded = String.join(",", codes);
        return p;
    }

    static Period day(long from, List<Period> periods) {
        Period d = new Period();
        d.from = from;
        d.to = from + 86400;
        d.tempMin = Integer.MAX_VALUE;
        d.tempMax = Integer.MIN_VALUE;
        double cloud = 0, humidity = 0, wind = 0, pressure = 0, dirX = 0, dirY = 0;
        Set<String> codes = new LinkedHashSet<String>();
        for (Period p : periods) {
            d.tempMin = Math.min(d.tempMin, p.tempMin);
            d.tempMax = Math.max(d.tempMax, p.tempMax);
            cloud += p.cloudiness;
            humidity += p.humidity;
            wind += p.windSpeed;
            pressure += p.pressure;
            dirX += Math.cos(Math.toRadians(p.windDir));
            dirY += Math.sin(Math.toRadians(p.windDir));
            d.rain += p.rain;
            d.snow += p.snow;
            if (!p.coded.isEmpty()) {
                for (String c : p.coded.split(",")) {
                    codes.add(c);
                }
            }
        }
        int n = periods.size();
        d.cloudiness = (int) Math.round(cloud / n);
        d.humidity = (int) Math.round(humidity / n);
        d.windSpeed = round1(wind / n);
        d.pressure = round1(pressure / n);
        d.windDir = (int) Math.floorMod(Math.round(Math.toDegrees(Math.atan2(dirY, dirX))), 360L);
        d.rain = round1(d.rain);
        d.snow = round1(d.snow);
        d.coded = String.join(",", codes);
        return d;
    }

    /** Yearly mean by latitude, a seasonal swing, a daily cycle peaking at 15:00 and a few-day weather wave. */
    static double temperature(double lat, double lng, ZoneId zone, double epochSeconds, int cloudiness) {
        ZonedDateTime t = Instant.ofEpochSecond((long) epochSeconds).atZone(zone);
        double season = Math.cos(2 * Math.PI * (t.getDayOfYear() - 200) / 365.25) * (lat >= 0 ? 1 : -1);
        double daily = (3 + 3 * (1 - cloudiness / 100.0)) * Math.cos(2 * Math.PI * (localHour(zone, epochSeconds) - 15) / 24);
        return 27 - 0.35 * Math.abs(lat) + 0.25 * Math.abs(lat) * season + daily + 3 * wave(epochSeconds, 5.3, lat * 0.13 + lng * 0.07);
    }

    private static double localHour(ZoneId zone, double epochSeconds) {
        ZonedDateTime t = Instant.ofEpochSecond((long) epochSeconds).atZone(zone);
        return t.getHour() + t.getMinute() / 60.0;
    }

    /** A sine with the given period in days and phase. */
    private static double wave(double epochSeconds, double days, double phase) {
        return Math.sin(2 * Math.PI * epochSeconds / (86400 * days) + phase);
    }

    private static int clamp(long v, int min, int max) {
        return (int) Math.max(min, Math.min(max, v));
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
