package net.soltalia.utils;

/**
 * Converts from the stored base units: degrees Celsius, km/h, hPa and mm.
 */
public class UnitConverter {

    /**
     * Upper bounds in km/h, exclusive, of Beaufort forces 0 to 11; from 118 km/h on it is 12.
     */
    private static final double[] beaufortLimits = {1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};

    public static int toFahrenheit(int celsius) {
        return (int) Math.round(celsius * 9 / 5.0 + 32);
    }

    public static double toMph(double kmh) {
        return kmh / 1.609344;
    }

    public static double toMs(double kmh) {
        return kmh / 3.6;
    }

    public static double toKnots(double kmh) {
        return kmh / 1.852;
    }

    public static double toFps(double kmh) {
        return kmh / 1.09728;
    }

    public static int toBeaufort(double kmh) {
        int force = 0;
        while (force < beaufortLimits.length && kmh >= beaufortLimits[force]) {
            force++;
        }
        return force;
    }

    public static double toPsi(double hpa) {
        return hpa * 0.0145037738;
    }

    public static double toTorr(double hpa) {
        return hpa * 0.750061683;
    }

    public static double toInches(double mm) {
        return mm / 25.4;
    }
}
