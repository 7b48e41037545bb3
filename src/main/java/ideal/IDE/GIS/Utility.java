/*
 * Static geodesy helpers: great-circle distance in metres between two points given as "lat,lng"
 * strings or LatLng values, and even subdivision of a segment into points.
 */
package ideal.IDE.GIS;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class Utility {

    /**
     * Parses each string as latitude before the comma and longitude after it. It then applies the
     * spherical law of cosines on a 6371 km sphere and converts the result to metres. Any
     * exception, such as a bad number, a missing comma or a negative precision, makes the finally
     * block return −1.
     */
    @SuppressWarnings("finally")
    public static Double getDistanceGeoPoints(String locationA, String locationB, int precision) {
        double d = 0;
        try {
            double R = 6371;
            double pi = 3.1415926538;
            double x1 = pi * Double.valueOf(locationA.split(",")[0]) / 180;
            double y1 = pi * Double.valueOf(locationA.split(",")[1]) / 180;
            double x2 = pi * Double.valueOf(locationB.split(",")[0]) / 180;
            double y2 = pi * Double.valueOf(locationB.split(",")[1]) / 180;

            double a = Math.cos(x1) * Math.cos(x2) * Math.cos(y1) * Math.cos(y2)
                    + Math.cos(x1) * Math.sin(y1) * Math.cos(x2) * Math.sin(y2)
                    + Math.sin(x1) * Math.sin(x2);

            // For identical points a can round slightly above 1. acos then gives NaN, which
            // Math.round turns into 0, so the result is 0.
            double b = Math.acos(a);
            d = (R * b) * 1000;

            if (precision < 0) {
                throw new IllegalArgumentException();
            }
            // Rounds to precision decimals: with 2, 1234.5678 becomes 123456.78, rounds to 123457
            // and returns 1234.57.
            long factor = (long) Math.pow(10, precision);
            d = d * factor;
            long tmp = Math.round(d);
            d = (double) tmp / factor;
        } catch (Exception ex) {
            d = -1;
        } finally {
            return d;
        }
    }


    /**
     * Same computation on LatLng values, with the same rounding and −1 on failure.
     */
    @SuppressWarnings("finally")
    public static Double getDistanceGeoPoints(LatLng locationA, LatLng locationB, int precision) {
        double d = 0;
        try {
            double R = 6371; // radius earth in Km
            double pi = 3.1415926538;
            double x1 = pi * (locationA.latitude) / 180;
            double y1 = pi * (locationA.longitude) / 180;
            double x2 = pi * (locationB.latitude) / 180;
            double y2 = pi * (locationB.longitude) / 180;

            double a = Math.cos(x1) * Math.cos(x2) * Math.cos(y1) * Math.cos(y2)
                    + Math.cos(x1) * Math.sin(y1) * Math.cos(x2) * Math.sin(y2)
                    + Math.sin(x1) * Math.sin(x2);

            double b = Math.acos(a);
            d = (R * b) * 1000;

            if (precision < 0) {
                throw new IllegalArgumentException();
            }
            long factor = (long) Math.pow(10, precision);
            d = d * factor;
            long tmp = Math.round(d);
            d = (double) tmp / factor;
        } catch (Exception ex) {
            d = -1;
        } finally {
            return d;
        }
    }

    /**
     * Returns n + 1 points from start to end inclusive. Latitude steps by a running sum and
     * longitude by dy·j/n. Example: (0,0) to (4,8) with n of 4 gives (0,0), (1,2), (2,4), (3,6),
     * (4,8). With n of 1 or less, only start and end are returned.
     */
    public static ArrayList<LatLng> splitLine(LatLng start, LatLng end, int n) {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        double dx = end.latitude - start.latitude;
        double dy = end.longitude - start.longitude;
        double i = dx / n;
        double y, x;
        latLngs.add(start);
        x = start.latitude;
        for (int j = 1; j < n; j++) {
            x = x + i;
            y = start.longitude + dy * j / n;
            latLngs.add(new LatLng(x, y));
        }
        latLngs.add(end);
        return latLngs;
    }
}
